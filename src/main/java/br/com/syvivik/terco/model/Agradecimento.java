/*
 * Fixed prayer entry with a fallback duration of 22 and order -1, so PrayHelper shows its title
 * without a number. Its audio is 07_agradecimento.m4a.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * <p> Agradecimento Prayer representation </p>
 * 
 */
public class Agradecimento implements Pray {
	private final int mAverageTime = 22;

	@Override
	public int averageTime() {
		return mAverageTime;
	}

	@Override
	public int prayOrder() {
		return -1;
	}

	@Override
	public String prayTextId() {
		return "pray_agradecimento";
	}

	@Override
	public String prayTitleId() {
		return "pray_name_agradecimento";
	}

	@Override
	public String soundFileName() {
		return "07_agradecimento";
	}

}
