/*
 * Tests how DiscernUtil maps the SIM operator string reported by Robolectric's shadow
 * TelephonyManager to one of its channel flags, and that any other operator throws.
 */
package com.velvevo.cmcc_unicom_telecom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscernUtilTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private int discern(String simOperator) {
		// The application's TelephonyManager then reports the value set here, so each call sees
		// only this operator.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(simOperator);
		return DiscernUtil.discern(app);
	}

	@Test
	public void tellsTheCarrierFromTheSimOperator() {
		// "46000" and "46002" both give FLAG_CMCC_MM, "46001" gives FLAG_UNICOM and "46003" gives
		// FLAG_TELECOM.
		assertEquals(DiscernUtil.FLAG_CMCC_MM, discern("46000"));
		assertEquals(DiscernUtil.FLAG_CMCC_MM, discern("46002"));
		assertEquals(DiscernUtil.FLAG_UNICOM, discern("46001"));
		assertEquals(DiscernUtil.FLAG_TELECOM, discern("46003"));
	}

	@Test
	public void anyOtherOperatorThrows() {
		// The message names the operator, so "46011" gives "wrong operator = 46011"; PayExample
		// catches this and stops.
		RuntimeException e = assertThrows(RuntimeException.class, () -> discern("46011"));
		assertEquals("wrong operator = 46011", e.getMessage());
	}
}
