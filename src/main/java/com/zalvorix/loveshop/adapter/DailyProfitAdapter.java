/*
 * Lists daily profit records in one of two row forms chosen by the hosting activity's sourceType.
 * When sourceType is 0, each row shows a customer with sex icon, name, phone and house. Any other
 * value shows an order row with number, time, customer name, deposit and content. The context must
 * be a DailyProfitActivity, because the constructor casts it. Each form stores its own holder
 * class in the view tag, and the count of two view types keeps recycling inside one form.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.DailyProfitActivity;
import com.zalvorix.loveshop.model.DailyProfit;
import com.zalvorix.loveshop.view.RoundConnerImageView;

import java.util.ArrayList;

public class DailyProfitAdapter extends BaseAdapter {
	private ArrayList<DailyProfit> profits = new ArrayList<DailyProfit>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read on every getItemViewType call, so changing sourceType and then calling
	 * notifyDataSetChanged switches every row to the other form.
	 */
	DailyProfitActivity activity;

	public DailyProfitAdapter(Context context, ArrayList<DailyProfit> profits) {
		this.context = context;
		this.profits = profits;
		this.activity = (DailyProfitActivity) context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows.
		return profits == null ? 0 : profits.size();
	}

	@Override
	public Object getItem(int position) {
		return profits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row gets the same type, because the choice depends on the activity and not on the
		// position. The returned value is always 0 or 1, which stays within the range below
		// getViewTypeCount that BaseAdapter requires.
		return activity.sourceType == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DailyProfitViewHolder dailyViewholder;
		OrderViewHolder orderViewHolder;
		// The list hands back a recycled convertView only for the same view type, so the tag cast
		// in each branch matches the holder class created for that type.
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_daily_hall_listview, parent, false);
				dailyViewholder = new DailyProfitViewHolder(this);
				dailyViewholder.photo = (RoundConnerImageView) convertView.findViewById(R.id.imageView);
				dailyViewholder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
				dailyViewholder.nameText = (TextView) convertView.findViewById(R.id.customNameTxt);
				dailyViewholder.phoneText = (TextView) convertView.findViewById(R.id.phoneTxt);
				dailyViewholder.addressText = (TextView) convertView.findViewById(R.id.addressTxt);
				convertView.setTag(dailyViewholder);
			} else {
				dailyViewholder = (DailyProfitViewHolder) convertView.getTag();
			}
			// A null sex, or any value other than 男, shows the girl icon.
			String sex = profits.get(position).getSex();
			if("男".equals(sex)){
				dailyViewholder.sexIcon.setImageResource(R.drawable.icon_boy);
			}else{
				dailyViewholder.sexIcon.setImageResource(R.drawable.icon_girl);
			}
			dailyViewholder.nameText.setText(profits.get(position).getRealname());
			dailyViewholder.phoneText.setText(profits.get(position).getMobile());
			dailyViewholder.addressText.setText(profits.get(position).getHouse());
			break;
		case 1:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_order_listview, parent, false);
				orderViewHolder = new OrderViewHolder(this);
				orderViewHolder.icon = (ImageView) convertView.findViewById(R.id.ordericon);
				orderViewHolder.orderNumText = (TextView) convertView.findViewById(R.id.ordernumber);
				orderViewHolder.placeTimeText = (TextView) convertView.findViewById(R.id.time);
				orderViewHolder.cusNameText = (TextView) convertView.findViewById(R.id.order_name);
				orderViewHolder.depositText = (TextView) convertView.findViewById(R.id.deposit);
				orderViewHolder.contentText = (TextView) convertView.findViewById(R.id.communication_content);
				convertView.setTag(orderViewHolder);
			} else {
				orderViewHolder = (OrderViewHolder) convertView.getTag();
			}
			// The order number is shown behind a fixed label prefix.
			orderViewHolder.orderNumText.setText("订单号："+profits.get(position).getOrderNum());
			orderViewHolder.placeTimeText.setText(profits.get(position).getPlaceTime());
			orderViewHolder.cusNameText.setText(profits.get(position).getCusName());
			orderViewHolder.depositText.setText(profits.get(position).getDeposit());
			orderViewHolder.contentText.setText(profits.get(position).getContent());
			break;
		default:
			break;
		}
		return convertView;
	}

}
