/*
 * Receives results from the MM purchase SDK and forwards each as a Message whose what is a
 * GWCmccMM FLAG code and whose obj is either the SDK reason text or an MMPayInfo. It also holds
 * the callback slot that GWCmccMM fills before a request and InternalHandler reads and clears; the
 * four download and apply hooks do nothing.
 */
package com.velvevo.cmcc_unicom_telecom.mm;

import android.os.Handler;
import android.os.Message;

import com.velvevo.cmcc_unicom_telecom.out.MMPayInfo;
import com.velvevo.mergechannels.out.GWCallback;
import com.zalritra.appframework.utils.Logger;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Turns SDK callbacks into Messages for the handler given at construction, so results reach the
 * GWCallback on that handler's thread. The message codes are the FLAG constants of GWCmccMM.
 */
public class IAPListenerImpl implements OnPurchaseListener {
	private final String TAG = "IAPListener";
	private final Handler iapHandler;
	/**
	 * Written by GWCmccMM and its handler; this class only stores it.
	 */
	private GWCallback callback;

	public IAPListenerImpl(Handler iapHandler) {
		this.iapHandler = iapHandler;
	}

	public GWCallback getCallback() {
		return callback;
	}

	public void setCallback(GWCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		Logger.d(TAG, "Init finish, status code = " + code);
		Message message = iapHandler.obtainMessage(GWCmccMM.FLAG_INIT);
		// The obj is the SDK reason text with a prefix, which InternalHandler passes to the
		// callback as the message text.
		message.obj = "初始化结果：" + Purchase.getReason(code);
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Logger.d(TAG, "billing finish, status code = " + code);
		// result only feeds the verbose log at the end; the handler receives MMPayInfo or the bare
		// reason text instead.
		String result = "订购结果：订购成功";
		// Only codes 102, 1001 and 104 take the success branch; any other code posts
		// FLAG_BILL_FAILED with the reason text.
		if ((code == 102) || (code == 1001) || (code == 104))
		{
			if (info != null) {
				String leftday = (String) info.get("LeftDay");

				// Each field is appended to the log text only when present and not blank, while
				// the MMPayInfo below takes the raw values, nulls included.
				if ((leftday != null) && (leftday.trim().length() != 0)) {
					result = result + ",剩余时间 ： " + leftday;
				}

				String orderID = (String) info.get("OrderId");
				if ((orderID != null) && (orderID.trim().length() != 0)) {
					result = result + ",OrderID ： " + orderID;
				}

				String paycode = (String) info.get("Paycode");
				if ((paycode != null) && (paycode.trim().length() != 0)) {
					result = result + ",Paycode:" + paycode;
				}

				String tradeID = (String) info.get("TradeID");
				if ((tradeID != null) && (tradeID.trim().length() != 0)) {
					result = result + ",tradeID:" + tradeID;
				}
				String ordertype = (String) info
						.get("OrderType");
				if ((ordertype != null) && (ordertype.trim().length() != 0)) {
					result = result + ",ORDERTYPE:" + ordertype;
				}

				Message message = iapHandler.obtainMessage(GWCmccMM.FLAG_BILL_OK);
				message.obj = new MMPayInfo(orderID, paycode, leftday, tradeID, ordertype);
				message.sendToTarget();
			}
		}else {
			result = "订购结果：" + Purchase.getReason(code);
			Message message = iapHandler.obtainMessage(GWCmccMM.FLAG_BILL_FAILED);
			message.obj = Purchase.getReason(code);
			message.sendToTarget();
		}

		Logger.v(TAG, "订购结果: " + result);

	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Logger.w(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		// Only code 101 counts as a successful query; its MMPayInfo has no tradeID or orderType.
		if (code == 101)
		{
			String leftday = (String) info.get("LeftDay");
			if ((leftday != null) && (leftday.trim().length() != 0)) {
				result = result + ",剩余时间 ： " + leftday;
			}

			String orderID = (String) info.get("OrderId");
			if ((orderID != null) && (orderID.trim().length() != 0)) {
				result = result + ",OrderID ： " + orderID;
			}

			String paycode = (String) info.get("Paycode");
			if ((paycode != null) && (paycode.trim().length() != 0)) {
				result = result + ",Paycode:" + paycode;
			}

			Message message = iapHandler.obtainMessage(GWCmccMM.FLAG_QUERY_OK);
			message.obj = new MMPayInfo(orderID, paycode, leftday, null, null);
			message.sendToTarget();
		} else {
			result = "查询结果：" + Purchase.getReason(code);
			Message message = iapHandler.obtainMessage(GWCmccMM.FLAG_QUERY_FAILED);
			message.obj = Purchase.getReason(code);
			message.sendToTarget();
		}
		Logger.v(TAG, "查询结果: " + result);

	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Every unsubscribe result, whatever the code, posts FLAG_CANCEL with the reason text,
		// which the handler reports as Success.
		iapHandler
				.obtainMessage(GWCmccMM.FLAG_CANCEL, Purchase.getReason(code))
				.sendToTarget();

	}

}
