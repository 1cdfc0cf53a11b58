package com.zalvorix.loveshop.model;

/**
 * Every field, including amount, is held as text. Callers parse amount themselves, and nothing
 * here checks format or null.
 */
public class Accounts {
	private String id;
	private String rq;
	private String pzh;
	private String mc;
	private String flag;
	private String amount;
	private String img_head;

	/**
	 * Seven String parameters in a row, so swapping two still compiles. Keep call sites in this
	 * order.
	 */
	public Accounts(String id, String rq, String pzh, String mc, String flag, String amount,
			String img_head) {
		super();
		this.id = id;
		this.rq = rq;
		this.pzh = pzh;
		this.mc = mc;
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

	public String getMc() {
		return mc;
	}

	public String getPzh() {
		return pzh;
	}

	public String getRq() {
		return rq;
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

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setPzh(String pzh) {
		this.pzh = pzh;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

}
