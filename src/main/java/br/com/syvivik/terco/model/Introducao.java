/*
 * Constant prayer entry with a fallback duration of 7 and order 0, so the title is unformatted.
 * Its sound file is 45_introducao_sm.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class Introducao implements Pray {

	public int averageTime() {
		return 7;
	}

	public int prayOrder() {
		return 0;
	}

	public String soundFileName() {
		return "45_introducao_sm";
	}

	@Override
	public String prayTextId() {
		return "pray_sm_introdution";
	}

	@Override
	public String prayTitleId() {
		return "pray_name_sm_intr";
	}
}
