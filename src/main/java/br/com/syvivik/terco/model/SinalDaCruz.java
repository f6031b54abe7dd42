package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * Single fixed prayer. Its 6 is among the shortest times here.
 */
public class SinalDaCruz implements Pray {

    /**
     * Constant, so every instance reports the same time.
     */
    private final int mAverageTime = 6;

    @Override
    public String soundFileName() {
        return "01_sinal_da_cruz";
    }

    @Override
    public String prayTextId() {
        return "pray_sinal_da_cruz";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_sinal_da_cruz";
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
