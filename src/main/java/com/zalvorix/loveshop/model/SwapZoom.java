/*
 * Holds the data for the enlarged image shown after pulling down: collection count, like count,
 * category name, image address, image id, work id, position and style. There is no constructor, so
 * every field is null until its setter runs and any getter can return null.
 */
package com.zalvorix.loveshop.model;

/**
 * 拖下来看大图的实体类
 * 
 */
public class SwapZoom {
	/**
	 * Capitalised names; setCollectNum and setGoodNum assign them without this.
	 */
	private Integer CollectNum; // 收藏量
	private String description; // 分类名称
	private Integer GoodNum; // 点赞数
	/**
	 * Image id, kept separate from themetid, the work id.
	 */
	private Integer id; // 图片id
	private String image; // 图片地址
	private Integer themetid; // 作品id
	private Integer position;
	private Integer style;

	public Integer getCollectNum() {
		return CollectNum;
	}

	public String getDescription() {
		return description;
	}

	public Integer getGoodNum() {
		return GoodNum;
	}

	public Integer getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public Integer getPosition() {
		return position;
	}

	public Integer getStyle() {
		return style;
	}

	public Integer getThemetid() {
		return themetid;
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

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public void setStyle(Integer style) {
		this.style = style;
	}

	public void setThemetid(Integer themetid) {
		this.themetid = themetid;
	}

}
