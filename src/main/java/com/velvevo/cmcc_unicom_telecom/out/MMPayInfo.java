/*
 * Holds the fields the MM SDK reports for a bill or query result, as the IPayInfo that GWCmccMM
 * attaches to a Success GWMessage. Any field may be null, and query results always leave tradeID
 * and orderType null.
 */
package com.velvevo.cmcc_unicom_telecom.out;

import com.velvevo.mergechannels.out.pay.IPayInfo;

public class MMPayInfo implements IPayInfo{
	
	public String orderId;
	public String paycode;
	public String leftDay;
	public String tradeID;
	public String orderType;
	
	@Override
	public String toString() {
		return "CmccMMResult [orderId=" + orderId + ", paycode=" + paycode
				+ ", leftDay=" + leftDay + ", tradeID=" + tradeID
				+ ", orderType=" + orderType + "]";
	}

	public MMPayInfo(String orderId, String paycode, String leftDay,
			String tradeID, String orderType) {
		super();
		this.orderId = orderId;
		this.paycode = paycode;
		this.leftDay = leftDay;
		this.tradeID = tradeID;
		this.orderType = orderType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPaycode() {
		return paycode;
	}

	public String getLeftDay() {
		return leftDay;
	}

	public String getTradeID() {
		return tradeID;
	}

	public String getOrderType() {
		return orderType;
	}

}
