package com.zalvorix.loveshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dialog with an optional title bar over a list of DialogMenuItem texts. A tap on a row goes to
 * the OnOperItemClickL; the listener dismisses the dialog when it wants. Setters chain.
 */
public class NormalListDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ArrayList<DialogMenuItem> items;
	private OnOperItemClickL onOperItemClickL;
	private final TextView titleView;
	private final ListView listView;
	private final GradientDrawable background = new GradientDrawable();
	private final ItemAdapter adapter = new ItemAdapter();
	private int itemPressColor = Color.LTGRAY, itemTextColor = Color.BLACK;
	private float itemTextSize = 15, widthScale = 0.8f;

	public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.items = items;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		background.setColor(Color.WHITE);
		root.setBackgroundDrawable(background);
		titleView = new TextView(context);
		titleView.setPadding(dp(15), dp(10), dp(15), dp(10));
		root.addView(titleView);
		listView = new ListView(context);
		listView.setId(android.R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		root.addView(listView);
		setContentView(root);
	}

	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getContext().getResources().getDisplayMetrics());
	}

	@Override
	protected void onStart() {
		super.onStart();
		getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public NormalListDialog isTitleShow(boolean show) {
		titleView.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public NormalListDialog title(String title) {
		titleView.setText(title);
		return this;
	}

	public NormalListDialog titleTextSize_SP(float size) {
		titleView.setTextSize(size);
		return this;
	}

	public NormalListDialog titleBgColor(int color) {
		titleView.setBackgroundColor(color);
		return this;
	}

	public NormalListDialog titleTextColor(int color) {
		titleView.setTextColor(color);
		return this;
	}

	public NormalListDialog itemPressColor(int color) {
		itemPressColor = color;
		return this;
	}

	public NormalListDialog itemTextColor(int color) {
		itemTextColor = color;
		return this;
	}

	public NormalListDialog itemTextSize(float size) {
		itemTextSize = size;
		return this;
	}

	public NormalListDialog cornerRadius(float radius) {
		background.setCornerRadius(dp(radius));
		return this;
	}

	public NormalListDialog widthScale(float scale) {
		widthScale = scale;
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL l) {
		onOperItemClickL = l;
	}

	public void refresh(ArrayList<DialogMenuItem> items) {
		this.items = items;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onOperItemClickL != null) {
			onOperItemClickL.onOperItemClick(parent, view, position, id);
		}
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(itemPressColor));
			bg.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
			tv.setBackgroundDrawable(bg);
			tv.setPadding(dp(15), dp(12), dp(15), dp(12));
			tv.setTextColor(itemTextColor);
			tv.setTextSize(itemTextSize);
			tv.setText(items.get(position).operName);
			return tv;
		}
	}
}
