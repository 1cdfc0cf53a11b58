/*
 * Holds one task list row. The constructor sets id, comDate, content and relDate, while
 * releaseDate and finishDate are filled later by their setters.
 */
package com.zalvorix.loveshop.model;

/**
 * 任务ListView实体类
 * 
 */
public class Task {

	/**
	 * No field note; kept as a raw string like the other dates.
	 */
	private String comDate;
	private String content; //任务内容
	private String relDate; //关联日期
	private int id;
	/**
	 * Empty string rather than null until set, so callers can read it before the network value
	 * arrives.
	 */
	private String releaseDate = ""; //网络获取， 发布日期
	private String finishDate = ""; //网络获得， 完成日期

	public Task(int id, String comDate, String content, String relDate) {
		super();
		this.id = id;
		this.comDate = comDate;
		this.content = content;
		this.relDate = relDate;
	}

	public String getComDate() {
		return comDate;
	}

	public String getContent() {
		return content;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public int getId() {
		return id;
	}

	public String getRelDate() {
		return relDate;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setComDate(String comDate) {
		this.comDate = comDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRelDate(String relDate) {
		this.relDate = relDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

}
