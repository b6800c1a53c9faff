/*
 * Pins two behaviors of GWMessage that callers rely on. A message built from a throwable carries
 * its full stack trace as text, and obtain hands out one reused instance per thread. The second
 * test copies a message before the next obtain and checks what the copy keeps, since obtain clears
 * the shared instance's action type, tag and pay info.
 */
package com.velvevo.mergechannels.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvevo.cmcc_unicom_telecom.out.UnicomPayInfo;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class GWMessageTest {

	@Test
	public void exceptionMessageCarriesTheStackTrace() {
		// The text is the fixed note prefix followed by the printed trace, so both "boom" and a
		// frame of this test class appear.
		GWMessage msg = new GWMessage(State.Failed, new IllegalStateException("boom"));
		assertEquals(State.Failed, msg.getState());
		assertTrue(msg.getMsg(), msg.getMsg().startsWith(
				"[ Note: exception happened ]: java.lang.IllegalStateException: boom"));
		assertTrue(msg.getMsg(), msg.getMsg().contains("at com.velvevo.mergechannels.out.GWMessageTest"));
	}

	@Test
	public void obtainReusesOneClearedInstancePerThread() throws Exception {
		GWMessage first = GWMessage.obtain(ActionType.Recharge, State.Success, "paid");
		first.setTag("tag");
		first.setPayInfo(new UnicomPayInfo(1, "x"));

		// The copy keeps action type, state, msg and tag, but not the pay info, which is null in
		// the copy.
		GWMessage copy = new GWMessage(first);
		GWMessage second = GWMessage.obtain(State.Failed, "again");

		// obtain on the same thread returns the same object, cleared, so a caller that keeps an
		// obtained message sees it overwritten by the next obtain.
		assertSame(first, second);
		assertNull(second.getActionType());
		assertNull(second.getTag());
		assertNull(second.getPayInfo());
		assertEquals("again", second.getMsg());

		assertEquals(ActionType.Recharge, copy.getActionType());
		assertEquals(State.Success, copy.getState());
		assertEquals("paid", copy.getMsg());
		assertEquals("tag", copy.getTag());
		assertNull(copy.getPayInfo());

		AtomicReference<GWMessage> other = new AtomicReference<GWMessage>();
		// Another thread gets its own instance, and obtaining there leaves this thread's message
		// unchanged.
		Thread thread = new Thread(() -> other.set(GWMessage.obtain(State.Success, "other")));
		thread.start();
		thread.join();
		assertNotSame(second, other.get());
		assertEquals("again", second.getMsg());
	}
}
