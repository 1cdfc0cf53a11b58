/*
 * Represents one picture in a design collection, identified by the pair of id and typeFlag. equals
 * and hashCode read only those two fields, so copies with different image, size or like counts
 * still match. The constructor sets id, typeFlag, the image path, style and themetid. imageId
 * keeps its default 0, isCheck stays false, and the remaining fields stay null until set. It
 * extends DataBaseParentBean, with BeanAnno marking typeFlag and imageId as NUMBER.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.io.Serializable;

/**
 * 图片
 */
public class Design extends DataBaseParentBean implements Serializable {


	private static final long serialVersionUID = 1L;
	private String description;
	private String stylename;
	private String communityname;
	private String apartment;
	private Integer CollectNum;
	private Integer GoodNum;
	private Integer position;
	private Integer apartmentId;
	private Integer width;
	private Integer height;
	private String filePath;
	private boolean isCheck = false;
	@BeanAnno(type = Type.NUMBER)
	private Integer typeFlag = 0;// 自带1，自定义0
	/**
	 * The 0 defaults on id and style are replaced by the constructor's arguments, which may be
	 * null.
	 */
	private Integer id = 0;
	@BeanAnno(type = Type.NUMBER)
	private Integer imageId = 0;
	
	
	
	private Integer style = 0;
	private String image;//图片路径
	private Integer themetid;//风格

	/**
	 * Arguments land in id, typeFlag, image, style and themetid, in that order. A null id or
	 * typeFlag sends the object down the null branch of equals and gives it hash 31.
	 */
	public Design(Integer id, Integer typeFlag,String image,Integer style,Integer themetid) {
		super();
		this.id = id;
		this.typeFlag = typeFlag;
		this.image = image;
		this.style = style;
		this.themetid = themetid;
	}

	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
	
		if (that == null) {
			return false;
		}
		if (!(that instanceof Design)) {
			return false;
		}
		Design other = (Design) that;
		// If this object lacks id or typeFlag, it equals another only when that one has both null.
		// Otherwise both fields must match by Integer.equals, so (3, 0) equals (3, 0) but not (3,
		// 1).
		if (this.id == null || this.typeFlag == null) {
			if (other.id != null || other.typeFlag != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)
				|| !this.typeFlag.equals(other.typeFlag)) {
			return false;
		}
		return true;
	}

	public String getApartment() {
		return apartment;
	}

	public Integer getApartmentId() {
		return apartmentId;
	}

	public Integer getCollectNum() {
		return CollectNum;
	}

	public String getCommunityname() {
		return communityname;
	}

	public String getDescription() {
		return description;
	}

	public String getFilePath() {
		return filePath;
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

	public String getStylename() {
		return stylename;
	}

	public Integer getThemetid() {
		return themetid;
	}

	public Integer getTypeFlag() {
		return typeFlag;
	}

	public Integer getWidth() {
		return width;
	}


	@Override
	public int hashCode() {
		int prime = 31;
		int result = 0;
		// Adds the two Integer hashes plus 31: id 3 with typeFlag 0 yields 3 + 0 + 31 = 34, and a
		// missing field yields 31. Pairs with the same sum, such as (2, 1), also get 34, and
		// equals separates them.
		if (this.id != null && this.typeFlag != null) {
			result = id.hashCode() + typeFlag.hashCode();
		}
		result = result + prime;
		return result;
	
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public void setApartmentId(Integer apartmentId) {
		this.apartmentId = apartmentId;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCollectNum(Integer collectNum) {
		CollectNum = collectNum;
	}

	public void setCommunityname(String communityname) {
		this.communityname = communityname;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setGoodNum(Integer goodNum) {
		GoodNum = goodNum;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * Changing id or typeFlag alters both equality and hash, so set them before the object enters
	 * a hash-based collection, not after.
	 */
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

	public void setStylename(String stylename) {
		this.stylename = stylename;
	}

	public void setThemetid(Integer themetid) {
		this.themetid = themetid;
	}

	public void setTypeFlag(Integer typeFlag) {
		this.typeFlag = typeFlag;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}


}
