/*
 * Prayer entry whose order is stored per instance. PrayHelper formats the title with it when it is
 * positive, so AveMaria(3) passes 3. The fallback duration is 18 and the audio is 03_ave_maria.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * <p> AveMaria Prayer representation </p>
 * 
 */
public class AveMaria implements Pray {
	
	private int mOrder;
	private final int mAverageTime = 18;

	public AveMaria(int pOrder) {
		mOrder = pOrder;
	}
	
	/**
	 * The no-argument form uses order 1.
	 */
	public AveMaria() {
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
		return "pray_ave_maria";
	}

	@Override
	public String prayTitleId() {
		return "pray_name_ave_maria";
	}

	@Override
	public String soundFileName() {
		return "03_ave_maria";
	}

}
