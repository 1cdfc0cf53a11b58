package com.zalvorix.loveshop.model;

/**
 * 排行榜条目：订单数、客户数、收款金额、综合分数
 */
public class ItemRank {
	private int id;
	private String name;
	private String orderNum;
	private String customNum;
	private String money;
	private String score;

	public ItemRank(int id, String name, String orderNum, String customNum, String money, String score) {
		this.id = id;
		this.name = name;
		this.orderNum = orderNum;
		this.customNum = customNum;
		this.money = money;
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getCustomNum() {
		return customNum;
	}

	public String getMoney() {
		return money;
	}

	public String getScore() {
		return score;
	}
}
