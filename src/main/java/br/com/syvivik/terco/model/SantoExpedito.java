package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

/**
 * Single fixed prayer. Its sound file carries the "se" suffix of the other SE prayers.
 */
public class SantoExpedito implements Pray {


    /**
     * Same time as SantaTerezinha.
     */
    private final int mAverageTime = 53;

    @Override
    public String soundFileName() {
        return "93_santo_expedito_se";
    }

    @Override
    public String prayTextId() {
        return "pray_santo_expedito";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_santo_expedito";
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
