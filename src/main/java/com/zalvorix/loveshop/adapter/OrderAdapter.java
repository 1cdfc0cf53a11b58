/*
 * Binds an order into a row whose layout the caller supplies. It shows the order number behind a
 * fixed label, the placement time and the theme, plus the deposit joined with an empty string to
 * make text.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Order;

import java.util.List;

public class OrderAdapter extends GenericListAdapter<Order>{

	public OrderAdapter(Context context, List<Order> items, int resource) {
		super(context, items, resource);
	}

	@Override
	public void bindItem(ViewHolder holder, Order item) {
		((TextView)holder.findView(R.id.ordernumber)).setText("订单号："+item.getOrderNum());
		((TextView)holder.findView(R.id.time)).setText(item.getPlaceTime());
		((TextView)holder.findView(R.id.order_name)).setText(item.getTheme());
		((TextView)holder.findView(R.id.deposit)).setText(item.getDeposit()+"");
	}

}
