/*
 * Carries the fields of a post being published: room style id, community id, content, customer
 * name, sex, brand, title, the chosen works and a list of "guess you like" works. There is no
 * constructor, so the ints start at 0 and every reference, lists included, is null until its
 * setter runs. Each field carries a BeanAnno marking: NUMBER for the ints, LIST for the lists and
 * the default otherwise.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.util.List;

public class PublishPhotos extends DataBaseParentBean {
	private static final long serialVersionUID = 1L;
	@BeanAnno(type = Type.NUMBER)
	private int apartmentId; // 房间样式
	@BeanAnno(type = Type.NUMBER)
	private int communityId; // 小区id
	@BeanAnno
	private String content; // 帖子内容
	@BeanAnno
	private String customerName;
	@BeanAnno(type = Type.LIST)
	private List<Design> image; // 所选作品id的列表
	/**
	 * ListDesign matches on work id and style, so contains or remove on this list finds entries by
	 * those two values, not by name or image.
	 */
	@BeanAnno(type = Type.LIST)
	private List<ListDesign> setEffect; // 猜你喜欢的作品列表
	@BeanAnno
	private String sex; // 男女性别
	@BeanAnno
	private String shopId; // 品牌
	@BeanAnno
	private String title; // 标题
	
	public int getApartmentId() {
		return apartmentId;
	}
	public int getCommunityId() {
		return communityId;
	}
	public String getContent() {
		return content;
	}
	public String getCustomerName() {
		return customerName;
	}
	public List<Design> getImage() {
		return image;
	}
	public List<ListDesign> getSetEffect() {
		return setEffect;
	}
	public String getSex() {
		return sex;
	}
	public String getShopId() {
		return shopId;
	}
	public String getTitle() {
		return title;
	}
	public void setApartmentId(int apartmentId) {
		this.apartmentId = apartmentId;
	}
	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setImage(List<Design> image) {
		this.image = image;
	}
	public void setSetEffect(List<ListDesign> setEffect) {
		this.setEffect = setEffect;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	
	
}
