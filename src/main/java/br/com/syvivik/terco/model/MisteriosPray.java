/*
 * Pray whose four values all come from the caller, so one class can stand for any prayer given as
 * keys; each getter returns its constructor argument unchanged and prayOrder is always -1.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class MisteriosPray implements Pray {
    private String mTitleId, mSoundFileName;
    private String mPrayTextId;
    private int mAverageTime;

    /**
     * Nothing is checked here: a null key or a zero or negative time is stored and later returned
     * as is.
     */
    public MisteriosPray(String title, String fileName, String prayId, int averageTime) {
        this.mTitleId = title;
        this.mSoundFileName = fileName;
        this.mPrayTextId = prayId;
        this.mAverageTime = averageTime;
    }

    @Override
    public String soundFileName() {
        return mSoundFileName;
    }

    @Override
    public String prayTextId() {
        return mPrayTextId;
    }

    @Override
    public String prayTitleId() {
        return mTitleId;
    }

    @Override
    public int averageTime() {
        return mAverageTime;
    }

    @Override
    public int prayOrder() {
        return -1;
    }
}
