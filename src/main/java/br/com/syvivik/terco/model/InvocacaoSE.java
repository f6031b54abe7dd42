/*
 * Represents one of nine numbered invocations, chosen by the constructor argument. Each method
 * switches on that number to pick a duration, a sound file or a resource name. The order is always
 * -1, so titles are shown without a number.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class InvocacaoSE implements Pray {

	private int mInvocation; 
	
	public InvocacaoSE(int pInvocacao) {
		mInvocation = pInvocacao;
	}
	@Override
	public int averageTime() {
		// Mapping: 3 gives 10; 2, 4, 5, 7 and 8 give 11; 6 gives 13; 9 gives 14. Any other value,
		// including 1, gives 12.
		switch (mInvocation) {
		case 6:
			return 13;
		case 2:
		case 4:
		case 5:
		case 8:
		case 7:
			return 11;
		case 3:
			return 10;
		case 9:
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
		// Values outside 1 to 9 return null.
		switch (mInvocation) {
		case 1:
			return "84_invocacao_1_se";
		case 2:
			return "85_invocacao_2_se";
		case 3:
			return "86_invocacao_3_se";
		case 4:
			return "87_invocacao_4_se";
		case 5:
			return "88_invocacao_5_se";
		case 6:
			return "89_invocacao_6_se";
		case 7:
			return "90_invocacao_7_se";
		case 8:
			return "91_invocacao_8_se";
		case 9:
			return "92_invocacao_9_se";
		default:
			return null;
		}
	}
	@Override
	public String prayTextId() {
		// Out-of-range values fall back to invocation 1's text id. prayTitleId uses the same
		// fallback.
		switch (mInvocation) {
		case 1:
			return "pray_se_invoc_1";
		case 2:
			return "pray_se_invoc_2";
		case 3:
			return "pray_se_invoc_3";
		case 4:
			return "pray_se_invoc_4";
		case 5:
			return "pray_se_invoc_5";
		case 6:
			return "pray_se_invoc_6";
		case 7:
			return "pray_se_invoc_7";
		case 8:
			return "pray_se_invoc_8";
		case 9:
			return "pray_se_invoc_9";
		default:
			return "pray_se_invoc_1";
		}
	}
	
	@Override
	public String prayTitleId() {
		switch (mInvocation) {
		case 1:
			return "pray_name_se_inv_1";
		case 2:
			return "pray_name_se_inv_2";
		case 3:
			return "pray_name_se_inv_3";
		case 4:
			return "pray_name_se_inv_4";
		case 5:
			return "pray_name_se_inv_5";
		case 6:
			return "pray_name_se_inv_6";
		case 7:
			return "pray_name_se_inv_7";
		case 8:
			return "pray_name_se_inv_8";
		case 9:
			return "pray_name_se_inv_9";
		default:
			return "pray_name_se_inv_1";
		}
	}

}
