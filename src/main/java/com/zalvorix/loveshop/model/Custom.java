/*
 * Holds one customer record: two int ids, scid and cusid, name and sex, int sms and phone values,
 * a photo string, province, city and county, and communicate and community strings. The
 * constructor sets every field, and each is exposed through a getter and setter pair with no
 * checks or conversion.
 */
package com.zalvorix.loveshop.model;

public class Custom {

	/**
	 * The twelve arguments map onto fields in the order listed, so adjacent strings such as
	 * province, city and county swap silently if a caller misorders them.
	 */
	public Custom(int scid, int cusid, String name, String sex, int sms,
			int phone, String photo, String province, String city,
			String county, String communicate, String community) {
		super();
		this.scid = scid;
		this.cusid = cusid;
		this.name = name;
		this.sex = sex;
		this.sms = sms;
		this.phone = phone;
		this.photo = photo;
		this.province = province;
		this.city = city;
		this.county = county;
		this.communicate = communicate;
		this.community = community;
	}
	private int scid;
	private int cusid;
	private String name;

	private String sex;
	private int sms;
	/**
	 * phone is an int, so a number is stored as its integer value: leading zeros are dropped and
	 * values above 2147483647 cannot be held.
	 */
	private int phone;
	private String photo;
	private String province;
	private String city;
	private String county;
	private String communicate;
	private String community;
	
	public String getCity() {
		return city;
	}
	public String getCommunicate() {
		return communicate;
	}
	public String getCommunity() {
		return community;
	}
	public String getCounty() {
		return county;
	}
	public int getCusid() {
		return cusid;
	}
	public String getName() {
		return name;
	}
	public int getPhone() {
		return phone;
	}
	public String getPhoto() {
		return photo;
	}
	public String getProvince() {
		return province;
	}
	public int getScid() {
		return scid;
	}
	public String getSex() {
		return sex;
	}
	public int getSms() {
		return sms;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCommunicate(String communicate) {
		this.communicate = communicate;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public void setCusid(int cusid) {
		this.cusid = cusid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(int phone) {
		this.phone = phone;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setScid(int scid) {
		this.scid = scid;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSms(int sms) {
		this.sms = sms;
	}

}
