/*
 * Binds each employee achievement into a row with name, sold card count, ordered count and photo.
 * The photo is loaded from the picture server, with R.drawable.icon_inform as its fallback. Both
 * counts are joined with an empty string to turn them into text.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.EmployeeAchievement;

import java.util.List;

public class EmployeeAchievementAdapter extends
		GenericListAdapter<EmployeeAchievement> {

	public EmployeeAchievementAdapter(Context context,
			List<EmployeeAchievement> items) {
		super(context, items, R.layout.activity_employee_achievement_listview);
		 Log.d("why"," ");
	}

	@Override
	public void bindItem(ViewHolder holder, EmployeeAchievement item) {
		Log.d("data","asdasd");
		((TextView) holder.findView(R.id.user_name)).setText(item.getName());
		 ((TextView)holder.findView(R.id.saleNumber)).setText(item.getSoldCardNum()+"");
		 ((TextView)holder.findView(R.id.customeNumber)).setText(item.getOrderdNum()+"");
		 // The image name is appended to the fixed picture base URL without any check for an empty
		 // name.
		 holder.displayWithImageLoader(context, R.id.photoList, "http://images.example/images/picture/"+item.getImage(), R.drawable.icon_inform);
	}

}
