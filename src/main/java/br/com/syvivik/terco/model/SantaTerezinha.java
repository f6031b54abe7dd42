package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * Single fixed prayer. TercoModel places it first in its sequence.
 */
public class SantaTerezinha implements Pray {

    /**
     * Same time as SantoExpedito.
     */
    private final int mAverageTime = 53;

    @Override
    public String soundFileName() {
        return "11_santa_terezinha";
    }

    @Override
    public String prayTextId() {
        return "pray_santa_terezinha";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_santa_terezinha";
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
