package com.zalvorix.loveshop.model;

/**
 * 活动卡
 */
public class Card {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
