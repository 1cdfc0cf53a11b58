/*
 * A white RelativeLayout that inflates a layout containing grid_view and fills it through a
 * TextAdapter with the given labels. It forwards each tap to OnSelectListener as the position and
 * the label, or an empty label when the tapped text is empty, and remembers that label in
 * showText. The item constructors set it up at once; the attribute constructors inflate nothing,
 * so the public init must be called before use. As a ViewBaseAction it answers ExpandTabView's
 * showMenu and hideMenu calls with no action.
 */
package com.zalvorix.loveshop.view.expand;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.zalvorix.loveshop.R;

/**
 * 
 *     条件筛选View
 */
public class PopFilterView extends RelativeLayout implements ViewBaseAction {

	private GridView						mListView;
	OnSelectListener						mOnSelectListener;
	private TextAdapter					adapter;
	View	contentView;

	/**
	 * Must be non-null at init, since its length is read at once.
	 */
	String[]						items						= null;
	/**
	 * Placeholder returned by getShowText until the first tap.
	 */
	String 								showText			= "item1";
	private int							mLayID					= R.layout.brandcompany_item_brandcategory_list;	
	private boolean				isShow					= false;
	private int 						size 						= 0;
	
	public PopFilterView(Context context, String[] items, int id) {
		super(context);
		this.items = items;
		mLayID = id;
		init(context);
	}
	
	public PopFilterView(Context context, String[] items, int id, boolean isShow) {
		super(context);
		this.items = items;
		mLayID = id;
		this.isShow = isShow;
		init(context);
	}

	public PopFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(Context context) {
		
		if (!isInEditMode()) {
			size = items.length;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Attaching to this view places the inflated layout inside it, and the layout must
			// contain a GridView with id grid_view.
			contentView = mInflater.inflate(mLayID, this, true);
			
			setBackgroundColor(Color.WHITE);

			mListView = (GridView) findViewById(R.id.grid_view);

			adapter = new TextAdapter(context, items, R.drawable.choose_item_left_selector,R.drawable.choose_item_right_selector, isShow);
			adapter.setTextSize(14);
			
			mListView.setAdapter(adapter);
			adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(View view, int position, String text) {
					// With no listener set, taps change nothing here, not even showText.
					if (mOnSelectListener != null) {
						if (TextUtils.isEmpty(text)) {
							showText = "";
							mOnSelectListener.getValue(view, position, "");
						} else {
							// 得到显示的名称
							showText = items[position];
							mOnSelectListener.getValue(view, position,items[position]);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Setup path for instances built from attributes; it takes the same arguments as the item
	 * constructors but uses 12 rather than 14 as the text size.
	 */
	public void init(Context context, String[] items, int id, boolean isShow) {
		if (!isInEditMode()) {
			this.items = items;
			this.isShow = isShow;
			mLayID = id;
			size = items.length;
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because the layout is attached to this view, inflate returns this view, so the
			// listener below receives the PopFilterView instead of the tapped cell.
			contentView = mInflater.inflate(mLayID, this, true);
			
			setBackgroundColor(Color.WHITE);

			mListView = (GridView) findViewById(R.id.grid_view);

			adapter = new TextAdapter(context, PopFilterView.this.items, R.drawable.choose_item_left_selector,R.drawable.choose_item_right_selector, isShow);
			adapter.setTextSize(12);
			mListView.setAdapter(adapter);
			adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(View view, int position, String text) {
					if (mOnSelectListener != null) {
						if (TextUtils.isEmpty(text)) {
							showText = "";
							mOnSelectListener.getValue(contentView, position, "");
						} else {
							// 得到显示的名称
							showText = PopFilterView.this.items[position];
							mOnSelectListener.getValue(contentView, position,PopFilterView.this.items[position]);
						}
					}
				}
			});
		}
	}

	/**
	 * Left empty, so closing the tab popup keeps the current selection.
	 */
	@Override
	public void hideMenu() {

	}

	/**
	 * 设置选中的位置
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		if (items != null && adapter != null) {
			// Positions at or beyond the item count are ignored.
			if (position < items.length) {
				adapter.setSelectedPosition(position);
			}
		}
	}

	@Override
	public void showMenu() {

	}
	
	public int getSize(){
		return size;
	}

	/**
	 * 设置点击的响应事件
	 * 
	 * @param listener
	 */
	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}
	
	/**
	 * Holds the last label passed to the listener, or an empty string after an empty-text tap.
	 */
	public String getShowText() {
		return showText;
	}

	public interface OnSelectListener {
		public void getValue(View view,int position, String showText);
	}
}
