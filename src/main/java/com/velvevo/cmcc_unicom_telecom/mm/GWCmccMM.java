/*
 * Adapts the mm.purchasesdk Purchase client to IOperator: each public call reads its arguments
 * from a string map, checks that init has completed, stores the caller's GWCallback on the single
 * shared IAPListenerImpl and starts the SDK request. The SDK answers through that listener, which
 * posts a FLAG message to InternalHandler; the handler turns it into a GWMessage, passes it to the
 * stored callback and in most cases clears it. init must run first: it creates mPurchase, and only
 * the FLAG_INIT message sets mIsInited, which order, query and unsubscribe all check.
 */
package com.velvevo.cmcc_unicom_telecom.mm;

import android.content.Context;
import android.os.Message;

import com.velvevo.cmcc_unicom_telecom.out.OperatorKeys;
import com.velvevo.mergechannels.out.GWCallback;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;
import com.velvevo.mergechannels.out.pay.IPayInfo;
import com.zalritra.appframework.utils.Logger;
import com.zalritra.appframework.utils.WeakHandler;

import java.util.Map;

import mm.purchasesdk.Purchase;

public class GWCmccMM implements IOperator {

	/**
	 * FLAG_INIT to FLAG_CANCEL are the message codes IAPListenerImpl posts. Any other code, such as
	 * FLAG_CONTINUE, makes handleMessage throw.
	 */
	public static final int FLAG_INIT = 0x1;
	public static final int FLAG_BILL_OK = 0x2;
	public static final int FLAG_BILL_FAILED = 0x3;
	public static final int FLAG_QUERY_OK = 0x4;
	public static final int FLAG_QUERY_FAILED = 0x5;
	public static final int FLAG_CANCEL = 0x6;
	public static final int FLAG_CONTINUE = 0x7;

	private Purchase mPurchase;
	/**
	 * Set only by the FLAG_INIT branch of InternalHandler, so it stays false until the SDK's init
	 * result has been handled.
	 */
	private boolean mIsInited;
	/**
	 * One listener, and so one callback slot, serves every request; starting a request while
	 * another is pending replaces the earlier callback.
	 */
	private final IAPListenerImpl mListener = new IAPListenerImpl(
			new InternalHandler(this));

	private static class InternalHandler extends WeakHandler<GWCmccMM> {
		public InternalHandler(GWCmccMM t) {
			super(t);
		}

		@Override
		public void handleMessage(Message msg) {
			// get() yields null once the GWCmccMM is no longer held; the message is then logged
			// and dropped.
			GWCmccMM mm = get();
			if (mm == null) {
				Logger.w("mm", "InternalHandler#handleMessage", msg.toString());
				return;
			}
			switch (msg.what) {
			case FLAG_QUERY_FAILED: {
				GWMessage gmsg = new GWMessage(State.Failed,
						(String) msg.obj);
				mm.mListener.getCallback().handle(gmsg);
				mm.mListener.setCallback(null);
			}
				break;
			case FLAG_QUERY_OK: {
				GWMessage gmsg = new GWMessage(State.Success);
				gmsg.setPayInfo((IPayInfo) msg.obj);
				mm.mListener.getCallback().handle(gmsg);
				mm.mListener.setCallback(null);
			}
				break;
			case FLAG_BILL_FAILED: {
				GWMessage gmsg = new GWMessage(State.Failed,
						(String) msg.obj);
				mm.mListener.getCallback().handle(gmsg);
				mm.mListener.setCallback(null);
			}
				break;
			// A successful bill leaves the callback set, unlike the other result cases.
			case FLAG_BILL_OK: {
				GWMessage gmsg = new GWMessage(State.Success);
				gmsg.setPayInfo((IPayInfo) msg.obj);
				mm.mListener.getCallback().handle(gmsg);
			}
				break;
			// onInitFinish posts FLAG_INIT for any SDK code, so init counts as done, and a waiting
			// callback gets Success with the reason text, whatever the code was.
			case FLAG_INIT:
				mm.mIsInited = true;
				if (mm.mListener.getCallback() != null) {
					mm.mListener.getCallback().handle(
							new GWMessage(State.Success, (String) msg.obj));
					mm.mListener.setCallback(null);
				}
				break;
			// Unsubscribe results arrive here as State.Success carrying the SDK reason text, for
			// any code.
			case FLAG_CANCEL: {
				GWMessage gmsg = new GWMessage(State.Success,
						(String) msg.obj);
				mm.mListener.getCallback().handle(gmsg);
				mm.mListener.setCallback(null);
			}
				break;
			default:
				throw new RuntimeException();
			}

		}
	}

