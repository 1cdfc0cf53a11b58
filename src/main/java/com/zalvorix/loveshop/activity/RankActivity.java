package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.ItemRankAdapter;
import com.zalvorix.loveshop.model.ItemRank;
import com.zalvorix.loveshop.util.UpdateHelper;

import java.util.ArrayList;

/**
 * Ranking list screen; tapping the header toggles a dropdown popup.
 */
public class RankActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleText;
	
	@ViewInject(R.id.rankListView)
	private ListView rankListView;
	
	@ViewInject(R.id.headerLayout)
	private RelativeLayout headerLayout;
	
	@ViewInject(R.id.maskView)
	View maskView;
	
	private ArrayList<ItemRank> rankItems = new ArrayList<ItemRank>();
	
	private ItemRankAdapter rankAdapter = null;
	
	PopupWindow popupWindow = null;
	
	private void initPreferences() {
		titleText.setText("排行榜");
		loadItems();
		headerLayout.setOnClickListener(new RankClickListener(this));
	}
	
	/**
	 * The popup and its listeners are built once, on first use; later calls only show or hide it.
	 */
	void togglePopup(View v) {
		if(popupWindow == null) {
			View contentView = getLayoutInflater().inflate(R.layout.popup_window_rank, null);
			// Width is fixed at 110dp and height wraps the content. setFocusable(false) below
			// overrides the focusable flag passed here.
			popupWindow = new PopupWindow(contentView, UpdateHelper.dp2px(this, 110.0F), LayoutParams.WRAP_CONTENT,  true);
			
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
			
			// The mask touch and dismiss listeners are attached once, together with the popup.
			maskView.setOnTouchListener(new RankPopupTouchListener(this));
			popupWindow.setOnDismissListener(new RankPopupDismissListener(this));
		}

		if(popupWindow !=null &&popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if(popupWindow !=null &&!popupWindow.isShowing()) {
			// Shifted 225dp to the right of the anchor's left edge, directly under it.
			popupWindow.showAsDropDown(v, UpdateHelper.dp2px(this, 225.0F), 0);
		}
	}
	
	private void loadItems() {
		try {
			rankItems.add(new ItemRank(1, "张三", "100", "80", "1000", "120"));
			rankItems.add(new ItemRank(1, "王五", "100", "80", "10000", "110"));
			rankItems.add(new ItemRank(1, "赵六", "100", "80", "10000", "105"));
			rankItems.add(new ItemRank(1, "孙七", "100", "80", "10000", "95"));
			refreshAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The first call creates and binds the adapter over rankItems; later calls only notify, so
	 * rankItems must be changed in place, never replaced.
	 */
	private void refreshAdapter() {
		if(rankAdapter == null) {
			rankAdapter = new ItemRankAdapter(this, rankItems);
			rankListView.setAdapter(rankAdapter);
		} else {
			rankAdapter.notifyDataSetChanged();
		}
	}
	
	@OnClick({R.id.back_layout})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		ViewUtils.inject(this);
		
		initPreferences();
	}
}
