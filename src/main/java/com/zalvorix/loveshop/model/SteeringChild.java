/*
 * Represents one child item in a steering search result: an id, a name and a checked flag kept as
 * the string "0" or "1". Equality and hashing depend on the id alone. So an item matches another
 * with the same id in a list or set, whatever its name or checked state.
 */
package com.zalvorix.loveshop.model;

import com.zalvorix.loveshop.model.base.BeanAnno;
import com.zalvorix.loveshop.model.base.DataBaseParentBean;
import com.zalvorix.loveshop.model.base.Type;

import java.io.Serializable;

/**
 * 转向搜索结果条目
 * 
 * 
 */
public class SteeringChild  extends  DataBaseParentBean  implements Serializable{
	private static final long serialVersionUID = 1L;

 
	/**
	 * Starts as "0", but the constructor replaces it with whatever string is passed, unchecked.
	 */
	private String isChecked = "0"; // 1表示被选中 0 表示没被选中
	@BeanAnno(type = Type.NUMBER)
	private Integer id;
	private String name;
 

	public SteeringChild(int id,String name, String isChecked) {
		super();
		this.id=id;
		this.name = name;
		this.isChecked = isChecked;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof SteeringChild))
			return false;
		SteeringChild other = (SteeringChild) o;
		if (id == null) {
			if (other.getId() != null)
				return false;
		} else if (!id.equals(other.getId()))
			return false;
		return true;
	}

	public Integer getId() {
		return id;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Computes 31 * 1 + id: id 5 gives 36, and a null id gives 31.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public void setName(String name) {
		this.name = name;
	}

 
	
	
	

	
	
}
