/*
 * Picks the operator flag for the device's SIM by comparing TelephonyManager.getSimOperator
 * against four fixed codes. Two codes map to FLAG_CMCC_MM, one to FLAG_UNICOM and one to
 * FLAG_TELECOM.
 */
package com.velvevo.cmcc_unicom_telecom.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DiscernUtil {

	private static final String CMCC = "46000";
	private static final String CMCC2 = "46002";
	private static final String UNICOM = "46001";
	private static final String TELECOM = "46003";

	public static final int FLAG_CMCC_MM = 1;
	public static final int FLAG_UNICOM  = 2;
	public static final int FLAG_TELECOM = 3;
	
	public static int discern(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null value or any code not listed above ends in the exception below.
		String simOperator = telephonyManager.getSimOperator();
		int flag;
		// cmcc
		if (CMCC.equals(simOperator) || CMCC2.equals(simOperator)) {
			flag = FLAG_CMCC_MM;
			
		} else if (UNICOM.equals(simOperator)) {
			flag = FLAG_UNICOM;

		} else if (TELECOM.equals(simOperator)) {
			flag = FLAG_TELECOM;

		} else {
			// Callers must be ready for this unchecked exception when the SIM matches none of the
			// codes.
			throw new RuntimeException("wrong operator = " + simOperator);
		}
		return flag;
	}
}
