/*
 * Holds one single-item image thumbnail: collection and like counts, a description, the image
 * address and id, a work id, position, style, original width and height, and four ints for
 * on-screen size and location. There is no constructor, so the Integer fields are null and the int
 * fields are 0 until set. Nothing here links the original size to the m-prefixed values.
 */
package com.zalvorix.loveshop.model;

import java.io.Serializable;

/**
 * 单品图片缩略图实体类
 * 
 */
public class SingleDesign  implements Serializable{
	private static final long serialVersionUID = 1L;
	private Integer apartmentId;
	/**
	 * Capitalised field name whose setter assigns it without this; GoodNum works the same way.
	 */
	private Integer CollectNum;
	private String description; //图片名称
	private Integer GoodNum;
	private Integer height; // 图片的原高度
	private Integer id; // 作品id
	private String image; //  图片地址
	private Integer imageId; // 图片id
	/**
	 * Integer, so null means unset rather than the first position.
	 */
	private Integer position; // 作品在整个场景漫游中的位置
	private Integer style; // 主题风格 
	private Integer width; // 图片的原宽度
	/**
	 * Held apart from height and width; its getters and setters use the getm/setm spelling, e.g.
	 * getmHeight.
	 */
	private int mHeight;
	private int mLocationX;
	private int mLocationY;
	private int mWidth;
	public Integer getApartmentId() {
		return apartmentId;
	}
	public Integer getCollectNum() {
		return CollectNum;
	}
	public String getDescription() {
		return description;
	}
	public Integer getGoodNum() {
		return GoodNum;
	}
	public Integer getHeight() {
		return height;
	}
	public Integer getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public Integer getImageId() {
		return imageId;
	}
	public Integer getPosition() {
		return position;
	}
	public Integer getStyle() {
		return style;
	}
	public Integer getWidth() {
		return width;
	}
	public int getmHeight() {
		return mHeight;
	}
	public int getmLocationX() {
		return mLocationX;
	}
	public int getmLocationY() {
		return mLocationY;
	}
	public int getmWidth() {
		return mWidth;
	}
	public void setApartmentId(Integer apartmentId) {
		this.apartmentId = apartmentId;
	}
	public void setCollectNum(Integer collectNum) {
		CollectNum = collectNum;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGoodNum(Integer goodNum) {
		GoodNum = goodNum;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setImageId(Integer imageId) {
		this.imageId = imageId;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}
	public void setStyle(Integer style) {
		this.style = style;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	public void setmHeight(int mHeight) {
		this.mHeight = mHeight;
	}
	public void setmLocationX(int mLocationX) {
		this.mLocationX = mLocationX;
	}
	public void setmLocationY(int mLocationY) {
		this.mLocationY = mLocationY;
	}
	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

}
