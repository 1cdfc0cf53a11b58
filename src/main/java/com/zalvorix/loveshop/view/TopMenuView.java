package com.zalvorix.loveshop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip of the title bar: one tab per title, the first one selected. A tap selects the tab and
 * reports its index and title to the listener.
 */
public class TopMenuView extends LinearLayout implements View.OnClickListener {
	private onTopItemClickListener listener;

	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void init(Context context, String[] titles) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(context);
			tab.setText(titles[i]);
			tab.setTag(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 8, 24, 8);
			tab.setOnClickListener(this);
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		select(0);
	}

	public void setOnTopItemClickListener(onTopItemClickListener listener) {
		this.listener = listener;
	}

	private void select(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? Color.parseColor("#3F9FE0") : Color.WHITE);
			tab.setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
		}
	}

	@Override
	public void onClick(View v) {
		int index = indexOfChild(v);
		select(index);
		if (listener != null) {
			listener.onMenuViewClick(v, index, (String) v.getTag());
		}
	}

	public interface onTopItemClickListener {
		void onMenuViewClick(View v, int tabIndex, String tag);
	}
}
