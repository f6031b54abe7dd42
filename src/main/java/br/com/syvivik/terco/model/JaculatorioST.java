/*
 * Fixed Pray returning constant sound, text and title keys and a time of 5; its text and title
 * keys are the same as JaculatorioNS, only sound and time differ.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class JaculatorioST implements Pray {

    private final int mAverageTime = 5;

    @Override
    public String soundFileName() {
        return "10_jaculatoria_st";
    }

    @Override
    public String prayTextId() {
        return "pray_jaculatorio";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_jaculatoria";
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
