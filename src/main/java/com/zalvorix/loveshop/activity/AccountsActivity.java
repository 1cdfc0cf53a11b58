package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.AccountAdapter;
import com.zalvorix.loveshop.model.Accounts;
import com.zalvorix.loveshop.view.expand.Expand;
import com.zalvorix.loveshop.view.expand.ExpandTabView;
import com.zalvorix.loveshop.view.expand.PopFilterView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 支付账户：按月份筛选的账户流水（日期行和明细行）。没有账户接口，列表只显示本页持有的条目。
 */
public class AccountsActivity extends BaseActivity implements OnRefreshListener2<ListView> {
	@ViewInject(R.id.title_view)
	TextView titleView;
	@ViewInject(R.id.expandtab_view)
	ExpandTabView expandTabView;
	@ViewInject(R.id.list_view)
	PullToRefreshListView refreshListView;
	PopFilterView filterView;

	ArrayList<Accounts> accounts = new ArrayList<Accounts>();
	private Handler handler = new AccountsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounts);
		ViewUtils.inject(this);
		titleView.setText("支付账户");

		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = (i + 1) + "月";
		}
		filterView = new PopFilterView(this, months, R.layout.brandcompany_item_brandcategory_list);
		filterView.setOnSelectListener(new AccountsFilterSelectListener(this));
		ArrayList<Expand> tabs = new ArrayList<Expand>();
		tabs.add(new Expand((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", null, null));
		ArrayList<View> views = new ArrayList<View>();
		views.add(filterView);
		expandTabView.setValue2(tabs, views, R.layout.accounts_tab_item);

		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setAdapter(new AccountAdapter(this, accounts));
	}

	/** 选中月份：收起筛选并更新标签 */
	void onFilterSelected(PopFilterView view, String text, int position) {
		expandTabView.onPressBack2();
		expandTabView.setTitle2(text, 0);
	}

	@OnClick({ R.id.left_button })
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
	}
}
