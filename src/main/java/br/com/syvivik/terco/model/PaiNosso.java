/*
 * Pray whose sound, text key and time are the same for every instance; only the title key varies,
 * picked from an optional title code passed to the constructor and matched against the public
 * constants.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class PaiNosso implements Pray {

    private final int mAverageTime = 28;
    /**
     * -1 is what the no-argument constructor leaves, and it selects the plain title key.
     */
    private int mTitle = -1;
    /**
     * NUMBER_1 is 0, not 1, and no constant equals 1, so passing 1 matches no branch in
     * prayTitleId.
     */
    public static final int NUMBER_1 = 0;
    public static final int NUMBER_2 = 2;
    public static final int NUMBER_3 = 3;
    public static final int TO_SAO_GABRIEL = 11;
    public static final int TO_SAO_MIGUEL = 10;
    public static final int TO_SAO_RAFAEL = 12;
    public static final int TO_ANJO_GUARDA = 13;

    public PaiNosso() {
    }

    public PaiNosso(int title) {
        this.mTitle = title;
    }
    @Override
    public String soundFileName() {
        return "02_pai_nosso";
    }

    @Override
    public String prayTextId() {
        return "pray_pai_nosso";
    }

    @Override
    public String prayTitleId() {
        // Tests each known code in turn; an unknown code such as 1 or 5 leaves title null. For
        // example TO_SAO_RAFAEL (12) yields "pray_name_pai_nosso_sr".
        String title = null;
        if(mTitle == -1){
            title = "pray_name_pai_nosso";
        }else if(mTitle == TO_SAO_MIGUEL){
            title = "pray_name_pai_nosso_sm";
        }else if(mTitle == TO_SAO_GABRIEL){
            title = "pray_name_pai_nosso_sg";
        }else if(mTitle == TO_SAO_RAFAEL){
            title = "pray_name_pai_nosso_sr";
        }else if(mTitle == TO_ANJO_GUARDA){
            title = "pray_name_pai_nosso_ag";
        }else if(mTitle == NUMBER_1){
            title = "pray_name_pai_nosso_1";
        }else if(mTitle == NUMBER_2){
            title = "pray_name_pai_nosso_2";
        }else if(mTitle == NUMBER_3){
            title = "pray_name_pai_nosso_3";
        }
        return title;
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
