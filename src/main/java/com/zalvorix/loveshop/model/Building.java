/*
 * Holds one building record: a numeric id, the community name, province, city, county and street
 * address, an int num and a faceimage string. The constructor fills every field at once, and the
 * setters replace them one by one. Because it is Serializable, the whole record can travel through
 * Java serialization.
 */
package com.zalvorix.loveshop.model;

import java.io.Serializable;

public class Building implements Serializable {

	private int id;
	private String communityname;
	private String province;
	private String city;
	private String county;
	private String address;
	private int num;
	private String faceimage;
	
	
	/**
	 * Arguments follow field order, with the three region strings before address and num and
	 * faceimage last.
	 */
	public Building(int id, String communityname, String province,
			String city, String county, String address, int num,
			String faceimage) {
		super();
		this.id = id;
		this.communityname = communityname;
		this.province = province;
		this.city = city;
		this.county = county;
		this.address = address;
		this.num = num;
		this.faceimage = faceimage;
	}
	public String getAddress() {
		return address;
	}
	public String getCity() {
		return city;
	}
	public String getCommunityname() {
		return communityname;
	}

	public String getCounty() {
		return county;
	}
	public String getFaceimage() {
		return faceimage;
	}
	public int getId() {
		return id;
	}
	public int getNum() {
		return num;
	}
	public String getProvince() {
		return province;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setProvince(String province) {
		this.province = province;
	}

}
