/*
 * Holds one customer communication entry, namely its content, a name and a date string. The
 * constructor sets all three, and setters replace them with no checks.
 */
package com.zalvorix.loveshop.model;

public class CustomCommucation {

	public CustomCommucation(String content, String name, String date) {
		super();
		Content = content;
		Name = name;
		Date = date;
	}

	private String Content;
	private String Name;
	private String Date;

	public String getContent() {
		return Content;
	}

	public String getDate() {
		return Date;
	}

	public String getName() {
		return Name;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setName(String name) {
		Name = name;
	}

}
