package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * Single fixed prayer with a time of 40.
 */
public class SalveRainha implements Pray {

    private final int mAverageTime = 40;

    @Override
    public String soundFileName() {
        return "06_salve_rainha";
    }

    @Override
    public String prayTextId() {
        return "pray_salve_rainha";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_salve_rainha";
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
