package com.zalvorix.loveshop.view.dialog;

/**
 * One row of a NormalListDialog: its text and a value (an icon or an id, as the caller uses it).
 */
public class DialogMenuItem {

	public String operName;
	public int resId;

	public DialogMenuItem(String operName, int resId) {
		this.operName = operName;
		this.resId = resId;
	}
}
