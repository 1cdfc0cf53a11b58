/*
 * Handles a pick in the source-type menu. The chosen entry's operName is copied onto the stored
 * view when it is a TextView. Positions 0 and 1 set sourceType, the header colour and
 * achievementUrl, and then the data reloads and the menu dialog closes.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.OnOperItemClickL;

class DailyProfitMenuItemListener implements OnOperItemClickL {

	private final DailyProfitActivity activity;
	/**
	 * This view, given at construction and not the clicked row passed to onOperItemClick, is the
	 * one that receives the chosen label.
	 */
	private final View view;

	DailyProfitMenuItemListener(DailyProfitActivity dailyProfitActivity,View v){
		this.activity=dailyProfitActivity;
		this.view =v;
	}
	
	@Override
	public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.view!=null&&this.view instanceof TextView){
			((TextView)this.view).setText(activity.menuItems.get(position).operName);
		}
		if(position==0){
			activity.sourceType = 0;
			activity.headerLayout.setBackgroundColor(Color.parseColor(""));
			activity.achievementUrl = "http://api.shop.example/app/api/achievementService/getAchievementOfNol";
		}else if(position==1){
			activity.sourceType = 1;
			activity.headerLayout.setBackgroundColor(Color.parseColor(""));
			activity.achievementUrl = "http://api.shop.example/app/api/achievementService/getShopOrdersNol";
		}
		// Any other position keeps the previous sourceType and URL but still reloads with them.
		activity.loadData(activity.achievementUrl);
		activity.menuDialog.dismiss();
		
	}
}
