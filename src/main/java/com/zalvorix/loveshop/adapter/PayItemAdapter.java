/*
 * Binds a payment row from a PayItem: its date, name, remark and cash.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.PayItem;

import java.util.List;

public class PayItemAdapter extends GenericListAdapter<PayItem> {

    public PayItemAdapter(Context context, List<PayItem> orders) {
        super(context, orders, R.layout.layout_pay_item);
    }

    @Override
    public void bindItem(ViewHolder holder, PayItem item) {
        // Every field is set on each bind, so a recycled row never keeps text from another
        // payment.
        TextView tv = (TextView) holder.findView(R.id.pay_item_date);
        tv.setText(item.getDate());
        tv = (TextView) holder.findView(R.id.accout_row_name);
        tv.setText(item.getName());
        tv = (TextView) holder.findView(R.id.pay_item_num);
        // The remark fills the view with id pay_item_num.
        tv.setText(item.getRemark());
        tv = (TextView) holder.findView(R.id.pay_item_cash);
        tv.setText(item.getCash());
    }

}
