/*
 * Names the map keys operators read from their params: APP_ID and APP_KEY for init, and the nested
 * interfaces per carrier for payment requests.
 */
package com.velvevo.cmcc_unicom_telecom.out;

public interface OperatorKeys {
	String APP_KEY = "appKey";
	String APP_ID = "appid";

	public interface MM extends OperatorKeys {
		String PAY_RENTED = "rented";
		String PAY_NEXT_CYCLE = "nextCycle";
		String PAY_COUNT = "count";

		/**
		 * Read by order, query and unsubscribe in GWCmccMM.
		 */
		String PAY_CODE = "mm_paycode";
	}

	public interface TeleCom {
		public String PAY_TOOL_ALIAS = "tool_alias";

		public String PAY_CODE = "telecom_paycode";
		public String PAY_DESC = "paydesc";

	}

	public interface Unicom {
		public String PAY_CODE = "unicom_paycode";
		public String PACK_AUTO = "packAuto";
	}
}
