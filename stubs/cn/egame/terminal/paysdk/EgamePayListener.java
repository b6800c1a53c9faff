/*
 * Stand-in for the China Telecom billing SDK's listener, which can't be had here.
 * Only the members this library calls.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int code);

	void payCancel(Map<String, String> params);
}
