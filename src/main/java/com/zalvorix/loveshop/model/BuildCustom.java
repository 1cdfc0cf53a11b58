package com.zalvorix.loveshop.model;

/**
 * 小区里的客户：姓名、户型、面积
 */
public class BuildCustom {
	private String name;
	private String apart;
	private int area;

	public String getName() {
		return name;
	}

	public String getApart() {
		return apart;
	}

	public int getArea() {
		return area;
	}
}
