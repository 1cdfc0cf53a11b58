/*
 * Binds a customer order into the fixed order-list row layout. It shows the order number behind a
 * fixed label, the placement time, the customer name, the theme, and the deposit behind a currency
 * label.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.CustomOrder;

import java.util.List;

public class CustomOrderAdapter extends GenericListAdapter<CustomOrder>{

	public CustomOrderAdapter(Context context, List<CustomOrder> items) {
		super(context, items, R.layout.activity_orderlist);
	}

	/**
	 * The deposit is joined with an empty string so that its value becomes text before setText.
	 */
	@Override
	public void bindItem(ViewHolder holder, CustomOrder item) {
		((TextView)holder.findView(R.id.ordernumber)).setText("订单号："+item.getOrderNum());
		((TextView)holder.findView(R.id.time)).setText(item.getPlaceTime());
		((TextView)holder.findView(R.id.user_name)).setText(item.getCusName());
		((TextView)holder.findView(R.id.order_name)).setText(item.getTheme());
		((TextView)holder.findView(R.id.deposit)).setText("定金￥"+item.getDeposit()+"");
	}

}
