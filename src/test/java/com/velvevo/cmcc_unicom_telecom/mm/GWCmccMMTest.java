/*
 * Tests GWCmccMM against the Purchase class in stubs, whose static setPaid switch decides whether
 * an order bills. Every test starts from an instance inited in @Before. Results reach the shared
 * got list only after the main looper is idled, so each call is read through last(). bought()
 * records a paycode as paid without leaving the switch on, and @After turns the switch off again
 * because the static flag would otherwise carry into the next test. The last test drives
 * IAPListenerImpl directly to pin how SDK codes map to handler message numbers.
 */
package com.velvevo.cmcc_unicom_telecom.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvevo.cmcc_unicom_telecom.out.MMPayInfo;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class GWCmccMMTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<GWMessage> got = new ArrayList<GWMessage>();
	private final GWCmccMM mm = new GWCmccMM();
	private GWMessage initMsg;

	@Before
	public void init() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", "300008");
		params.put("appKey", "KEY");
		mm.init(app, params, got::add);
		// The init result is still queued on the main looper at this point, so the instance
		// reports not inited until last() idles the looper.
		assertFalse(mm.isInited());
		initMsg = last();
	}

	@After
	public void unpaid() {
		Purchase.setPaid(false);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2)
			params.put(keyValues[i], keyValues[i + 1]);
		return params;
	}

	/** The one message the last call delivered, once the main looper has run. */
	private GWMessage last() {
		// If the call delivered nothing, this throws IndexOutOfBoundsException. Clearing the list
		// keeps an earlier message from being read as the next answer.
		idle();
		GWMessage msg = got.get(got.size() - 1);
		got.clear();
		return msg;
	}

	private void bought(String paycode) {
		// The switch stays on for this one order only, so later calls in a test bill nothing
		// unless they turn it on themselves.
		Purchase.setPaid(true);
		mm.order(app, params("mm_paycode", paycode, "count", "1"), got::add);
		Purchase.setPaid(false);
		last();
	}

	private String answer() {
		GWMessage msg = last();
		return msg.getState() + " " + msg.getMsg();
	}

	@Test
	public void initReportsTheSdkReason() {
		// Init succeeds, with the SDK's reason for code 100 appended to the fixed prefix, and
		// isInited turns true only after idling.
		assertEquals("success 初始化结果：" + Purchase.getReason(100), initMsg.getState() + " " + initMsg.getMsg());
		assertTrue(mm.isInited());
	}

	@Test
	public void orderByCount() {
		mm.order(app, params("mm_paycode", "30000828", "count", "2"), got::add);
		// When unpaid, the order fails with the reason for 401 as its text.
		assertEquals("failed " + Purchase.getReason(401), answer());

		Purchase.setPaid(true);
		mm.order(app, params("mm_paycode", "30000828", "count", "2"), got::add);
		GWMessage msg = last();
		assertEquals(State.Success, msg.getState());
		assertEquals("30000828", ((MMPayInfo) msg.getPayInfo()).paycode);
		// A count order is reported as OrderType "0"; orderRent below gets "1".
		assertEquals("0", ((MMPayInfo) msg.getPayInfo()).orderType);
	}

	@Test
	public void orderBeforeInitFails() {
		new GWCmccMM().order(app, params("mm_paycode", "1", "count", "1"), got::add);
		// A never-inited instance refuses to order and reports this exact text.
		assertEquals("failed caused by init is haven't finished ！", answer());
	}

	@Test
	public void orderRent() {
		Purchase.setPaid(true);
		// rented given as "TRUE" still selects the rent order, which Purchase marks OrderType "1"
		// with LeftDay "30". No count is passed.
		mm.order(app, params("mm_paycode", "30000829", "rented", "TRUE", "nextCycle", "true"), got::add);
		MMPayInfo info = (MMPayInfo) last().getPayInfo();
		assertEquals("1", info.orderType);
		assertEquals("30", info.leftDay);
	}

	@Test
	public void orderNextKeepsTheOrderId() {
		Purchase.setPaid(true);
		// The orderID "order-7" comes back in the pay info in place of a generated one.
		mm.orderNext(app, "30000830", 1, true, "order-7", got::add);
		GWMessage msg = last();
		assertEquals(State.Success, msg.getState());
		assertEquals("order-7", ((MMPayInfo) msg.getPayInfo()).orderId);
	}

	@Test
	public void query() {
		bought("A");
		mm.query(app, params("mm_paycode", "A"), got::add);
		GWMessage msg = last();
		assertEquals(State.Success, msg.getState());
		MMPayInfo info = (MMPayInfo) msg.getPayInfo();
		assertEquals("A", info.paycode);
		// tradeID is null on a query result although the bill stored a TradeID; listenerCodes
		// shows the same for query messages.
		assertNull(info.tradeID);

		mm.query(app, params("mm_paycode", "B"), got::add);
		// A paycode that was never bought fails with the reason for 402.
		assertEquals("failed " + Purchase.getReason(402), answer());
	}

	@Test
	public void unsubscribe() {
		bought("A");
		mm.unsubscribe(app, params("mm_paycode", "A"), got::add);
		// Both unsubscribes report success, the second with the 402 not-bought reason, so success
		// alone does not mean anything was removed. The query after them confirms A is gone.
		assertEquals("success " + Purchase.getReason(103), answer());
		mm.unsubscribe(app, params("mm_paycode", "A"), got::add);
		assertEquals("success " + Purchase.getReason(402), answer());
		mm.query(app, params("mm_paycode", "A"), got::add);
		assertEquals(State.Failed, last().getState());
	}

	@Test
	public void clearCache() {
		bought("A");
		// clearCache forgets every bought paycode, so the query fails as if A had never been
		// bought.
		mm.clearCache(app);
		mm.query(app, params("mm_paycode", "A"), got::add);
		assertEquals(State.Failed, last().getState());
	}

	@Test
	public void listenerCodes() {
		List<Message> posted = new ArrayList<Message>();
		IAPListenerImpl listener = new IAPListenerImpl(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The copy is needed because the looper recycles a Message once handleMessage
				// returns, which would clear its what and obj in the list.
				posted.add(Message.obtain(msg));
			}
		});
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", "P");
		map.put("TradeID", "T");
		for (int code : new int[] { 102, 1001, 104 })
			listener.onBillingFinish(code, map);
		listener.onBillingFinish(102, null);
		listener.onBillingFinish(101, map);
		listener.onQueryFinish(101, map);
		listener.onQueryFinish(102, map);
		idle();

		int[] whats = new int[posted.size()];
		for (int i = 0; i < whats.length; i++)
			whats[i] = posted.get(i).what;
		// Seven calls post six messages. Billing 102, 1001 and 104 with a map each give 2, billing
		// 102 with a null map gives 3, billing 101 posts nothing, query 101 gives 4 and query 102
		// gives 5.
		assertEquals("[2, 2, 2, 3, 4, 5]", java.util.Arrays.toString(whats));
		// Billing messages carry an MMPayInfo holding the map's TradeID. Query 101 carries one
		// without a TradeID, and query 102 carries only the reason text for 102.
		assertEquals("T", ((MMPayInfo) posted.get(0).obj).tradeID);
		assertNull(((MMPayInfo) posted.get(4).obj).tradeID);
		assertEquals(Purchase.getReason(102), posted.get(5).obj);
	}
}
