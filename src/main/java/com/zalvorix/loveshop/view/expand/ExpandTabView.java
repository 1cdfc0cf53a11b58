/*
 * Builds a horizontal tab strip whose tabs each open one shared PopupWindow below the strip,
 * holding a view supplied by the caller. setValue makes ToggleButton tabs; setValue2 makes
 * CheckableLinearLayout tabs that show a period label, an amount and an end date taken from Expand
 * objects. Both wrap each view in a RelativeLayout kept in mViewArray at the tab's index. A tab
 * click records selectPosition and runs startAnimation or startAnimation2, which show, swap or
 * close the popup, and onDismiss finishes a swap. The setTitle methods and setPrice8Date relabel
 * tabs later, and onPressBack or onPressBack2 close the popup from outside.
 */
package com.zalvorix.loveshop.view.expand;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.view.CheckableLinearLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private ArrayList<String>				mTextArray			= new ArrayList<String>();
	private ArrayList<Expand>	mTextArray2			= new ArrayList<Expand>();		// 设置tab值
	/**
	 * Popup content wrappers, indexed by the 0-based tag each tab gets in its setValue call, so
	 * the tag-to-view lookup assumes one setValue or setValue2 call per instance.
	 */
	private ArrayList<RelativeLayout>	mViewArray			= new ArrayList<RelativeLayout>();
	private ArrayList<ToggleButton>	mToggleButton	= new ArrayList<ToggleButton>();
	private ArrayList<LinearLayout>	mLinearLayout		= new ArrayList<LinearLayout>();
	private Context											mContext;
	private PopupWindow									popupWindow;

	/**
	 * Index of the last clicked tab, read from that tab's Integer tag; it picks the wrapper shown
	 * in the popup.
	 */
	int																	selectPosition;
	ToggleButton
																			selectedButton;
	CheckableLinearLayout
																			selectedLL;
	
	private int																displayWidth;
	private int																displayHeight;

	private final int													SMALL						= 0;
	/**
	 * Groups thousands and drops decimals, rounding half-even: 1234.56 becomes "1,235".
	 */
	NumberFormat															nf							= new DecimalFormat(",##0");

	OnButtonClickListener											mOnButtonClickListener;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 隐藏菜单
	 * 
	 */
	private void hideView() {
		// Only the view shown in the popup gets hideMenu; child 0 is the view passed in for that tab.
		View v = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
		if (v instanceof ViewBaseAction) {
			((ViewBaseAction) v).hideMenu();
		}
	}

	private void init(Context context) {
		// Skipped in the layout preview, where the context cast to Activity would fail; at runtime
		// the context must be an Activity so the screen size can be read.
		if (!isInEditMode()) {
			mContext = context;
			displayWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
			displayHeight = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
			setOrientation(LinearLayout.HORIZONTAL);
		}
	}

	/**
	 * 显示菜单
	 * 
	 * @param tag
	 */
	private void showPopup(int tag) {

		// The menu hook runs on the view of the newly selected tab before the popup content is
		// swapped to it.
		View v = mViewArray.get(selectPosition).getChildAt(0);

		if (v instanceof ViewBaseAction) {
			((ViewBaseAction) v).showMenu();
		}

		if (popupWindow.getContentView() != mViewArray.get(tag)) {
			popupWindow.setContentView(mViewArray.get(tag));
		}

		// The popup is anchored directly under this strip with no offset.
		popupWindow.showAsDropDown(this, 0, 0);
	}

	final void startAnimation() {

		// The popup is created on the first tab click, sized to the full display and left
		// unfocusable so taps outside it still reach the tabs.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth, displayHeight);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}

		// A just-checked tab opens the popup; if another tab's content is still showing, the old
		// content is hidden and dismissed, and onDismiss then shows the new one.
		if (selectedButton.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				hideView();
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			// An unchecked tab, from tapping the open tab again, just closes the popup.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
	}
	
	final void startAnimation2()
	{
		if (popupWindow == null) {
			popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth, displayHeight);
			popupWindow.setAnimationStyle(R.style.PopupAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
		}

		if (selectedLL.isChecked()) {
			if (!popupWindow.isShowing()) {
				showPopup(selectPosition);
			} else {
				hideView();
				popupWindow.setOnDismissListener(this);
				popupWindow.dismiss();
			}
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				hideView();
			}
		}
		Log.i("info", "startAnimation2======>");
	}

	public void setTitle(String title) {
	}

	/**
	 * 根据传入的位置来设定选择的title
	 * 
	 * @param title
	 * @param position
	 */
	public void setTitle(String title, int position) {
		// Positions past the last tab are ignored.
		if (position < mToggleButton.size()) {
			mToggleButton.get(position).setText(title);
		}
	}
	
	public void setTitle2(String title, int position)
	{
		Calendar cal = Calendar.getInstance(); // 当前日期
		int month = cal.get(Calendar.MONTH) + 1; // 获取月份
		// Any title containing the current month number is shown as "本月", e.g. in March "3月"
		// becomes "本月".
		if(title.contains(String.valueOf(month))){
			title = "本月";
		}
		if (position < mLinearLayout.size()) {
			((TextView)mLinearLayout.get(position).findViewById(R.id.tv_tip)).setText(title+"销售(元)  V");
		}
	}

	public String getTitle(int position) {
		if (position < mToggleButton.size() && mToggleButton.get(position).getText() != null) {
			return mToggleButton.get(position).getText().toString();
		}

		return "";
	}

	@Override
	public void onDismiss() {
		// Only reached through the swap path in startAnimation, where the listener is set just
		// before dismiss; clearing it afterwards keeps ordinary dismissals from reopening the
		// popup.
		showPopup(selectPosition);
		popupWindow.setOnDismissListener(null);
	}

	/**
	 * 设置tab上的数据，并且可以自定义之后的界面视图
	 */
	public void setValue(final ArrayList<String> textArray, ArrayList<View> mViews) {
		if (mContext == null) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTextArray = textArray;

		// textArray needs at least as many entries as mViews, since each tab reads its label at
		// the same index.
		for (int i = 0; i < mViews.size(); i++) {
			RelativeLayout r = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = 0;
			params.rightMargin = 0;

			r.addView(mViews.get(i), params);
			mViewArray.add(r);
			r.setTag(SMALL);
			ToggleButton tButton = (ToggleButton) inflater.inflate(R.layout.tab_menu_item, this, false);
			addView(tButton);
			TextView view = new TextView(mContext);
			view.setBackgroundResource(R.drawable.cp);
			// A 2-pixel divider goes between tabs but not after the last one, so children
			// alternate tab, divider, tab.
			if (i < mViews.size() - 1) {
				addView(view, new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT));
			}
			mToggleButton.add(tButton);
			tButton.setTag(i);
			tButton.setText(mTextArray.get(i));
			// Taps on the wrapper outside the supplied view close the popup.
			r.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			r.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_topbar));
			tButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ToggleButton tButton = (ToggleButton) v;
					// Tabs act as a single-choice group: the previously selected tab is unchecked
					// before the new one is recorded.
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
					}
					selectedButton = tButton;
					selectPosition = (Integer) selectedButton.getTag();
					startAnimation();
					// The listener fires only when a tab becomes checked, not when it closes the
					// popup.
					if (mOnButtonClickListener != null && tButton.isChecked()) {
						mOnButtonClickListener.onClick(selectPosition);
					}
				}
			});
		}

	}
	
	/**
	 * 设置tab上的数据，并且可以自定义之后的界面视图
	 */
	public void setValue2(ArrayList<Expand> textArray, ArrayList<View> mViews, int layId) {
		if (mContext == null) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTextArray2 = textArray;

		for (int i = 0; i < mViews.size(); i++) {
			RelativeLayout r = new RelativeLayout(mContext);
			
			if (r.getChildCount() > 0) {
				r.removeView(mViews.get(i));
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = 0;
			params.rightMargin = 0;

			r.addView(mViews.get(i), params);
			mViewArray.add(r);
			r.setTag(SMALL);
			CheckableLinearLayout ll = (CheckableLinearLayout) inflater.inflate(layId, this,
				false);
			addView(ll);
			TextView view = new TextView(mContext);
			view.setBackgroundResource(R.color.divider_line);
			if (i < mViews.size() - 1) {
				addView(view, new LinearLayout.LayoutParams(2, LayoutParams.MATCH_PARENT));
			}
			mLinearLayout.add(ll);
			ll.setTag(i);
			TextView monthV = (TextView)ll.findViewById(R.id.tv_tip);
			TextView moneyV = (TextView)ll.findViewById(R.id.tv_money);
			// A null end date leaves the label untouched, an empty one clears it, and otherwise
			// the two parts are shown swapped, e.g. "12/05" becomes "截止于05/12".
			if (null != mTextArray2.get(i).getEnddate()) {
				TextView enddateV = (TextView)ll.findViewById(R.id.tv_endtime);
				if("".equals(mTextArray2.get(i).getEnddate())) {
					enddateV.setText("");
				} else {
					String[] enddate = mTextArray2.get(i).getEnddate().split("/");
					enddateV.setText("截止于"+enddate[1]+"/"+enddate[0]);
				}
			}
			String times = mTextArray2.get(i).getTimes();
			Calendar cal = Calendar.getInstance(); // 当前日期
			int month = cal.get(Calendar.MONTH) + 1; // 获取月份
			if(times.contains(String.valueOf(month))){
				times = "本月";
			}
			monthV.setText(times+"销售(元)  V");
			
			if (null != mTextArray2.get(i).getTotalAmount() && !"".equals(mTextArray2.get(i).getTotalAmount())){
				// The amount is truncated toward zero without grouping, e.g. "1234.9" shows as
				// "1234"; a missing or empty amount shows "暂无数据".
				int amt = Double.valueOf((mTextArray2.get(i).getTotalAmount())).intValue();
				moneyV.setText(amt+"");
			} else {
				moneyV.setText("暂无数据");
			}
			
			r.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onPressBack2();
				}
			});
			r.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_topbar));
			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckableLinearLayout tButton = (CheckableLinearLayout) v;
					if (selectedLL != null && selectedLL != tButton) {
						selectedLL.setChecked(false);
					}
					selectedLL = tButton;
					selectPosition = (Integer) selectedLL.getTag();
					Log.i("info", "onClick======>");
					startAnimation2();
					if (mOnButtonClickListener != null && tButton.isChecked()) {
						mOnButtonClickListener.onClick(selectPosition);
					}
				}
			});
		}

	}

	/**
	 * Unlike setValue2, the amount here goes through nf with grouping and rounding, and the end
	 * date is always split, so it needs a '/'.
	 */
	public void setPrice8Date(Expand expand, int position) {
		try{
			if (position < mLinearLayout.size()) {
				if(expand.getTotalAmount()!=null&&!"".equals(expand.getTotalAmount())){
					((TextView) mLinearLayout.get(position).findViewById(R.id.tv_money)).setText(nf.format(Double.valueOf(expand
							.getTotalAmount())));
					String[] enddate = (expand.getEnddate()).split("/");
					((TextView) mLinearLayout.get(position).findViewById(R.id.tv_endtime)).setText("截止于"+enddate[1]+"/"+enddate[0]);
				} else {
					((TextView) mLinearLayout.get(position).findViewById(R.id.tv_money)).setText("暂无数据");
					((TextView) mLinearLayout.get(position).findViewById(R.id.tv_endtime)).setText("");
				}
			}
		} catch (Exception e) {
			// A number that fails to parse or a date without '/' lands here, leaving that tab's
			// labels partly updated.
			e.printStackTrace();
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener l) {
		mOnButtonClickListener = l;
	}

	/**
	 * Returns true only if a popup was showing and has now been closed, which also unchecks the
	 * selected ToggleButton.
	 */
	public boolean onPressBack() {
		boolean flag = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideView();
			if(selectedButton!=null){
				selectedButton.setChecked(false);
			}
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 收缩操作
	 * @return
	 */
	public boolean onPressBack2(){
		boolean flag = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			hideView();
			if(selectedLL!=null){
				selectedLL.setChecked(false);
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Receives the index of the tab that was just checked.
	 */
	public interface OnButtonClickListener {

		public void onClick(int selectPosition);
	}

}
