/*
 * Fixed Pray with constant sound, text and title keys and a time of 41; like the other OracaoFinal
 * and OracaoInicial types it returns 0 from prayOrder.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class OracaoFinalSM implements Pray {

    @Override
    public String soundFileName() {
        return "56_final_sm";
    }

    @Override
    public String prayTextId() {
        return "pray_sm_final";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_sm_final";
    }

    @Override
    public int averageTime() {
        return 41;
    }

    @Override
    public int prayOrder() {
        return 0;
    }
}
