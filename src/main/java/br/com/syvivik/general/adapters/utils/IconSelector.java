package br.com.syvivik.general.adapters.utils;

import br.com.syvivik.terco.R;

/*
 * Classe para tratar os ícones usados no aplicativo
 *
 */

public class IconSelector {

        // Icones para serem usados no jogo
        public static final int ICON_NONE=0;                    // código para NENHUM ÍCONE
        public static final int ICON_SYVIVIK=1;                   // código para o ícone da SYVIVIK
        /**
         * Codes 10 to 21 have no case in getIcon, so they resolve to the default drawable.
         */
        public static final int ICON_TIMAO=10;
        public static final int ICON_GALO=11;
        public static final int ICON_FOGAO=12;
        public static final int ICON_PEIXE=13;
        public static final int ICON_VASCAO=14;
        public static final int ICON_MENGAO=15;
        public static final int ICON_INTER=16;
        public static final int ICON_ZERO=17;
        public static final int ICON_GREMIO=18;
        public static final int ICON_SP=19;
        public static final int ICON_FLU=20;
        public static final int ICON_VERDAO=21;


        // função para recuperar o drawable correspondente ao icone passado como parâmetro
        public static int getIcon(int icon)
        {
                int flag;
                // Only ICON_SYVIVIK gets its own drawable; ICON_NONE, the other constants and any
                // unknown code return db_img_none, so the result is always a usable resource id.
                switch(icon)
                {
                        case ICON_SYVIVIK:
                                flag = R.drawable.syvivik_icon;
                                break;
                        default:
                                flag = R.drawable.db_img_none;		// para o caso de não encontrar o icone
                                // esse vai ser o default
                                break;
                }
                // retorna o drawable correto
                return flag;
        }

}
