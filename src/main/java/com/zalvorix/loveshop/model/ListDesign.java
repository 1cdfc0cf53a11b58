/*
 * Thumbnail entry for a "guess you like" work, built from an id, a style and display texts, with a
 * selection flag the UI can toggle. Equality and hashing use only the work id (themetid) and the
 * style. So two entries for the same work and style match in collections even when their names,
 * images or selection differ.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.io.Serializable;

/**
 * 猜你喜欢作品的缩略图实体类
 * @ClassName: ListDesign
 */
public class ListDesign   extends DataBaseParentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private String image; // 图片地址
	private String name; // 用户名
	@BeanAnno(type = Type.NUMBER)
	private Integer style; // 主题风格  1
	private String styleName; // 风格名称
	private String theme; // 作品主题
	@BeanAnno(type = Type.NUMBER)
	private Integer themetid; // 作品id  1
	
	/**
	 * Selection state; starts false and takes no part in equals or hashCode.
	 */
	private boolean isCheck = false ;
	

	public ListDesign(Integer id, Integer style, String styleName, String name,
			String theme, String image) {
		super();
		this.id = id;
		this.style = style;
		this.styleName = styleName;
		this.name = name;
		this.theme = theme;
		this.image = image;
		// themetid copies id, so right after construction the equality key is (id, style).
		this.themetid = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ListDesign))
			return false;
		ListDesign other = (ListDesign) o;
		// If either key is null here, the other object is equal only when both of its keys are
		// null; e.g. (null, 2) against another (null, 2) gives false because the other's style is
		// not null.
		if (themetid == null ||style == null) {
			if (other.getThemetid() != null || other.getStyle() != null)
				return false;
		} else if (!themetid.equals(other.getThemetid()) ||  !style.equals(other.getStyle()))
			return false;
		return true;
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

	public Integer getStyle() {
		return style;
	}

	public String getStyleName() {
		return styleName;
	}

	public String getTheme() {
		return theme;
	}

	public Integer getThemetid() {
		return themetid;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result=0;
		if (themetid == null || style == null) {
			result = 0;
		} else {

			result = themetid.hashCode() + style.hashCode();
		}
		// Adds 31 to the summed key hashes: themetid 7 and style 2 give 31 + 9 = 40, and any null
		// key gives 31.
		result = prime + result;

		return result;
	}
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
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

	public void setStyle(Integer style) {
		this.style = style;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setThemetid(Integer themetid) {
		this.themetid = themetid;
	}

}
