/*
 * Drives one full pay round on Robolectric the way a calling app would. The -Dsim property sets
 * the SIM operator, DiscernUtil picks GWCmccMM, GWUnicom or GWEgame from it, and -Dparams becomes
 * the one map that every step receives. Init, order, query and unsubscribe then run in that order,
 * and the main looper is idled after each one so that any result posted there prints before the
 * next call. The callbacks only print and nothing is asserted, so the run passes whatever the
 * channel answers.
 */
package com.velvevo.cmcc_unicom_telecom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velvevo.cmcc_unicom_telecom.mm.GWCmccMM;
import com.velvevo.cmcc_unicom_telecom.mm.IOperator;
import com.velvevo.cmcc_unicom_telecom.telecom.GWEgame;
import com.velvevo.cmcc_unicom_telecom.unicom.GWUnicom;
import com.velvevo.cmcc_unicom_telecom.util.DiscernUtil;
import com.velvevo.mergechannels.out.GWCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Does a calling app's part: picks the channel for the SIM and runs init, order, query and
 * unsubscribe with the given params, printing every result. Run it as the README shows:
 * mvn -q test -Dtest=PayExample -Dsim=46000 -Dparams="appid=300008,appKey=KEY,mm_paycode=30000828,count=2"
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		// Without -Dsim, System.getProperty gives null, and that becomes the SIM operator.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(System.getProperty("sim"));
		Map<String, String> params = new HashMap<String, String>();
		// Pairs are split on commas and then at the first "=", so "appKey=a=b" keeps the value
		// "a=b". A pair without "=" is dropped, and a missing -Dparams gives one empty pair and so
		// an empty map; keys and values are trimmed.
		for (String pair : System.getProperty("params", "").split(",")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2)
				params.put(keyValue[0].trim(), keyValue[1].trim());
		}

		IOperator operator;
		try {
			// An operator that DiscernUtil does not know throws RuntimeException, e.g. "wrong
			// operator = 46011" in DiscernUtilTest; the message is printed and the run stops
			// without failing.
			int flag = DiscernUtil.discern(app);
			// Any flag other than FLAG_CMCC_MM or FLAG_UNICOM, FLAG_TELECOM included, falls
			// through to GWEgame.
			operator = flag == DiscernUtil.FLAG_CMCC_MM ? new GWCmccMM()
					: flag == DiscernUtil.FLAG_UNICOM ? new GWUnicom() : new GWEgame();
		} catch (RuntimeException e) {
			System.out.println("DiscernUtil: " + e.getMessage());
			return;
		}
		System.out.println("channel: " + operator.getClass().getSimpleName() + ", params: " + params);

		operator.init(app, params, print("init"));
		// GWCmccMM reports init through the main looper and refuses to order until it is inited,
		// as GWCmccMMTest shows, so order must not start before this idle has run.
		shadowOf(Looper.getMainLooper()).idle();
		operator.order(app, params, print("order"));
		shadowOf(Looper.getMainLooper()).idle();
		operator.query(app, params, print("query"));
		shadowOf(Looper.getMainLooper()).idle();
		operator.unsubscribe(app, params, print("unsubscribe"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static GWCallback print(String step) {
		// Each callback labels its step, and a message with no pay info prints payInfo=null.
		return msg -> System.out.println(step + ": " + msg + ", payInfo=" + msg.getPayInfo());
	}
}
