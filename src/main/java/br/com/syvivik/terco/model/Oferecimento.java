/*
 * Fixed Pray returning constant sound, text and title keys, a time of 59 and prayOrder -1; nothing
 * in it varies between instances.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class Oferecimento implements Pray {

    private final int mAverageTime = 59;

    @Override
    public String soundFileName() {
        return "08_oferecimento";
    }

    @Override
    public String prayTextId() {
        return "pray_oferecimento";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_oferecimento";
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
