/*
 * Holds one customer order as the constructor receives it: an int id, order number, place time,
 * customer name, sex, mobile, a double deposit, a theme and an image string. Nothing is parsed, so
 * placeTime and mobile keep the caller's text, and each field can be replaced through its setter.
 */
package com.zalvorix.loveshop.model;

public class CustomOrder {

	/**
	 * Arguments follow field order, with deposit the only floating-point value, placed between
	 * mobile and theme.
	 */
	public CustomOrder(int id, String orderNum, String placeTime,
			String cusName, String sex, String mobile, double deposit,
			String theme, String image) {
		super();
		this.id = id;
		this.orderNum = orderNum;
		this.placeTime = placeTime;
		this.cusName = cusName;
		this.sex = sex;
		this.mobile = mobile;
		this.deposit = deposit;
		this.theme = theme;
		this.image = image;
	}
	private int id;
	private String orderNum;
	private String placeTime;
	private String cusName;
	private String sex;
	private String mobile;
	/**
	 * Held as a double, unlike the String amount in Accounts and the String deposit in
	 * DailyProfit.
	 */
	private double deposit;
	private String theme;
	private String image;
	public String getCusName() {
		return cusName;
	}
	public double getDeposit() {
		return deposit;
	}
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getMobile() {
		return mobile;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getPlaceTime() {
		return placeTime;
	}
	public String getSex() {
		return sex;
	}
	public String getTheme() {
		return theme;
	}
	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setPlaceTime(String placeTime) {
		this.placeTime = placeTime;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}

	

}
