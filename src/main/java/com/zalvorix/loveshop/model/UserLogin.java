package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;

/**
 * 登录请求体: toString gives {"userName":...,"password":...}
 */
public class UserLogin extends DataBaseParentBean {

	private static final long serialVersionUID = 1L;
	@BeanAnno
	private String userName;
	@BeanAnno
	private String password;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
