package com.zalvorix.loveshop.model;

/**
 * 任务执行人: name, state (0 待阅, 1 已阅, 2 完成) and avatar file name.
 */
public class Person {

	private String name;
	private int state;
	private String image;

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	public String getImage() {
		return image;
	}
}
