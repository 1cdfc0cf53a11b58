/*
 * Holds one row of the alliance merchants' industry order ranking: a brand's logo, its name and
 * its contributed order total. All three are set through the constructor and can be changed by
 * setters.
 */
package com.zalvorix.loveshop.model;

/**
 * 联盟商家行业订单排行
 * 
 */
public class LeagueOrder {
	
	private String logo;
	/**
	 * Stored as passed in; no range or sign check is made.
	 */
	private int contributeOrderNum; //贡献订单合计
	private String brandName;
	
	public LeagueOrder(String logo, int contributeOrderNum, String brandName) {
		super();
		this.logo = logo;
		this.contributeOrderNum = contributeOrderNum;
		this.brandName = brandName;
	}
	public String getBrandName() {
		return brandName;
	}
	public int getContributeOrderNum() {
		return contributeOrderNum;
	}
	public String getLogo() {
		return logo;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setContributeOrderNum(int contributeOrderNum) {
		this.contributeOrderNum = contributeOrderNum;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	

}
