/*
 * Names one design category entry. The constructor sets only id and name, and SortId, Value,
 * categoryId and createTime stay null until their setters run. createTime is a plain string with
 * no parsing.
 */
package com.zalvorix.loveshop.model;

public class DesignType {
	  private Integer SortId;
	  private String name;
	  private Integer id;
	  /**
	   * The capitalized fields are assigned without this in setSortId and setValue, which works
	   * because the parameter names are lowercase.
	   */
	  private Integer Value;
	  private Integer categoryId;
	  private String createTime;
	  
	  public DesignType(Integer id,String name){
		  this.id = id;
		  this.name = name;
	  }
	  
	public Integer getCategoryId() {
		return categoryId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public Integer getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public Integer getSortId() {
		return SortId;
	}
	public Integer getValue() {
		return Value;
	}
	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSortId(Integer sortId) {
		SortId = sortId;
	}
	public void setValue(Integer value) {
		Value = value;
	}
	  
	  
}
