/*
 * Represents one parent item in a steering search. It holds its child list, a checked flag, a
 * select-all flag and the children picked so far. Callers set the flags and the selected list
 * separately; nothing here keeps selChilds, isSelAll or isChecked in step with detail.
 */
package com.zalvorix.loveshop.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 转向搜索父条目
 * 
 * 
 */
public class SteeringParent implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Not set by the constructor, so it is 0 until setId is called.
	 */
	private int id;
	private boolean isChecked = false; // 父条目是否被选中
	/**
	 * Starts as an empty list, so it is null only if setSelChilds passes null. getSelChilds
	 * returns this same list, letting callers add to it in place.
	 */
	private List<SteeringChild> selChilds = new ArrayList<SteeringChild>(); // 被选中的子条目信息；
	private boolean isSelAll = false; // 子条目是否被全选
	private String name; //父条目内容
	private List<SteeringChild> detail; //父条目内容的子条目列表

	public SteeringParent(String name, boolean isChecked,
			List<SteeringChild> detail) {
		super();
		this.name = name;
		this.isChecked = isChecked;
		this.detail = detail;
	}

	public List<SteeringChild> getDetail() {
		return detail;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SteeringChild> getSelChilds() {
		return selChilds;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isSelAll() {
		return isSelAll;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDetail(List<SteeringChild> detail) {
		this.detail = detail;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelAll(boolean isSelAll) {
		this.isSelAll = isSelAll;
	}

	public void setSelChilds(List<SteeringChild> selChilds) {
		this.selChilds = selChilds;
	}

}
