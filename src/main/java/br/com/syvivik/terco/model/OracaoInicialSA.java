/*
 * Fixed Pray with constant sound, text and title keys and a time of 28; like the other
 * OracaoInicial and OracaoFinal types it returns 0 from prayOrder.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class OracaoInicialSA implements Pray {

    @Override
    public String soundFileName() {
        return "67_inicial_sa";
    }

    @Override
    public String prayTextId() {
        return "pray_sa_inicial";
    }

    @Override
    public String prayTitleId() {
        return "pray_name_sa_inicial";
    }

    @Override
    public int averageTime() {
        return 28;
    }

    @Override
    public int prayOrder() {
        return 0;
    }
}