	@Override
	public void init(Context context, Map<String, String> params,
			GWCallback callback) {
		init(context, params.get(OperatorKeys.APP_ID),
				params.get(OperatorKeys.APP_KEY), false, callback);
	}

	private void init(Context context, String appid, String appkey,
			boolean cache, GWCallback callback) {
		try {
			mPurchase = new Purchase();
			mPurchase.setAppInfo(appid, appkey);
			// The callback is stored before mPurchase.init so it is in place when FLAG_INIT is
			// handled.
			mListener.setCallback(callback);
			mPurchase.init(context, mListener);
		} catch (Exception e) {
			// If creating or initialising the SDK throws, the callback is detached and told of the
			// failure directly.
			mListener.setCallback(null);
			callback.handle(new GWMessage(State.Failed, e));
		}
	}

	@Override
	public void order(Context context, Map<String, String> params,
			GWCallback callback) {
		// Boolean.valueOf gives false for a missing key, so a map without PAY_RENTED takes the
		// count-based path; there Integer.valueOf throws NumberFormatException when PAY_COUNT is
		// missing or not a number.
		boolean rented = Boolean.valueOf(params
				.get(OperatorKeys.MM.PAY_RENTED));
		if (rented) {
			String paycode = params.get(OperatorKeys.MM.PAY_CODE);
			boolean nextCycle = Boolean.valueOf(params
					.get(OperatorKeys.MM.PAY_NEXT_CYCLE));
			orderRent(context, paycode, nextCycle, callback);
		} else {
			String paycode = params.get(OperatorKeys.MM.PAY_CODE);
			int count = Integer.valueOf(params
					.get(OperatorKeys.MM.PAY_COUNT));
			order(context, paycode, count, callback);
		}
	}

	private void order(Context context, String paycode, int count,
			GWCallback callback) {
		if (callback == null)
			throw new NullPointerException();
		if (checkInited(callback)) {
			mListener.setCallback(callback);
			mPurchase.order(context, paycode, count, mListener);
		}
	}

	private void orderRent(Context context, String paycode,
			boolean nextCycle, GWCallback callback) {
		if (callback == null)
			throw new NullPointerException();
		if (checkInited(callback)) {
			mListener.setCallback(callback);
			// Rental orders always request a count of 1.
			mPurchase.order(context, paycode, 1, nextCycle, mListener);
		}
	}

	/**
	 * Public but not part of IOperator: passes a previous orderID and the next-cycle flag on to
	 * the SDK's order call.
	 */
	public void orderNext(Context context, String paycode, int count,
			boolean nextCycle, String orderID, GWCallback callback) {
		if (callback == null)
			throw new NullPointerException();
		if (checkInited(callback)) {
			mListener.setCallback(callback);
			mPurchase.order(context, paycode, count, orderID, nextCycle,
					mListener);
		}
	}

	@Override
	public void query(Context context, Map<String, String> params,
			GWCallback callback) {
		String paycode = params.get(OperatorKeys.MM.PAY_CODE);
		query(context, paycode, callback);
	}

	private void query(Context context, String paycode, GWCallback callback) {
		if (callback == null)
			throw new NullPointerException();
		if (checkInited(callback)) {
			mListener.setCallback(callback);
			mPurchase.query(context, paycode, mListener);
		}
	}

	@Override
	public void unsubscribe(Context context, Map<String, String> params,
			GWCallback callback) {
		String paycode = params.get(OperatorKeys.MM.PAY_CODE);
		unsubscribe(context, paycode, callback);
	}

	private void unsubscribe(Context context, String paycode,
			GWCallback callback) {
		if (callback == null)
			throw new NullPointerException();
		if (checkInited(callback)) {
			mListener.setCallback(callback);
			mPurchase.unsubscribe(context, paycode, mListener);
		}
	}

	@Override
	public void clearCache(Context context) {
		// mPurchase exists only after init has run.
		mPurchase.clearCache(context);
	}

	@Override
	public boolean isInited() {
		return mIsInited;
	}

	/**
	 * Reports the failure straight to the given callback without touching the listener, so a
	 * pending request's callback is not replaced.
	 */
	private boolean checkInited(GWCallback callback) {
		if (!mIsInited) {
			callback.handle(new GWMessage(State.Failed,
					"caused by init is haven't finished ！"));
			return false;
		} else {
			return true;
		}
	}

}
