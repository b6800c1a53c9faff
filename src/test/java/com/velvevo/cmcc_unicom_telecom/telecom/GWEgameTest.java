/*
 * Tests GWEgame against EgamePay in stubs, whose static setPaid switch turns a pay from canceled
 * into success. @After resets the switch so that it cannot carry into the next test. Unlike
 * GWCmccMM, GWEgame delivers its message during the call, so the order helper reads got at once
 * without idling the looper. The last test also checks that GWUnicom refuses query and unsubscribe
 * in the same way.
 */
package com.velvevo.cmcc_unicom_telecom.telecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.egame.terminal.paysdk.EgamePay;

import com.velvevo.cmcc_unicom_telecom.mm.IOperator;
import com.velvevo.cmcc_unicom_telecom.unicom.GWUnicom;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GWEgameTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<GWMessage> got = new ArrayList<GWMessage>();
	private final GWEgame egame = new GWEgame();

	@After
	public void unpaid() {
		EgamePay.setPaid(false);
	}

	/**
	 * Arguments are key, value pairs. got is cleared first so that index 0 holds this order's
	 * answer.
	 */
	private String order(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2)
			params.put(keyValues[i], keyValues[i + 1]);
		got.clear();
		egame.order(app, params, got::add);
		return got.get(0).getState() + " " + got.get(0).getMsg();
	}

	@Test
	public void init() {
		egame.init(app, new HashMap<String, String>(), got::add);
		assertEquals(State.Success, got.get(0).getState());
		assertTrue(egame.isInited());

		GWEgame failing = new GWEgame();
		// A null context makes init catch a NullPointerException and report it as a failed message
		// rather than throw, and the instance stays not inited.
		failing.init(null, null, got::add);
		assertEquals(State.Failed, got.get(1).getState());
		assertTrue(got.get(1).getMsg(), got.get(1).getMsg()
				.startsWith("[ Note: exception happened ]: java.lang.NullPointerException"));
		assertFalse(failing.isInited());
	}

	@Test
	public void order() {
		// Ordering before init fails with this exact text, including the two spaces and the
		// trailing space.
		assertEquals("failed [ Gold ]:  pay failed by init failed ",
				order("telecom_paycode", "5000", "paydesc", "Gold"));
		// Init accepts null params.
		egame.init(app, null, got::add);
		// When unpaid, the order is canceled and its message is the paydesc.
		assertEquals("canceled Gold", order("telecom_paycode", "5000", "paydesc", "Gold"));
		// tool_alias works in place of telecom_paycode; with neither key the pay fails with the
		// wrong-alias text below.
		assertEquals("canceled Gold", order("tool_alias", "gold_alias", "paydesc", "Gold"));
		assertEquals("failed [ Gold ]: pay failed by wrong props alias", order("paydesc", "Gold"));
		EgamePay.setPaid(true);
		assertEquals("success Gold", order("telecom_paycode", "5000", "paydesc", "Gold"));
	}

	@Test
	public void queryAndUnsubscribeAreNotSupported() {
		// Neither channel needs init or params here. Each query and each unsubscribe delivers one
		// failed MSG_CHANNEL_NOT_SUPPORT message, four in all.
		for (IOperator operator : new IOperator[] { egame, new GWUnicom() }) {
			operator.query(app, null, got::add);
			operator.unsubscribe(app, null, got::add);
		}
		assertEquals(4, got.size());
		for (GWMessage msg : got)
			assertEquals("failed " + GWMessage.MSG_CHANNEL_NOT_SUPPORT, msg.getState() + " " + msg.getMsg());
	}
}
