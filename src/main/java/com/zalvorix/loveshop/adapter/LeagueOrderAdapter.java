/*
 * Binds a league order row with the brand name, its contributed order count as text, and the brand
 * logo loaded by URL with spacer_pad as the placeholder.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.LeagueOrder;

import java.util.List;

public class LeagueOrderAdapter extends GenericListAdapter<LeagueOrder> {

    public LeagueOrderAdapter(Context context, List<LeagueOrder> orders) {
        super(context, orders, R.layout.layout_league_item);
    }

    @Override
    public void bindItem(ViewHolder holder, LeagueOrder item) {
        TextView tv = (TextView) holder.findView(R.id.league_item_name);
        tv.setText(item.getBrandName());
        tv = (TextView) holder.findView(R.id.league_item_order_num);
        tv.setText(item.getContributeOrderNum() + "");
        // The placeholder also shows for an empty URI or a failed load. ViewHolder builds its
        // image options on a holder's first call and reuses them afterwards.
        holder.displayWithImageLoader(context, R.id.league_item_img, "http://img.example/images/picture/" + item.getLogo(), R.drawable.spacer_pad);
    }
}
