/*
 * Holds one employee's results for display: name and image strings plus the int counts soldCardNum
 * and orderdNum, all set by the constructor.
 */
package com.zalvorix.loveshop.model;

public class EmployeeAchievement {

	public EmployeeAchievement(String name, String image, int soldCardNum,
			int orderdNum) {
		super();
		this.name = name;
		this.image = image;
		this.soldCardNum = soldCardNum;
		this.orderdNum = orderdNum;
	}


	private String name;
	private String image;
	/**
	 * The two counts have package access, so code in this package can read or change them without
	 * going through the accessors.
	 */
	int soldCardNum;
	int orderdNum;
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public int getOrderdNum() {
		return orderdNum;
	}
	public int getSoldCardNum() {
		return soldCardNum;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderdNum(int orderdNum) {
		this.orderdNum = orderdNum;
	}
	public void setSoldCardNum(int soldCardNum) {
		this.soldCardNum = soldCardNum;
	}

}
