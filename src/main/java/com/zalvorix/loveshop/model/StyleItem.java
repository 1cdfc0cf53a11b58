package com.zalvorix.loveshop.model;

/**
 * 装修风格: {"id":int,"name":String}
 */
public class StyleItem {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
