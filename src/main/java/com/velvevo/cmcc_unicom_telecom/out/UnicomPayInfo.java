/*
 * Carries one Unicom pay answer, its result code and the SDK's text, as the IPayInfo a GWMessage
 * returns from getPayInfo; toString shows both fields.
 */
package com.velvevo.cmcc_unicom_telecom.out;

import com.velvevo.mergechannels.out.pay.IPayInfo;

/**
 * Result data from a Unicom payment: code is GWUnicom's result code (1 to 5) and extras is the
 * text the SDK passed with the pay flag.
 */
public class UnicomPayInfo implements IPayInfo{
	
	public int code;
	public String extras;
	
	@Override
	public String toString() {
		return "UnicomResult [code=" + code + ", extras=" + extras + "]";
	}

	public UnicomPayInfo(int code, String extras) {
		super();
		this.code = code;
		this.extras = extras;
	}

}
