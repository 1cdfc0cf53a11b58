package com.zalvorix.loveshop.model;

/**
 * 下拉选项：值和显示文字
 */
public class SpinnerItem {
	private int value;
	private String label;

	public SpinnerItem(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return label;
	}
}
