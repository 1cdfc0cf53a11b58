package com.zalvorix.loveshop.view.expand;

/**
 * 
 *          这是一个辅助类
 */
public class Expand {

	private String	times		= "";
	private String	totalAmount	= "";
	private String	enddate	= "";

	/**
	 * All three values stay strings; ExpandTabView parses totalAmount as a number and splits enddate on
	 * '/'.
	 */
	public Expand(String times, String totalAmount, String enddate) {
		this.times = times;
		this.totalAmount = totalAmount;
		this.enddate = enddate;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getTimes() {
		return times;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
