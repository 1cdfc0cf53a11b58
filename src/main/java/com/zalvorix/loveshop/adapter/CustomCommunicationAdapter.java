/*
 * Binds one communication record into a row by setting its content, name and date texts. The
 * caller picks the row layout through the resource argument, and that layout supplies the three
 * views looked up here.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.CustomCommucation;

import java.util.List;

public class CustomCommunicationAdapter extends GenericListAdapter<CustomCommucation> {

	public CustomCommunicationAdapter(Context context,
			List<CustomCommucation> items, int resource) {
		super(context, items, resource);
	}

	@Override
	public void bindItem(ViewHolder holder, CustomCommucation item) {
		((TextView)holder.findView(R.id.communication_content)).setText(item.getContent());
		((TextView)holder.findView(R.id.user_name)).setText(item.getName());
		((TextView)holder.findView(R.id.tv_date)).setText(item.getDate());
		
	}

}
