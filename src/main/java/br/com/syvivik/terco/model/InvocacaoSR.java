/*
 * Describes one of nine numbered invocations as a Pray, choosing its sound name, text key, title
 * key and time from the number given at construction. Each getter switches on that same number, so
 * a value outside 1 to 9 falls through every case: soundFileName then returns null, while the text
 * and title keys fall back to those of invocation 1 and the time falls back to 12. prayOrder does
 * not depend on the number.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class InvocacaoSR implements Pray {

    /**
     * Invocation number fixed at construction and read by every switch below; only 1 to 9 have
     * their own entries.
     */
    private int mInvocation;

    public InvocacaoSR(int invocation) {
        this.mInvocation = invocation;
    }

    @Override
    public String soundFileName() {
        // Starts as null and the switch has no default, so an unmatched number such as 0 or 10
        // returns null here, unlike the other getters.
        String sound = null;
        switch (mInvocation) {
            case 1:
                sound = "57_invocacao_1_sr";
                break;
            case 2:
                sound = "58_invocacao_2_sr";
                break;
            case 3:
                sound = "59_invocacao_3_sr";
                break;
            case 4:
                sound = "60_invocacao_4_sr";
                break;
            case 5:
                sound = "61_invocacao_5_sr";
                break;
            case 6:
                sound = "62_invocacao_6_sr";
                break;
            case 7:
                sound = "63_invocacao_7_sr";
                break;
            case 8:
                sound = "64_invocacao_8_sr";
            break;
            case 9:
                sound = "65_invocacao_9_sr";
                break;
        }
        return sound;
    }

    @Override
    public String prayTextId() {
        // Pre-set to case 1's key, so an unmatched number still gets a key: 10 yields
        // "pray_sr_invoc_1".
        String textId = "pray_sr_invoc_1";
        switch (mInvocation) {
            case 1:
                textId = "pray_sr_invoc_1";
                break;
            case 2:
                textId = "pray_sr_invoc_2";
                break;
            case 3:
                textId = "pray_sr_invoc_3";
                break;
            case 4:
                textId = "pray_sr_invoc_4";
                break;
            case 5:
                textId = "pray_sr_invoc_5";
                break;
            case 6:
                textId = "pray_sr_invoc_6";
                break;
            case 7:
                textId = "pray_sr_invoc_7";
                break;
            case 8:
                textId = "pray_sr_invoc_8";
                break;
            case 9:
                textId = "pray_sr_invoc_9";
                break;
        }
        return textId;
    }

    @Override
    public String prayTitleId() {
        // Same fallback as prayTextId: an unmatched number yields invocation 1's title key.
        String textId = "pray_name_sr_inv_1";
        switch (mInvocation) {
            case 1:
                textId = "pray_name_sr_inv_1";
                break;
            case 2:
                textId = "pray_name_sr_inv_2";
                break;
            case 3:
                textId = "pray_name_sr_inv_3";
                break;
            case 4:
                textId = "pray_name_sr_inv_4";
                break;
            case 5:
                textId = "pray_name_sr_inv_5";
                break;
            case 6:
                textId = "pray_name_sr_inv_6";
                break;
            case 7:
                textId = "pray_name_sr_inv_7";
                break;
            case 8:
                textId = "pray_name_sr_inv_8";
                break;
            case 9:
                textId = "pray_name_sr_inv_9";
                break;
        }
        return textId;
    }

    @Override
    public int averageTime() {
        // Default 12 equals case 1, so an unmatched number times like the first invocation; for
        // example 6 gives 13 and 9 gives 14.
        int time = 12;
        switch (mInvocation) {
            case 1:
                time = 12;
                break;
            case 2:
                time = 11;
                break;
            case 3:
                time = 10;
                break;
            case 4:
                time = 11;
                break;
            case 5:
                time = 11;
                break;
            case 6:
                time = 13;
                break;
            case 7:
                time = 11;
                break;
            case 8:
                time = 11;
                break;
            case 9:
                time = 14;
                break;
        }
        return time;
    }

    @Override
    public int prayOrder() {
        // Constant -1 for every invocation, the value most Pray types here return; the
        // OracaoInicial and OracaoFinal types return 0 instead.
        return -1;
    }
}
