/*
 * Describes one product that others are using: its name, image description, image id, owning
 * company id, type and room style. The fields are package-private and there is no constructor, so
 * the strings are null and shopId is 0 until set.
 */
package com.zalvorix.loveshop.model;

import java.io.Serializable;

/**
 * 大家正在用的产品 实体类
 * 
 */
public class UnityItem implements Serializable {
	private static final long serialVersionUID = 1L;
	String imgName; //产品名称
	String imgDesc; //产品图片描述
	/**
	 * The image id is a string here, as is apartmentId, while shopId is an int.
	 */
	String imageId; //产品图片ID
	int shopId; //产品所属公司id
	String styleName; //所属类型
	String apartmentId; //房间样式
	
	public String getApartmentId() {
		return apartmentId;
	}
	public String getImageId() {
		return imageId;
	}
	public String getImgDesc() {
		return imgDesc;
	}
	public String getImgName() {
		return imgName;
	}
	public int getShopId() {
		return shopId;
	}
	public String getStyleName() {
		return styleName;
	}
	public void setApartmentId(String apartmentId) {
		this.apartmentId = apartmentId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public void setImgDesc(String imgDesc) {
		this.imgDesc = imgDesc;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
	
	

}
