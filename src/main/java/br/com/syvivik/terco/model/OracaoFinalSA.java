/*
 * Fixed Pray with constant sound, text and title keys and a time of 20; like the other OracaoFinal
 * and OracaoInicial types it returns 0 from prayOrder.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class OracaoFinalSA implements Pray {
    @Override
    public String soundFileName() {
        return "82_final_sa";
    }

    @Override
    public String prayTextId() {
        return "pray_sa_final";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_sa_final";
    }

    @Override
    public int averageTime() {
        return 20;
    }

    @Override
    public int prayOrder() {
        return 0;
    }
}
