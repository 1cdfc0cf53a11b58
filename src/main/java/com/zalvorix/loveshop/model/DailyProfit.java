/*
 * Holds one row of daily profit data that joins a customer's contact details with order fields.
 * type, name, tel, addr, order, date, theme, deposit and content come from the constructor. cusid,
 * realname, sex, mobile, cusName, placeTime, orderNum, image and house are filled only through
 * setters. deposit is kept as a string, not a number.
 */
package com.zalvorix.loveshop.model;

public class DailyProfit {
	/**
	 * Sets only the first nine fields; until their setters run, cusid stays 0 and the other later
	 * fields stay null.
	 */
	public DailyProfit(int type, String name, String tel, String addr,
			String order, String date, String theme, String deposit,
			String content) {
		super();
		this.type = type;
		this.name = name;
		this.tel = tel;
		this.addr = addr;
		this.order = order;
		this.date = date;
		this.theme = theme;
		this.deposit = deposit;
		this.content = content;
	}

	
	/**
	 * type is the only int passed to the constructor, and no range is enforced on it.
	 */
	private int type;
	private String name;
	private String tel;
	private String addr;
	private String order;
	private String date;

	public String getAddr() {
		return addr;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getDeposit() {
		return deposit;
	}

	public String getName() {
		return name;
	}

	public String getOrder() {
		return order;
	}

	public String getTel() {
		return tel;
	}

	public String getTheme() {
		return theme;
	}

	public int getType() {
		return type;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * These fields are declared below the first accessors but belong to the same object. theme,
	 * deposit and content are still set by the constructor even though they are declared here.
	 */
	private String theme;
	private String deposit;
	private String content;
	/**
	 * cusid defaults to 0, so a row built by the constructor alone reports customer id 0 rather
	 * than a missing value.
	 */
	private int cusid;
	private String realname;
	private String sex;
	private String mobile;
	private String cusName;
	private String placeTime;
	private String orderNum;
	private String image;
	private String house;

	public String getCusName() {
		return cusName;
	}

	public int getCusid() {
		return cusid;
	}

	public String getHouse() {
		return house;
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

	public String getRealname() {
		return realname;
	}

	public String getSex() {
		return sex;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public void setCusid(int cusid) {
		this.cusid = cusid;
	}

	public void setHouse(String house) {
		this.house = house;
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

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}


}
