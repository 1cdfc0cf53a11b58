/*
 * Carries the data for one supervision record: a summary, user and shop ids, a dodate string, a
 * numeric supervisionFlag and a list of SteeringChild entries. It extends DataBaseParentBean, and
 * every field carries the BeanAnno marker. The flag is given the NUMBER type and the list the LIST
 * type, so code reading the annotation can tell them from the plain string fields.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.util.ArrayList;
import java.util.List;

public class AddSupervision extends DataBaseParentBean {

	private static final long serialVersionUID = 1L;
	  @BeanAnno
	  private String summary;
	  @BeanAnno
	  private String userId;
	  @BeanAnno
	   private String shopId;
	  /**
	   * Starts as an empty ArrayList, so getIds returns a usable list unless setIds is handed
	   * null.
	   */
	  @BeanAnno(type = Type.LIST)
	  private List<SteeringChild> ids = new ArrayList<SteeringChild>();
	  @BeanAnno
	  private String dodate;
	  @BeanAnno(type = Type.NUMBER)
	  private Integer supervisionFlag;
	public String getDodate() {
		return dodate;
	}
	public List<SteeringChild> getIds() {
		return ids;
	}
	public String getShopId() {
		return shopId;
	}
	public String getSummary() {
		return summary;
	}
	public Integer getSupervisionFlag() {
		return supervisionFlag;
	}
	public String getUserId() {
		return userId;
	}
	public void setDodate(String dodate) {
		this.dodate = dodate;
	}
	public void setIds(List<SteeringChild> ids) {
		this.ids = ids;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSupervisionFlag(Integer supervisionFlag) {
		this.supervisionFlag = supervisionFlag;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
