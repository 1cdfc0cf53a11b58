package com.zalvorix.loveshop.model;

/**
 * 装修进度: {"id":int,"name":String}
 */
public class ScheduleItem {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
