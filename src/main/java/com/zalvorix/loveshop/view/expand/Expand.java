package com.zalvorix.loveshop.view.expand;

/**
 * 
 *          这是一个辅助类
 */
public class Expand {

	private String	times		= "";
	private String	amttol	= "";
	private String	enddate	= "";

	/**
	 * All three values stay strings; ExpandTabView parses amttol as a number and splits enddate on
	 * '/'.
	 */
	public Expand(String times, String amttol, String enddate) {
		this.times = times;
		this.amttol = amttol;
		this.enddate = enddate;
	}

	public String getAmttol() {
		return amttol;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getTimes() {
		return times;
	}

	public void setAmttol(String amttol) {
		this.amttol = amttol;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setTimes(String times) {
		this.times = times;
	}
}
