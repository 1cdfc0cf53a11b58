package com.zalvorix.loveshop.model;

/**
 * 客户照片
 */
public class CustomPhoto {
	private String imageId;

	public CustomPhoto(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}
}
