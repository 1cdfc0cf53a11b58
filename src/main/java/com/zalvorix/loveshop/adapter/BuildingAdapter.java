/*
 * Binds each Building to a list row: community name, user count, address, and a face image that
 * loads asynchronously.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Building;

import java.util.List;

public class BuildingAdapter extends GenericListAdapter<Building> {

	public BuildingAdapter(Context context, List<Building> buildings) {
		super(context, buildings, R.layout.layout_blding_list_item);
	}

	@Override
	public void bindItem(ViewHolder holder, Building item) {

		Log.i("info", "t==>" + item.getId());
		TextView tv = (TextView) holder.findView(R.id.blding_item_name);
		tv.setText(item.getCommunityname());
		tv = (TextView) holder.findView(R.id.blding_item_user_num);
		// Concatenation turns the count into text, because setText with a bare int looks up a
		// string resource.
		tv.setText(item.getNum() + "");
		tv = (TextView) holder.findView(R.id.blding_item_address);
		tv.setText(item.getAddress());
		// The image URL is the file name appended to a fixed picture path. The drawable shows
		// while loading, for an empty URI and on failure.
		holder.displayWithImageLoader(context, R.id.blding_item_img,
				"http://img.example/images/picture/" + item.getFaceimage(),
				R.drawable.ic_item_like_normal);
	}
}
