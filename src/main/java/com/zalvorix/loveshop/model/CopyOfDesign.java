/*
 * Represents a design image record whose identity is the pair of id and typeFlag. equals and
 * hashCode read only those two fields, so two objects with the same pair match whatever image,
 * size or count data they carry. The constructor sets just that pair, and every other field stays
 * null (isCheck false) until its setter runs. It extends DataBaseParentBean, and typeFlag and
 * imageId carry BeanAnno with the NUMBER type.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.io.Serializable;

public class CopyOfDesign extends DataBaseParentBean implements Serializable {


	private static final long serialVersionUID = 1L;
	private String description;
	private String stylename;
	private String communityname;
	private String apartment;
	private Integer CollectNum;
	private String image;
	private Integer style;
	private Integer GoodNum;
	private Integer position;
	private Integer apartmentId;
	private Integer width;
	private Integer height;
	private String filePath;
	private boolean isCheck = false;
	@BeanAnno(type = Type.NUMBER)
	private Integer typeFlag = 0;// 自带1，自定义0
	private Integer id;
	@BeanAnno(type = Type.NUMBER)
	private Integer imageId;

	/**
	 * The default 0 on typeFlag is overwritten here, so passing null leaves typeFlag null and
	 * sends the object down the null branch of equals.
	 */
	public CopyOfDesign(Integer id,Integer typeFlag){
		this.id = id;
		this.typeFlag = typeFlag;
	}

	public boolean equals(Object that) {
		if (this == that) {
			return true;
		}
	
		if (that == null) {
			return false;
		}
		if (!(that instanceof CopyOfDesign)) {
			return false;
		}
		CopyOfDesign other = (CopyOfDesign) that;
		// When either key field here is null, the other object counts as equal only if its id and
		// typeFlag are both null. Otherwise both fields must match by Integer.equals, so (5, 1)
		// equals (5, 1) but not (5, 0).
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
		// Sums the two Integer hashes and then adds 31: id 5 with typeFlag 1 gives 5 + 1 + 31 =
		// 37, and an object missing either field gets 31. (6, 0) also gives 37, and equals tells
		// the two apart.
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
	 * id and typeFlag feed equals and hashCode, so changing either while the object sits in a
	 * hash-based set or map leaves it filed under its old hash.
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

	public void setTypeFlag(Integer typeFlag) {
		this.typeFlag = typeFlag;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

}
