package com.zalvorix.loveshop.model;

/**
 * 充值记录 (getOrderList: date, name, remark, cash)
 */
public class PayItem {

	private String date;
	private String name;
	private String remark;
	private String cash;

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getCash() {
		return cash;
	}
}
