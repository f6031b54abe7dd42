/*
 * Fills, in its constructor, the ordered list of Pray objects to be chained together, and
 * separately offers a list with one instance of each prayer type used.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

import java.util.ArrayList;
import java.util.List;

public class TercoModel {

    private int mDayOfWeek;
    private int mMisterios;

    /** List of Prays to be chained/played together **/
    private List<Pray> mListOfPrays = new ArrayList<>();

    public TercoModel(int misterios) {
        //SantaTerezinha
        mListOfPrays.add(new SantaTerezinha());
        // 24 Gloria prays, each followed by a JaculatorioST
        int glori=0;
        // glori is pre-incremented, so Gloria receives 1 through 24, each followed by its own
        // JaculatorioST; the finished list holds 1 + 48 + 2 = 51 entries.
        while (glori < 24){
            mListOfPrays.add(new Gloria(++glori));
            mListOfPrays.add(new JaculatorioST());
        }
        //PaiNosso
        mListOfPrays.add(new PaiNosso());
        //AveMaria
        mListOfPrays.add(new AveMaria());

    }

    public List<Pray> getUsedPrays(){
        List<Pray> prays = new ArrayList<>();
        // One instance per type, not the play order or counts of the constructor's list; Gloria
        // here uses its no-argument constructor.
        prays.add(new SantaTerezinha());
        prays.add(new Gloria());
        prays.add(new JaculatorioST());
        prays.add(new PaiNosso());
        prays.add(new AveMaria());
        return  prays;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this model.
     */
    public List<Pray> getListOfPrays() {
        return mListOfPrays;
    }


}
