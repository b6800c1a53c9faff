/*
 * Stand-in for the China Unicom billing SDK, which can't be had here. It bills nothing: a pay
 * answers flag 3 (canceled), unless a test's own call to setPayFlag makes it answer that flag.
 * Only the members this library calls.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, String extras);
	}

	private static final Utils sInstance = new Utils();
	private static int sPayFlag = 3;

	private Context mApp;
	private int mPackAuto;

	/** For tests only: the flag every later pay answers, e.g. 9, 15 or 6. */
	public static void setPayFlag(int flag) {
		sPayFlag = flag;
	}

	public static Utils getInstances() {
		return sInstance;
	}

	public void initSDK(Context context, int packAuto) {
		mApp = context.getApplicationContext();
		mPackAuto = packAuto;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		String extras = "paycode=" + paycode + ", packAuto=" + mPackAuto;
		if (mApp != context.getApplicationContext() || paycode == null) {
			listener.PayResult(paycode, 2, extras);
		} else {
			listener.PayResult(paycode, sPayFlag, extras);
		}
	}
}
