/*
 * Holds one account entry as plain strings: id, date, voucherNo, name, flag, amount and img_head.
 * The constructor sets all of them together, and paired getters and setters read or replace each
 * one. No value is parsed or checked, so amount and date keep whatever text the caller passed, and
 * null stays null.
 */
package com.zalvorix.loveshop.model;

public class Accounts {
	private String id;
	private String date;
	private String voucherNo;
	private String name;
	private String flag;
	private String amount;
	private String img_head;

	/**
	 * Arguments map one-to-one onto fields in declaration order, with img_head last.
	 */
	public Accounts(String id, String date, String voucherNo, String name, String flag, String amount,
			String img_head) {
		super();
		this.id = id;
		this.date = date;
		this.voucherNo = voucherNo;
		this.name = name;
		this.flag = flag;
		this.amount = amount;
		this.img_head = img_head;
	}

	public String getAmount() {
		return amount;
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getImg_head() {
		return img_head;
	}

	public String getName() {
		return name;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public String getDate() {
		return date;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_head(String img_head) {
		this.img_head = img_head;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
