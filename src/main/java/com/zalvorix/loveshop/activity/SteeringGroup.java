/*
 * Data bean for a steering group with an id, name, order, theme and a list of child entries. Each
 * field is marked with BeanAnno, and the child list is marked as a LIST type. It also keeps the
 * everyday steering activity passed in at construction.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.model.SteeringChild;
import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.Type;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;

import java.util.ArrayList;
import java.util.List;

class SteeringGroup extends DataBaseParentBean {
   final EverydaySteeringActivity activity;
	private static final long serialVersionUID = 1L;
	@BeanAnno
	private String id;
	@BeanAnno
	private String name;
	@BeanAnno
	private Integer order;
	@BeanAnno
	private String theme;
	
	/**
	 * details starts as an empty list rather than null.
	 */
	@BeanAnno(type = Type.LIST)
	private List<SteeringChild> details = new ArrayList<SteeringChild>();
	SteeringGroup(EverydaySteeringActivity activity){
	   super();
	   this.activity = activity;
	}

	public List<SteeringChild> getDetails() {
		return details;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}
	
	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}

}
