/*
 * Constant prayer entry with a fallback duration of 48 and order 0, so the title is unformatted.
 * Its sound file is 81_antifona_sa.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class AntifonaSA implements Pray {

	public int averageTime() {
		return 48;
	}

	public int prayOrder() {
		return 0;
	}

	public String soundFileName() {
		return "81_antifona_sa";
	}

	@Override
	public String prayTextId() {
		return "pray_sa_antifona";
	}

	@Override
	public String prayTitleId() {
		return "pray_name_sa_antf";
	}
}
