package com.zalvorix.loveshop.model;

import java.io.Serializable;

/**
 * A house type (apartment layout) of a community: name, floor area in ㎡, picture file name, and
 * u3dFlag "1" when a 3D/VR scene exists ("0" otherwise).
 */
public class HouseType implements Serializable {

	private int id;
	private String name;
	private String area;
	private String image;
	private String u3dFlag;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getArea() {
		return area;
	}

	public String getImage() {
		return image;
	}

	public String getU3dFlag() {
		return u3dFlag;
	}
}
