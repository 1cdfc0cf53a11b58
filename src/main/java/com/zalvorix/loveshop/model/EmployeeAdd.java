package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

/**
 * 新增员工, toString() is the addUser body.
 */
public class EmployeeAdd extends DataBaseParentBean {

	private static final long serialVersionUID = 1L;
	@BeanAnno
	private String shopId;
	@BeanAnno
	private String name;
	@BeanAnno
	private String contact;
	@BeanAnno
	private String sex;
	@BeanAnno
	private String birthday;
	@BeanAnno
	private String address;
	@BeanAnno
	private String post;
	@BeanAnno(type = Type.NUMBER)
	private int isDaywork;
	@BeanAnno(type = Type.NUMBER)
	private int isSupervision;
	@BeanAnno(type = Type.NUMBER)
	private int roleId;

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPost(String post) {
		this.post = post;
	}
	public void setIsDaywork(int isDaywork) {
		this.isDaywork = isDaywork;
	}
	public void setIsSupervision(int isSupervision) {
		this.isSupervision = isSupervision;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
}
