/*
 * Binds one ranking row: a name and four labelled figures (orders, customers, cash received,
 * overall score), plus a medal image for the first three positions.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.ItemRank;

import java.util.List;

public class ItemRankAdapter extends GenericListAdapter<ItemRank> {

    public ItemRankAdapter(Context context, List<ItemRank> items) {
        super(context, items, R.layout.layout_rank_item);
    }

    @Override
    public void bindItem(ViewHolder holder, ItemRank item) {
        TextView tv = (TextView) holder.findView(R.id.accout_row_name);
        tv.setText(item.getName());

        tv = (TextView) holder.findView(R.id.accout_row_title);
        tv.setText(item.getOrderNum());
        tv = (TextView) holder.findView(R.id.accout_row_title);
        // Sets the order text again with its label and unit, so this value is the one the row
        // shows.
        tv.setText("订单数： " + item.getOrderNum() + "单");

        tv = (TextView) holder.findView(R.id.item_rank_custom_num);
        tv.setText("客户数： " + item.getCustomNum() + "个");
        tv = (TextView) holder.findView(R.id.item_rank_account_cash);
        tv.setText("收款金额： " + item.getMoney() + "元");
        tv = (TextView) holder.findView(R.id.item_rank_complete_rate);
        tv.setText("综合分数： " + item.getScore() + "分");

        // Uses the holder's position, which ViewHolder.obtain updates on reuse, so the medal
        // follows the list order and not the item. Position 1, for example, gets rank_2.
        switch (holder.getPosition()) {
            case 0:
                ImageView img = (ImageView) holder.findView(R.id.item_rank_img);
                // Made visible again in each medal case, because a recycled row from position
                // three or later was set invisible.
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.rank_1);
                break;
            case 1:
                img = (ImageView) holder.findView(R.id.item_rank_img);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.rank_2);
                break;
            case 2:
                img = (ImageView) holder.findView(R.id.item_rank_img);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.rank_3);
                break;
            default:
                // INVISIBLE rather than GONE keeps the image's space, so the text lines up with
                // the medal rows.
                holder.findView(R.id.item_rank_img).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
