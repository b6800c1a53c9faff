/*
 * Tests GWUnicom against Utils in stubs, whose static pay flag decides each answer and which
 * @After puts back to its default of 3. The order helper reads the message that GWUnicom delivers
 * during the call and formats it as state/code extras, or as "none" when no message came. This
 * lets the tests pin how every flag maps to a State and a UnicomPayInfo code. Init takes an
 * optional packAuto param and passes on a 0 or 1 that shows up in extras.
 */
package com.velvevo.cmcc_unicom_telecom.unicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.unicom.dcLoader.Utils;
import com.velvevo.cmcc_unicom_telecom.out.UnicomPayInfo;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GWUnicomTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<GWMessage> got = new ArrayList<GWMessage>();
	private final GWUnicom unicom = new GWUnicom();

	@After
	public void unpaid() {
		Utils.setPayFlag(3);
	}

	private String order(String paycode) {
		got.clear();
		unicom.order(app, Collections.singletonMap("unicom_paycode", paycode), got::add);
		// A flag that GWUnicom does not map sends no message at all, and the helper reports that
		// as "none".
		if (got.isEmpty())
			return "none";
		UnicomPayInfo info = (UnicomPayInfo) got.get(0).getPayInfo();
		return got.get(0).getState() + "/" + info.code + " " + info.extras;
	}

	private void init(String packAuto) {
		Map<String, String> params = new HashMap<String, String>();
		// Without packAuto the map is empty; init still succeeds and extras show packAuto=0.
		if (packAuto != null)
			params.put("packAuto", packAuto);
		unicom.init(app, params, got::add);
	}

	@Test
	public void init() {
		init(null);
		assertEquals(State.Success, got.get(0).getState());
		assertTrue(unicom.isInited());

		GWUnicom failing = new GWUnicom();
		// null params make init fail with a caught NullPointerException, whereas the empty map
		// used by init(null) succeeds.
		failing.init(app, null, got::add);
		assertEquals(State.Failed, got.get(1).getState());
		assertTrue(got.get(1).getMsg(), got.get(1).getMsg()
				.startsWith("[ Note: exception happened ]: java.lang.NullPointerException"));
		assertFalse(failing.isInited());
	}

	@Test
	public void order() {
		init(null);
		// The default flag 3 comes back as canceled with code 5.
		assertEquals("canceled/5 paycode=901, packAuto=0", order("901"));
	}

	@Test
	public void orderFlags() {
		init(null);
		// A null paycode gets flag 2 from Utils, which maps to failed with code 4.
		assertEquals("failed/4 paycode=null, packAuto=0", order(null));
		// Traced in order: 9 gives success/1, 15 gives success/2, 6 gives indeterminate/3, 2 gives
		// failed/4, 3 gives canceled/5, and 7 sends nothing.
		int[] flags = { 9, 15, 6, 2, 3, 7 };
		String[] results = { "success/1", "success/2", "indeterminate/3", "failed/4", "canceled/5", "none" };
		for (int i = 0; i < flags.length; i++) {
			Utils.setPayFlag(flags[i]);
			assertEquals(results[i], order("902").split(" ")[0]);
		}
	}

	@Test
	public void packAuto() {
		// packAuto "TRUE" still reaches the SDK as 0, while "yes" below gives 1. Initing the same
		// instance again replaces the earlier setting.
		init("TRUE");
		assertEquals("canceled/5 paycode=903, packAuto=0", order("903"));
		init("yes");
		assertEquals("canceled/5 paycode=903, packAuto=1", order("903"));
	}
}
