/*
 * Stand-in for the China Mobile MM billing SDK, which can't be had here. It bills nothing: every
 * order answers a not-paid code, unless a test's own call to setPaid(true) makes it answer paid.
 * Only the members this library calls.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Purchase {

	static final int INIT_OK = 100;
	static final int QUERY_BOUGHT = 101;
	static final int BILL_PAID = 102;
	static final int UNSUBSCRIBED = 103;
	static final int NO_APP_INFO = 110;
	static final int NOT_PAID = 401;
	static final int NOT_BOUGHT = 402;

	private static boolean sPaid = false;

	private String mAppId;
	private String mAppKey;
	private final Map<String, HashMap<String, String>> mBought = new HashMap<String, HashMap<String, String>>();

	/** For tests only: makes every later order answer paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init done";
		case QUERY_BOUGHT:
			return "bought";
		case BILL_PAID:
			return "paid";
		case UNSUBSCRIBED:
			return "unsubscribed";
		case NO_APP_INFO:
			return "appid or appkey missing";
		case NOT_PAID:
			return "not paid: the stand-in bills nothing";
		case NOT_BOUGHT:
			return "not bought";
		default:
			return "unknown code " + code;
		}
	}

	public void setAppInfo(String appid, String appkey) {
		mAppId = appid;
		mAppKey = appkey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(mAppId == null || mAppKey == null ? NO_APP_INFO : INIT_OK);
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		bill(paycode, null, false, listener);
	}

	public void order(Context context, String paycode, int count, boolean nextCycle,
			OnPurchaseListener listener) {
		bill(paycode, null, true, listener);
	}

	public void order(Context context, String paycode, int count, String orderID,
			boolean nextCycle, OnPurchaseListener listener) {
		bill(paycode, orderID, false, listener);
	}

	private void bill(String paycode, String orderID, boolean rented, OnPurchaseListener listener) {
		if (!sPaid) {
			listener.onBillingFinish(NOT_PAID, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("OrderId", orderID != null ? orderID : UUID.randomUUID().toString());
		result.put("Paycode", paycode);
		result.put("TradeID", UUID.randomUUID().toString());
		result.put("OrderType", rented ? "1" : "0");
		result.put("LeftDay", rented ? "30" : "");
		mBought.put(paycode, result);
		listener.onBillingFinish(BILL_PAID, result);
	}

	public void query(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = mBought.get(paycode);
		listener.onQueryFinish(result != null ? QUERY_BOUGHT : NOT_BOUGHT, result);
	}

	public void unsubscribe(Context context, String paycode, OnPurchaseListener listener) {
		listener.onUnsubscribeFinish(mBought.remove(paycode) != null ? UNSUBSCRIBED : NOT_BOUGHT);
	}

	public void clearCache(Context context) {
		mBought.clear();
	}
}
