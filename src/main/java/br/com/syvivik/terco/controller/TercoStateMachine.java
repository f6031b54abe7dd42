/*
 * Steps through the ordered prayer list of a TercoModel built from the constructor argument and
 * hands each prayer to every registered listener. startTerco and nextPray share the mPrayIndex
 * cursor. setmPrayIndex moves that cursor, so the next nextPray call delivers that entry.
 */
package br.com.syvivik.terco.controller;

import br.com.syvivik.terco.model.TercoModel;
import br.com.syvivik.terco.model.interfaces.Pray;

import java.util.ArrayList;
import java.util.List;

public class TercoStateMachine {
	
	private TercoModel mTerco;
	/**
	 * List size, read once in the constructor and used as the end bound for nextPray.
	 */
	private int mNumberOfPrays;
	private boolean mAutomatic;
	private int mPrayIndex;
	private List<TercoStateMachineListener> mListeners = new ArrayList<TercoStateMachineListener>();
	/**
	 * Set to true on every nextPray call, including the one that returns -1.
	 */
	public boolean mIgnoreTimer;

	public TercoStateMachine(int pMistery) {
		mTerco = new TercoModel(pMistery);
		mPrayIndex = 0;
		mAutomatic = true;
		mNumberOfPrays = mTerco.getListOfPrays().size();
	}
	
	public void addTercoStateMachineListener(TercoStateMachineListener pListener) {
		mListeners.add(pListener);
	}
	
	public void startTerco() {
		nextPray();
	}
	
	/**
	 * Notifies the listeners of the current pray and advances.
	 * Returns the index of the notified pray, or -1 when there are no more prays.
	 */
	public int nextPray() {
		mIgnoreTimer = true;
		if (mPrayIndex >= mNumberOfPrays) {
			return -1;
		}
		else  {			
			Pray aPray = mTerco.getListOfPrays().get(mPrayIndex);
			
			for (TercoStateMachineListener aListener : mListeners) {
				aListener.OnPrayChanged(aPray);
			}
			mPrayIndex++;
		}
		// Example: with 3 prayers, the first call notifies entry 0 and returns 0, and the fourth
		// call returns -1.
		return mPrayIndex - 1;
	}
	
	/**
	 * There is no bounds check. A value at or past the end makes nextPray return -1, and a
	 * negative value makes List.get throw.
	 */
	public void setmPrayIndex(int pmPrayIndex) {
		this.mPrayIndex = pmPrayIndex;
	}
}
