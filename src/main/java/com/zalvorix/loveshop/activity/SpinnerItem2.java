package com.zalvorix.loveshop.activity;

public class SpinnerItem2 {
	private int id;
	private String name;
	public SpinnerItem2(int id, String name) {
		this.id=id;
		this.name = name;
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	@Override
	public String toString() {
		return getName();
	}
	
}
