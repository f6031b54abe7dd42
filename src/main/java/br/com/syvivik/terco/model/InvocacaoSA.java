/*
 * Represents one of thirteen numbered invocations, chosen by the constructor argument. Each method
 * maps that number through its own switch to a duration, a sound file or a resource name. The
 * order is always -1, so PrayHelper never formats these titles with a number.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class InvocacaoSA implements Pray {

	private int mInvocation; 
	
	public InvocacaoSA(int pInvocacao) {
		mInvocation = pInvocacao;
	}
	@Override
	public int averageTime() {
		// Mapping: 3 gives 10; 2, 4, 5, 7 and 8 give 11; 6 gives 13; 9 to 13 give 14. Every other
		// value, including 1, gives 12.
		switch (mInvocation) {
		case 2:
		case 4:
		case 5:
		case 7:
		case 8:
			return 11;
		case 3:
			return 10;
		case 6:
			return 13;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
			return 14;
		default:
			return 12;
		}
			
	}

	@Override
	public int prayOrder() {
		return -1;
	}

	@Override
	public String soundFileName() {
		// Numbers outside 1 to 13 get null.
		switch (mInvocation) {
		case 1:
			return "68_invocacao_1_sa";
		case 2:
			return "69_invocacao_2_sa";
		case 3:
			return "70_invocacao_3_sa";
		case 4:
			return "71_invocacao_4_sa";
		case 5:
			return "72_invocacao_5_sa";
		case 6:
			return "73_invocacao_6_sa";
		case 7:
			return "74_invocacao_7_sa";
		case 8:
			return "75_invocacao_8_sa";
		case 9:
			return "76_invocacao_9_sa";
		case 10:
			return "77_invocacao_10_sa";
		case 11:
			return "78_invocacao_11_sa";
		case 12:
			return "79_invocacao_12_sa";
		case 13:
			return "80_invocacao_13_sa";
		default:
			return null;
		}
	}

	@Override
	public String prayTextId() {
		// Numbers outside 1 to 13 fall back to invocation 1's text id, unlike soundFileName, which
		// returns null.
		switch (mInvocation) {
		case 1:
			return "pray_sa_invoc_1";
		case 2:
			return "pray_sa_invoc_2";
		case 3:
			return "pray_sa_invoc_3";
		case 4:
			return "pray_sa_invoc_4";
		case 5:
			return "pray_sa_invoc_5";
		case 6:
			return "pray_sa_invoc_6";
		case 7:
			return "pray_sa_invoc_7";
		case 8:
			return "pray_sa_invoc_8";
		case 9:
			return "pray_sa_invoc_9";
		case 10:
			return "pray_sa_invoc_10";
		case 11:
			return "pray_sa_invoc_11";
		case 12:
			return "pray_sa_invoc_12";
		case 13:
			return "pray_sa_invoc_13";
		default:
			return "pray_sa_invoc_1";
		}
	}

	@Override
	public String prayTitleId() {
		// Out-of-range numbers fall back to invocation 1's title id, as prayTextId does.
		switch (mInvocation) {
		case 1:
			return "pray_name_sa_inv_1";
		case 2:
			return "pray_name_sa_inv_2";
		case 3:
			return "pray_name_sa_inv_3";
		case 4:
			return "pray_name_sa_inv_4";
		case 5:
			return "pray_name_sa_inv_5";
		case 6:
			return "pray_name_sa_inv_6";
		case 7:
			return "pray_name_sa_inv_7";
		case 8:
			return "pray_name_sa_inv_8";
		case 9:
			return "pray_name_sa_inv_9";
		case 10:
			return "pray_name_sa_inv_10";
		case 11:
			return "pray_name_sa_inv_11";
		case 12:
			return "pray_name_sa_inv_12";
		case 13:
			return "pray_name_sa_inv_13";
		default:
			return "pray_name_sa_inv_1";
		}
	}

}
