package com.zalvorix.loveshop.activity;

/**
 * One person the task can be given to.
 */
class PersonItem {
	final TaskPersonListActivity activity;
	private final int userId;
	private final String name;
	private final String post;
	private final String contact;

	PersonItem(TaskPersonListActivity activity, int userId, String name, String post, String contact, String extra) {
		this.activity = activity;
		this.userId = userId;
		this.name = name;
		this.post = post;
		this.contact = contact;
	}

	int getUserId() {
		return userId;
	}

	String getName() {
		return name;
	}

	String getUserName() {
		return name;
	}

	String getPhone() {
		return contact;
	}

	String getPosition() {
		return post;
	}
}
