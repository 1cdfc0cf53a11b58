/*
 * Value type holding an int id and a name. toString returns the name, so an ArrayAdapter shows it
 * as the spinner row text. getId and getRoleId both read the same field, which setRoleId writes.
 */
package com.zalvorix.loveshop.activity;

public class Role {
	private int id;
	private String name;
	public Role() {
	}
	
	public Role(int id, String name) {
		this.id=id;
		this.name = name;
	}
	
	public int getId() {
		return id;
	}
	
	public int getRoleId() {
		return id;
	}
	
	public void setRoleId(int roleId) {
		this.id = roleId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		// A Role built with the no-argument constructor has a null name, so toString returns null
		// until setName is called.
		return getName();
	}
	
}
