/*
 * Holds one target image for a swap view: description, image id and address, work image id, the
 * editor's name and id, room layout, category and collection status. There is no constructor, so
 * the Integer fields start null except code.
 */
package com.zalvorix.loveshop.model;

public class SwapBean {

	private String img_desc; // 图片描述
	private Integer imageId; // 图片的ID
	private String image; // 目标图片
	private String url; // 目标图片地址
	private Integer id; // 作品图片id
	private String name; // 参加编辑人员姓名
	private Integer shopId;// 参加编辑人员id
	/**
	 * Defaults to an empty string, as cata_name does, so both getters return non-null until a
	 * setter passes null.
	 */
	private String struct = "";// 户型
	private String cata_name = "";// 分类
	/**
	 * Starts at -1, meaning not yet known; a setter later stores 0 or 1.
	 */
	private Integer code = -1; // 收藏状态，0 已经收藏，1 未收藏,-1初始值

	public String getCata_name() {
		return cata_name;
	}

	public Integer getCode() {
		return code;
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

	public String getImg_desc() {
		return img_desc;
	}

	public String getName() {
		return name;
	}

	public Integer getShopId() {
		return shopId;
	}

	public String getStruct() {
		return struct;
	}

	public String getUrl() {
		return url;
	}

	public void setCata_name(String cata_name) {
		this.cata_name = cata_name;
	}

	public void setCode(Integer code) {
		this.code = code;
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

	public void setImg_desc(String img_desc) {
		this.img_desc = img_desc;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShopId(Integer shopId) {
		this.shopId = shopId;
	}

	public void setStruct(String struct) {
		this.struct = struct;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
