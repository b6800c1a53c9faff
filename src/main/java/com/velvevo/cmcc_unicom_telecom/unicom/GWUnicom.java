/*
 * Connects the Utils SDK to IOperator. init turns the PACK_AUTO setting into the SDK's integer
 * mode, starts the SDK and records success. order passes PAY_CODE to Utils.pay, and its listener
 * turns the numeric result flag into a State plus a UnicomPayInfo carrying a number and the SDK's
 * extras. query and unsubscribe report the channel as unsupported.
 */
package com.velvevo.cmcc_unicom_telecom.unicom;

import android.content.Context;
import android.util.Log;

import com.velvevo.cmcc_unicom_telecom.mm.IOperator;
import com.velvevo.cmcc_unicom_telecom.out.OperatorKeys;
import com.velvevo.cmcc_unicom_telecom.out.UnicomPayInfo;
import com.velvevo.mergechannels.out.GWCallback;
import com.velvevo.mergechannels.out.GWMessage;
import com.velvevo.mergechannels.out.State;
import com.unicom.dcLoader.Utils;

import java.util.Map;

public class GWUnicom implements IOperator {
	private boolean mIsInited = false;

	@Override
	public void init(Context context, Map<String, String> params,
			GWCallback callback) {
		try {
			// The mode is inverted from the setting: a missing value gives 0, "true" (in any case)
			// gives 0, and "false" or any other text gives 1, because parseBoolean returns false
			// for anything but "true".
			int packAuto;
			String packAutoStr = params.get(OperatorKeys.Unicom.PACK_AUTO);
			if(packAutoStr == null) {
				packAuto = 0;
			} else {
				packAuto = Boolean.parseBoolean(packAutoStr) ? 0 : 1;
			}
			Utils.getInstances().initSDK(context, packAuto);
		} catch (Exception e) {
			// On failure the method returns before mIsInited is set, so isInited keeps returning
			// false.
			callback.handle(new GWMessage(State.Failed, e));
			return;
		}
		
		mIsInited = true;
		callback.handle(new GWMessage(State.Success));
	}

	@Override
	public void order(Context context, Map<String, String> params,
			final GWCallback callback) {
		// If PAY_CODE is absent, null is passed on to pay.
		final String unicom_paycode = params.get(OperatorKeys.Unicom.PAY_CODE);
		Utils.getInstances().pay(context, unicom_paycode, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int flag, String extras) {
				// Flags map as 9 to Success with 1, 15 to Success with 2, 2 to Failed with 4, 3 to
				// Canceled with 5, and 6 to Indeterminate with 3. Each message carries the flag's
				// extras.
				switch (flag) {
				case 9:
					{
						// 成功 flag=9
						GWMessage gmsg = new GWMessage(State.Success);
						gmsg.setPayInfo(new UnicomPayInfo(1, extras));
						callback.handle(gmsg);
						break;
					}

				case 2:
					{
						// 失败 flag=2
						GWMessage gmsg = new GWMessage(State.Failed);
						gmsg.setPayInfo(new UnicomPayInfo(4, extras));
						callback.handle(gmsg);
						break;
					}

				case 15:
					{
						// 成功 flag=15
						GWMessage gmsg = new GWMessage(State.Success);
						gmsg.setPayInfo(new UnicomPayInfo(2, extras));
						callback.handle(gmsg);
						break;
					}
					
				case 3:
					{
						// 取消 flag=3
						GWMessage gmsg = new GWMessage(State.Canceled);
						gmsg.setPayInfo(new UnicomPayInfo(5, extras));
						callback.handle(gmsg);
						break;
					}

				case 6:
					{
						// 结果未定 flag=6
						GWMessage gmsg = new GWMessage(State.Indeterminate);
						gmsg.setPayInfo(new UnicomPayInfo(3, extras));
						callback.handle(gmsg);
						break;
					}

				// For any other flag the result is only logged and the callback is never called,
				// so the caller receives no result for that order.
				default:
					Log.e("order_unicom", "wrong flag = " + flag);
					break;
				}
			}
		});

	}
	
	@Override
	public void query(Context context, Map<String, String> params,
			GWCallback callback) {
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
