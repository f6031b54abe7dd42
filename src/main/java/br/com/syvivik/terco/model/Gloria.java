/*
 * Prayer entry with a per-instance order that is used to format the title when positive, for
 * example Gloria(2) passes 2. The fallback duration is 9 and the audio is 04_gloria.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * <p> Gloria Prayer representation </p>
 * 
 */
public class Gloria implements Pray {

	private int mOrder;
	private final int mAverageTime = 9;
	
	public Gloria(int pOrder) {
		mOrder = pOrder;
	}
	
	/**
	 * The no-argument form uses order 1.
	 */
	public Gloria() {
		mOrder = 1;
	}

	@Override
	public int prayOrder() {
		return mOrder;
	}
	
	@Override
	public int averageTime() {
		return mAverageTime;
	}

	@Override
	public String prayTextId() {
		return "pray_gloria";
	}

	@Override
	public String prayTitleId() {
		return "pray_name_gloria";
	}

	@Override
	public String soundFileName() {
		return "04_gloria";
	}

}
