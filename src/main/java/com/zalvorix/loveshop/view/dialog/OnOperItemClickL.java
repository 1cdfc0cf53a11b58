package com.zalvorix.loveshop.view.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 各种item类型的回调监听器
 */
public interface OnOperItemClickL {
	/**
	 * item上的点击回调
	 * 
	 * @param parent
	 *            此item上父控件的引用
	 * @param view
	 *            此item的引用
	 * @param position
	 *            item的位置
	 * @param id
	 *            item的id
	 */
	public void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
