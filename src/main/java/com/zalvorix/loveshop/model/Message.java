package com.zalvorix.loveshop.model;

/**
 * 消息：发送人和时间
 */
public class Message {
	private String name;
	private String time;

	public Message(String name, String time) {
		this.name = name;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}
}
