package com.zalvorix.loveshop.model;

/**
 * 云存储文件 (getPhoto: id, fileType, fileName, filePath, smalFilePath)
 */
public class GridItem {

	private int id;
	private String fileType;// folder | add | 图片
	private String fileName;
	private String filePath;// 原图
	private String smalFilePath;// 缩略图

	public GridItem(int id, String fileType, String fileName, String filePath, String smalFilePath) {
		this.id = id;
		this.fileType = fileType;
		this.fileName = fileName;
		this.filePath = filePath;
		this.smalFilePath = smalFilePath;
	}

	public int getId() {
		return id;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getSmalFilePath() {
		return smalFilePath;
	}
}
