/*
 * Holds one order list row: id, order number, placement time, deposit, theme and image. All are
 * given to the constructor and can be replaced by setters.
 */
package com.zalvorix.loveshop.model;

/**
 * 订单ListView实体类
 * 
 */
public class Order {

	private int id;
	private String orderNum;
	/**
	 * Placement time kept as a string, unparsed.
	 */
	private String placeTime;
	/**
	 * Deposit is a whole int, so fractional amounts cannot be stored; no range check is made.
	 */
	private int deposit;
	private String theme;
	private String image;

	public Order(int id, String orderNum, String placeTime, int deposit,
			String theme, String image) {
		super();
		this.id = id;
		this.orderNum = orderNum; //订单号
		this.placeTime = placeTime; //下单时间
		this.deposit = deposit; //定金
		this.theme = theme;
		this.image = image;
	}

	public int getDeposit() {
		return deposit;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getPlaceTime() {
		return placeTime;
	}

	public String getTheme() {
		return theme;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPlaceTime(String placeTime) {
		this.placeTime = placeTime;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

}
