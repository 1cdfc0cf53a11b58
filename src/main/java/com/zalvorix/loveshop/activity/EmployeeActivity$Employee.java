package com.zalvorix.loveshop.activity;

import java.io.Serializable;

public class EmployeeActivity$Employee implements Serializable {

	private int id;
	private String shopId;
	private String name;
	private String sex;
	private String contact;
	private String post;
	private String address;
	private String birthday;
	private int loginId;
	private String image;
	private String isa;
	private int isQuite;
	private int roleId;
	private int isDaywork;
	private int isSupervision;

	private Boolean isSelected = false;

	private String role = "";

	public EmployeeActivity$Employee(int id, String shopId, String name, String sex,
			String contact, String post, String address, String birthday,
			int loginId, String image, String isa, int isQuite, int roleId,
			int isDaywork, int isSupervision) {
		super();
		this.id = id;
		this.shopId = shopId;
		this.name = name;
		this.sex = sex;
		this.contact = contact;
		this.post = post;
		this.address = address;
		this.birthday = birthday;
		this.loginId = loginId;
		this.image = image;
		this.isa = isa;
		this.isQuite = isQuite;
		this.roleId = roleId;
		this.isDaywork = isDaywork;
		this.isSupervision = isSupervision;

		isSelected = false;
	}

	public String getAddress() {
		return address;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getContact() {
		return contact;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getIsDaywork() {
		return isDaywork;
	}

	public int getIsQuite() {
		return isQuite;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public int getIsSupervision() {
		return isSupervision;
	}

	public String getIsa() {
		return isa;
	}

	public int getLoginId() {
		return loginId;
	}

	public String getName() {
		return name;
	}

	public String getPost() {
		return post;
	}

	public String getRole() {
		return role;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getSex() {
		return sex;
	}

	public String getShopId() {
		return shopId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsDaywork(int isDaywork) {
		this.isDaywork = isDaywork;
	}

	public void setIsQuite(int isQuite) {
		this.isQuite = isQuite;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setIsSupervision(int isSupervision) {
		this.isSupervision = isSupervision;
	}

	public void setIsa(String isa) {
		this.isa = isa;
	}

	public void setLoginId(int loginId) {
		this.loginId = loginId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
