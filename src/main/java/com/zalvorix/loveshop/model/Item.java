package com.zalvorix.loveshop.model;

/**
 * 选项（进度、档次、风格、需求）: {"id":int,"name":String}
 */
public class Item {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
