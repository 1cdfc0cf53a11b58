/*
 * Binds each Message's name and time into a row, reusing view ids named for the account layouts.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Message;

import java.util.List;

public class MessageAdapter extends GenericListAdapter<Message> {

    public MessageAdapter(Context context, List<Message> tasks) {
        super(context, tasks, R.layout.layout_message_item);
    }

    @Override
    public void bindItem(ViewHolder holder, Message item) {
        TextView tv = (TextView) holder.findView(R.id.accout_row_name);
        tv.setText(item.getName());
        tv = (TextView) holder.findView(R.id.accout_data_rq);
        // The time string is shown as given, with no formatting here.
        tv.setText(item.getTime());
    }
}
