/*
 * Adapter that binds each Profit to a row inflated from profit_list_item and shows only its theme
 * in the title view; GenericListAdapter supplies the list, the inflation and the ViewHolder.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;
import com.zalvorix.loveshop.model.Profit;

import java.util.List;

class ActivityProfitAdapter extends GenericListAdapter<Profit> {
	/**
	 * Held so the adapter can reach its owning activity, though bindItem does not read it.
	 */
	final ActivityProfitActivity activity;

	public ActivityProfitAdapter(ActivityProfitActivity activity,
			Context context, List<Profit> profitList) {
		super(context, profitList, R.layout.profit_list_item);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, Profit profit) {
		TextView title = (TextView) holder
				.findView(R.id.profit_title_text);
		title.setText(profit.getTheme());
		Log.d("data", "data");
	}
}
