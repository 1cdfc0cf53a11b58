package com.zalvorix.loveshop.model;

/**
 * 选择列表的条目（小区、建材类型、品牌）
 */
public class Area {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
