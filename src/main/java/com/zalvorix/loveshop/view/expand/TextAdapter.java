package com.zalvorix.loveshop.view.expand;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Text cells for a grid of choices. The selected cell gets the first background and a blue text,
 * the others the second background. A tap selects the cell and reports its text; with isShow, a
 * tap on the selected cell clears the choice and reports no text.
 */
public class TextAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final String[] items;
	private final int selectedDrawable;
	private final int normalDrawable;
	private final boolean isShow;
	private int textSize = 14;
	private int selectedPosition = -1;
	private OnItemClickListener onItemClickListener;

	public TextAdapter(Context context, String[] items, int selectedDrawable, int normalDrawable, boolean isShow) {
		this.context = context;
		this.items = items;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
		this.isShow = isShow;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		onItemClickListener = l;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
		boolean selected = position == selectedPosition;
		tv.setText(items[position]);
		tv.setTextSize(textSize);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setBackgroundResource(selected ? selectedDrawable : normalDrawable);
		tv.setTextColor(selected ? Color.rgb(0x0d, 0x97, 0xfd) : Color.DKGRAY);
		tv.setTag(position);
		tv.setOnClickListener(this);
		return tv;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		boolean clear = isShow && position == selectedPosition;
		setSelectedPosition(clear ? -1 : position);
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(v, position, clear ? null : items[position]);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, String text);
	}
}
