/*
 * Shows a dropdown popup built from an inflated layout whose one clickable row passes its text to
 * a listener and then closes the popup. The constructor inflates and configures everything at
 * once, so setText and setOnPopItemClickListener only act on views that already exist.
 * showPopupWindow toggles: it drops the popup below the anchor when hidden and dismisses it when
 * showing.
 */
package com.zalvorix.loveshop.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvorix.loveshop.R;

public class TopPopWindow extends PopupWindow implements View.OnClickListener {

	private LayoutInflater inflater = null;
	private View contentView = null;
	private int mWidth = 0;
	private int mHeight = 0;
	private int layoutResId = 0;

	private OnPopItemClickListener mOnPopItemClickListener;

	private Context mContext;

	public TopPopWindow(Activity ctx, int mWidth, int mHeight, int layoutResId) {
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = ctx;
		this.mWidth = mWidth;
		this.mHeight = mHeight;
		this.layoutResId = layoutResId;
		// animation style resource
		initTopLayout(this.layoutResId, R.style.TopPopupAnimation);
	}

	private void initTopLayout(int layoutResId, int styleid) {
		// A layoutResId of 0 selects the default layout; any layout must contain ll_one, or initView
		// fails.
		if (layoutResId == 0) {
			// default popup layout resource
			contentView = inflater.inflate(R.layout.popup_top_default, null);
		} else {
			contentView = inflater.inflate(layoutResId, null);
		}
		setContentView(contentView);
		// A width or height of 0 means wrap content; any other value is passed to the popup as
		// given.
		if (mWidth == 0) {
			this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			this.setWidth(mWidth);
		}
		if (mHeight == 0) {
			this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			this.setHeight(mHeight);
		}
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// The transparent background, together with focusable and outside-touchable, lets a touch
		// outside the popup close it.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(styleid);
		initView(layoutResId);
	}

	LinearLayout itemLayout;

	TextView itemText;

	private void initView(int layoutResId) {
		itemLayout = (LinearLayout) contentView.findViewById(R.id.ll_one);
		itemLayout.setOnClickListener(this);
		itemText = (TextView) contentView.findViewById(R.id.tv_one);
	}

	@Override
	public void onClick(View v) {
		// Without tv_one in the layout, itemText is null and no callback fires.
		if (mOnPopItemClickListener != null && itemText != null) {
			mOnPopItemClickListener.onPopItemClick(v, itemText.getText());
		}
		// The popup closes after every row click, whether or not a listener is set.
		dismiss();
	}

	public void setOnPopItemClickListener(OnPopItemClickListener listener) {
		mOnPopItemClickListener = listener;
	}

	public void setText(String text) {
		if (itemText != null) {
			itemText.setText(text);
		}
	}

	public interface OnPopItemClickListener {
		public void onPopItemClick(View view, CharSequence text);
	}

	public void showPopupWindow(View view) {
		if (!isShowing()) {
			// Half the anchor's layout-param width shifts the popup right, e.g. 200 gives 100;
			// WRAP_CONTENT (-2) gives -1 and MATCH_PARENT (-1) gives 0.
			int xoff = view.getLayoutParams().width / 2;
			this.showAsDropDown(view, xoff, 0);
		} else {
			this.dismiss();
		}
	}
}
