/*
 * List adapter that binds each Album into the design_album_item layout for the photos screen,
 * showing its name, its count and a checked marker. The marker follows the album's isCheck flag,
 * which the album click listener sets for the clicked row and clears for the others before
 * notifying this adapter.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;
import com.zalvorix.loveshop.model.Album;

import java.util.List;

class GuidePhotosAlbumAdapter extends GenericListAdapter<Album> {

	final GuidePhotosActivity activity;

	public GuidePhotosAlbumAdapter(GuidePhotosActivity activity,
			Context context, List<Album> albums) {
		super(context, albums, R.layout.design_album_item);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, Album t) {

		Log.i("info", "boolean===>" + t.isCheck + ",position=>" + holder.getPosition());
		TextView nameV = (TextView) holder.findView(R.id.design_name);
		nameV.setText(t.getName());

		TextView countV = (TextView) holder.findView(R.id.design_count);
		countV.setText(t.getCount() + "");
		View checkedV = holder.findView(R.id.design_checked);
		// Both branches set visibility because a reused row view may still carry the previous
		// album's state.
		if (t.isCheck) {
			checkedV.setVisibility(View.VISIBLE);
		} else {
			checkedV.setVisibility(View.GONE);
		}
	}
}
