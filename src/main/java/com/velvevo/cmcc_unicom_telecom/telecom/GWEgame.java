package com.velvevo.cmcc_unicom_telecom.telecom;

import android.content.Context;
import android.util.SparseArray;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.velvevo.cmcc_unicom_telecom.mm.IOperator;
import com.velvevo.mergechannels.out.GWCallback;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the EgamePay SDK to GWCallback. Every result, including failures, goes to the callback
 * instead of being returned or thrown.
 */
public class GWEgame implements IOperator {
	
	static final String PAY_HARD_CODE = "108462";
	static final String PAY_SOFT_CODE = "108463";
	
	private boolean mIsInited = false;
	
	/**
	 * Keys are ErrorCode values, but the 2xx and 3xx entries use literal numbers, so they must be
	 * kept in step with ErrorCode by hand.
	 */
	static final SparseArray<String> sMapMsgs = new SparseArray<String>();
    static {
        sMapMsgs.put(ErrorCode.EMPTY_ACTIVITY, "activity cann't be null");
        sMapMsgs.put(ErrorCode.WRONG_FEEINFO_DAT, "wrong feeinfo.dat,please contact commercial affairs");
        sMapMsgs.put(ErrorCode.NOT_TELECOMMUNICATIONS, "not a user of telecommunications");
        sMapMsgs.put(ErrorCode.READ_APPINFO_FAILED, "read app info failed");
        sMapMsgs.put(ErrorCode.VERIFY_FAILED, "Applications check fails, reporting information is inconsistent with the current product");
        sMapMsgs.put(ErrorCode.WRONG_PROP_ALIAS, "Props alias error");
        sMapMsgs.put(ErrorCode.WRONG_PROP_PRICE, "Props price error");
        
        sMapMsgs.put(201, "callback cann't be null");
        sMapMsgs.put(200, " pay failed by init failed ");
        sMapMsgs.put(207, "pay failed by send sms failed");
        sMapMsgs.put(204, "pay failed by server code error");
        sMapMsgs.put(206, "pay failed by too fast");
        sMapMsgs.put(205, "Custom parameter format error");
        sMapMsgs.put(203, "pay failed by wrong channel id");
        sMapMsgs.put(301, "Billing serial data anomalies");
        sMapMsgs.put(300, "net error");
        sMapMsgs.put(202, "pay failed by wrong props alias");
        
    }
    
	
	@Override
	public void init(Context context, Map<String, String> settings,
			GWCallback callback) {
		try {
			EgamePay.init(context);
		} catch (Exception e) {
			callback.handle(new GWMessage(State.Failed, e));
			return;
		}
		
		// Set only after EgamePay.init returns without throwing, so a failed init leaves isInited
		// false.
		mIsInited = true;
		callback.handle(new GWMessage(State.Success));
	}

	@Override
	public void order(Context context, Map<String, String> payinfo,
			final GWCallback callback) {
		
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("toolsDesc", payinfo.get("paydesc"));	// 道具描述
		// telecom_paycode takes priority over tool_alias. When both are absent, the alias sent is
		// null.
		String alias = payinfo.get("telecom_paycode");
		String telecom_paycode = alias == null ? payinfo
				.get("tool_alias") : alias;
		paramMap.put("toolsAlias", telecom_paycode);	// 道具别名
		
		EgamePay.pay(context, paramMap, new EgamePayListener() {
			
			@Override
			public void paySuccess(Map<String, String> arg0) {
				String label = arg0.get("toolsDesc");
				callback.handle(new GWMessage(State.Success, label));
			}
			
			@Override
			public void payFailed(Map<String, String> arg0, int arg1) {
				String label = arg0.get("toolsDesc");
				// A code missing from sMapMsgs prints as "null", e.g. "[ Gold ]: null".
				callback.handle(new GWMessage(State.Failed, "[ " + label  + " ]: " + sMapMsgs.get(arg1)));
			}
			
			@Override
			public void payCancel(Map<String, String> arg0) {
				String label = arg0.get("toolsDesc");
				callback.handle(new GWMessage(State.Canceled, label));
			}
		});

	}
	@Override
	public void query(Context context, Map<String, String> params,
			GWCallback callback) {
		// Query and unsubscribe are not offered here; both always answer Failed with
		// MSG_CHANNEL_NOT_SUPPORT.
		callback.handle(new GWMessage(State.Failed, GWMessage.MSG_CHANNEL_NOT_SUPPORT));
	}

	@Override
	public void clearCache(Context context) {
	}

	@Override
	public boolean isInited() {
		return mIsInited;
	}

	@Override
	public void unsubscribe(Context context, Map<String, String> params,
			GWCallback callback) {
		callback.handle(new GWMessage(State.Failed, GWMessage.MSG_CHANNEL_NOT_SUPPORT));
	}

}
