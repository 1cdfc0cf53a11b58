/*
 * Carries the data for one enlarged image view: id, themetid, image, style and position, the
 * CollectNum and GoodNum counts, and description and name text. The constructor fills all nine
 * fields, and setters replace them one at a time.
 */
package com.zalvorix.loveshop.model;

/**
 * 放大图片展示
 *
 */
public class HouseSwapZoom {
    /**
     * The empty-string defaults are overwritten by the constructor, so a null description or name
     * argument leaves the field null, not empty.
     */
    private String description="";
	 private String name="";
	 private Integer CollectNum;
	 private Integer themetid;
	 private String image;
	 private Integer style;
	 private Integer GoodNum;
	 private Integer position;
	 private Integer id;
	/**
	 * Argument order differs from field order: id, themetid, image, style, position, then the two
	 * counts (lowercase collectnum and goodnum), then description and name.
	 */
	public HouseSwapZoom(Integer id,Integer themetid,String image,Integer style,Integer position,Integer collectnum,Integer goodnum,String description,String name){
	   this.id = id;
	   this.themetid = themetid;
	   this.image = image;
	   this.style = style;
	   this.position = position;
	   this.CollectNum = collectnum;
	   this.GoodNum = goodnum;
	   this.description = description;
	   this.name = name;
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
	public Integer getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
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
	public void setName(String name) {
		this.name = name;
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
