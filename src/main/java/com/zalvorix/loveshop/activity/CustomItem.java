/*
 * Selectable custom demand with a name, a description and its owning activity. Equality and
 * hashing use only the name, so two items with the same name but different descriptions count as
 * one entry in the selected list.
 */
package com.zalvorix.loveshop.activity;

import java.io.Serializable;

class CustomItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Transient, so serializing an item skips the activity; after deserialization this field is
	 * null.
	 */
	transient final AddCustomNextActivity activity;
	
	String name = "";
	private String description = "";

	public CustomItem(AddCustomNextActivity activity, String name, String desc) {
		this.activity = activity;
		this.name = name;
		description = desc;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof CustomItem))
			return false;
		CustomItem other = (CustomItem) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		int result1 = (name==null) ? 0 : name.hashCode();
		// A non-null name gives 31 plus name.hashCode() and a null name gives 31, so equal names
		// always give equal hashes, as equals requires.
		return prime + result + result1;
	}

}
