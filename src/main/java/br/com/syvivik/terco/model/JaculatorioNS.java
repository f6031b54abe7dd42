/*
 * Fixed Pray returning constant sound, text and title keys and a time of 12; it shares its text
 * and title keys with JaculatorioST but has its own sound and time.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class JaculatorioNS implements Pray {

    private final int mAverageTime = 12;

    @Override
    public String soundFileName() {
        return "09_jaculatoria_ns";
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
