/*
 * Holds one alliance profit list row: id, theme, selection time, start time and end time. All
 * except id are strings, and all are set by the constructor.
 */
package com.zalvorix.loveshop.model;

/**
 * 联盟收益榜ListView实体类
 * 
 */
public class Profit {

	private int id;
	private String theme;
	private String selectTime;
	private String starTime;
	private String endTime;

	public Profit(int id, String theme, String selectTime, String starTime,
			String endTIme) {
		super();
		this.id = id;
		this.theme = theme;
		this.selectTime = selectTime;
		this.starTime = starTime;
		this.endTime = endTIme;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	public String getSelectTime() {
		return selectTime;
	}

	public String getStarTime() {
		return starTime;
	}

	public String getTheme() {
		return theme;
	}

	/**
	 * Setter names differ from the getters: this one is setEndTIme and the start-time setter is
	 * setStartTime, while the getters are getEndTime and getStarTime.
	 */
	public void setEndTIme(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSelectTime(String selectTime) {
		this.selectTime = selectTime;
	}

	public void setStartTime(String starTime) {
		this.starTime = starTime;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

}
