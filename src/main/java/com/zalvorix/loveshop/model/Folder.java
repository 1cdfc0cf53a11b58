package com.zalvorix.loveshop.model;

/**
 * 云存储文件夹 (getPhotoAlbumNew: id, name, value, level, count)
 */
public class Folder {

	private int id;
	private String name;
	private String value;// 文件夹id
	private String level;// 文件夹层级
	private int count;// 图片张数

	public Folder(int id, String name, int count) {
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}
}
