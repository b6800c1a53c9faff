/*
 * Operations a carrier payment channel offers; each request takes its parameters as a string map
 * keyed by OperatorKeys and reports to the given GWCallback, while clearCache and isInited take
 * none.
 */
package com.velvevo.cmcc_unicom_telecom.mm;

import android.content.Context;

import com.velvevo.mergechannels.out.GWCallback;

import java.util.Map;

public interface IOperator {
	public void init(Context context, Map<String, String> params,
			GWCallback callback);

	public void order(Context context, Map<String, String> params,
			GWCallback callback);

	public void query(Context context, Map<String, String> params,
			GWCallback callback);

	public void unsubscribe(Context context, Map<String, String> params,
			GWCallback callback);

	public void clearCache(Context context);

	public boolean isInited();
}
