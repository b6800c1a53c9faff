/*
 * Connects the EgamePay SDK to the IOperator interface. init starts the SDK and records success in
 * mIsInited. order builds the SDK's parameter map from the caller's pay info and turns each SDK
 * outcome into a Success, Failed or Canceled GWMessage for the caller's GWCallback. Failure codes
 * become text through sMapMsgs. query and unsubscribe always report the channel as unsupported,
 * and clearCache does nothing.
 */
package com.velvevo.cmcc_unicom_telecom.telecom;

import android.content.Context;
import android.util.SparseArray;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.velvevo.cmcc_unicom_telecom.mm.IOperator;
import com.velvevo.cmcc_unicom_telecom.out.OperatorKeys;
import com.velvevo.mergechannels.out.GWCallback;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;

import java.util.HashMap;
import java.util.Map;

public class GWEgame implements IOperator {
	
	static final String PAY_HARD_CODE = "108462";
	static final String PAY_SOFT_CODE = "108463";
	
	/**
	 * Set to true only after EgamePay.init returns without throwing. Nothing in this class sets it
	 * back to false.
	 */
	private boolean mIsInited = false;
	
	/**
	 * Keys are ErrorCode values.
	 */
	static final SparseArray<String> sMapMsgs = new SparseArray<String>();
    static {
        // Every ErrorCode constant gets a text here, so payFailed finds a message for any code
        // that ErrorCode defines.
        sMapMsgs.put(ErrorCode.EMPTY_ACTIVITY, "activity cann't be null");
        sMapMsgs.put(ErrorCode.WRONG_FEEINFO_DAT, "wrong feeinfo.dat,please contact commercial affairs");
        sMapMsgs.put(ErrorCode.NOT_TELECOMMUNICATIONS, "not a user of telecommunications");
        sMapMsgs.put(ErrorCode.READ_APPINFO_FAILED, "read app info failed");
        sMapMsgs.put(ErrorCode.VERIFY_FAILED, "Applications check fails, reporting information is inconsistent with the current product");
        sMapMsgs.put(ErrorCode.WRONG_PROP_ALIAS, "Props alias error");
        sMapMsgs.put(ErrorCode.WRONG_PROP_PRICE, "Props price error");
        
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_CALLBACK_NULL, "callback cann't be null");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_INIT_FAILED, " pay failed by init failed ");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_SEND_SMS_FAILED, "pay failed by send sms failed");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_SERVER_CODE, "pay failed by server code error");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_TOO_FAST, "pay failed by too fast");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_WRONG_ARGS_FORMAT, "Custom parameter format error");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_WRONG_CHANNEL_ID, "pay failed by wrong channel id");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_WRONG_DATA, "Billing serial data anomalies");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_WRONG_NET, "net error");
        sMapMsgs.put(ErrorCode.PAY_FAILED_BY_WRONG_PROP_ALIAS, "pay failed by wrong props alias");
        
    }
    
	
	/**
	 * The callback fires exactly once. On an exception it gets a Failed message with the exception
	 * text, and the method returns before mIsInited is set, so isInited stays false.
	 */
	@Override
	public void init(Context context, Map<String, String> settings,
			GWCallback callback) {
		try {
			EgamePay.init(context);
		} catch (Exception e) {
			callback.handle(new GWMessage(State.Failed, e));
			return;
		}
		
		mIsInited = true;
		callback.handle(new GWMessage(State.Success));
	}

	@Override
	public void order(Context context, Map<String, String> payinfo,
			final GWCallback callback) {
		
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// If PAY_DESC is absent, a null description is stored, because HashMap accepts null
		// values.
		paramMap.put("toolsDesc", payinfo.get(OperatorKeys.TeleCom.PAY_DESC));	// 道具描述
		// PAY_CODE wins over PAY_TOOL_ALIAS. If both are present, the pay code is sent as the
		// alias, and the alias key is read only when no pay code is given.
		String paycode = payinfo.get(OperatorKeys.TeleCom.PAY_CODE);
		String alias = paycode == null ? payinfo
				.get(OperatorKeys.TeleCom.PAY_TOOL_ALIAS) : paycode;
		paramMap.put("toolsAlias", alias);	// 道具别名
		
		// The caller gets the outcome only through this listener, and each of the three branches
		// calls the callback once.
		EgamePay.pay(context, paramMap, new EgamePayListener() {
			
			@Override
			public void paySuccess(Map<String, String> params) {
				String label = params.get("toolsDesc");
				callback.handle(new GWMessage(State.Success, label));
			}
			
			@Override
			public void payFailed(Map<String, String> params, int code) {
				String label = params.get("toolsDesc");
				// Builds the text from the returned description and the code's mapped text. For
				// example, label "Gold" with code 206 gives "[ Gold ]: pay failed by too fast". A
				// code with no entry in sMapMsgs produces "null" after the colon.
				callback.handle(new GWMessage(State.Failed, "[ " + label  + " ]: " + sMapMsgs.get(code)));
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				String label = params.get("toolsDesc");
				callback.handle(new GWMessage(State.Canceled, label));
			}
		});

	}
	@Override
	public void query(Context context, Map<String, String> params,
			GWCallback callback) {
		// Queries are not offered for this channel, so the method answers Failed at once.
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
