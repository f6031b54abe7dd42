/*
 * Represents one of nine numbered invocations, chosen by the constructor argument. Each method
 * switches on that number. Order -1 keeps titles unformatted. Out-of-range numbers get distinct
 * fallbacks in each method.
 */
package br.com.syvivik.terco.model;

import br.com.syvivik.terco.model.interfaces.Pray;

public class InvocacaoSM implements Pray {

	private int mInvocation; 
	
	public InvocacaoSM(int pInvocation) {
		mInvocation = pInvocation;
	}
	public int averageTime() {
		// Mapping: 1 gives 12; 2, 4, 5, 7 and 8 give 11; 3 gives 10; 6 gives 13; 9 gives 14.
		// Anything else gives -1, which PrayHelper.getDuration returns as is when no audio file
		// exists.
		switch (mInvocation) {
		case 1:
			return 12;
		case 2:
		case 4:
		case 8:
		case 5:
		case 7:
			return 11;
		case 3:
			return 10;
		case 6:
			return 13;
		case 9:
			return 14;
		default:
			return -1;
		}
	}

	public int prayOrder() {
		return -1;
	}

	public String soundFileName() {
		// Values outside 1 to 9 return an empty string instead of a file name.
		switch (mInvocation) {
		case 1:
			return "46_invocacao_1_sm";
		case 2:
			return "47_invocacao_2_sm";
		case 3:
			return "48_invocacao_3_sm";
		case 4:
			return "49_invocacao_4_sm";
		case 5:
			return "50_invocacao_5_sm";
		case 6:
			return "51_invocacao_6_sm";
		case 7:
			return "52_invocacao_7_sm";
		case 8:
			return "53_invocacao_8_sm";
		case 9:
			return "54_invocacao_9_sm";
		default:
			return "";
		}
	}
	@Override
	public String prayTextId() {
		// Values outside 1 to 9 return null. prayTitleId below does the same.
		switch (mInvocation) {
		case 1:
			return "pray_sm_invoc_1";
		case 2:
			return "pray_sm_invoc_2";
		case 3:
			return "pray_sm_invoc_3";
		case 4:
			return "pray_sm_invoc_4";
		case 5:
			return "pray_sm_invoc_5";
		case 6:
			return "pray_sm_invoc_6";
		case 7:
			return "pray_sm_invoc_7";
		case 8:
			return "pray_sm_invoc_8";
		case 9:
			return "pray_sm_invoc_9";
		default:
			return null;
		}
	}

	@Override
	public String prayTitleId() {
		switch (mInvocation) {
		case 1:
			return "pray_name_sm_inv_1";
		case 2:
			return "pray_name_sm_inv_2";
		case 3:
			return "pray_name_sm_inv_3";
		case 4:
			return "pray_name_sm_inv_4";
		case 5:
			return "pray_name_sm_inv_5";
		case 6:
			return "pray_name_sm_inv_6";
		case 7:
			return "pray_name_sm_inv_7";
		case 8:
			return "pray_name_sm_inv_8";
		case 9:
			return "pray_name_sm_inv_9";
		default:
			return null;
		}
	}
}
