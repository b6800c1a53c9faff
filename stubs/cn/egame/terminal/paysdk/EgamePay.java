/*
 * Stand-in for the China Telecom billing SDK, which can't be had here. It bills nothing: a pay
 * answers payCancel, unless a test's own call to setPaid(true) makes it answer paySuccess.
 * Only the members this library calls.
 */
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.Map;

public class EgamePay {

	private static boolean sPaid = false;
	private static Context sApp;

	/** For tests only: makes every later pay answer paySuccess. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void init(Context context) {
		sApp = context.getApplicationContext();
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		if (sApp != context.getApplicationContext()) {
			listener.payFailed(params, 200);	// init failed
		} else if (params.get("toolsAlias") == null) {
			listener.payFailed(params, 202);	// wrong props alias
		} else if (sPaid) {
			listener.paySuccess(params);
		} else {
			listener.payCancel(params);
		}
	}
}
