/*
 * Shows a searchable list of areas and returns the chosen one to the caller as an activity result.
 * onCreate reads province, city, county, type, title, tip and typeId from the launching intent.
 * initViews then labels the screen, focuses the search box and wires SearchTextWatcher2 and row
 * clicks. postAreaRequest posts a JSON body to a given URL with AreaRequestCallback, and
 * initPreferences attaches or refreshes the AreaAdapter over areas. A row click, or the extra
 * button shown when type is 1, sets RESULT_OK with areaName and buildId and then finishes.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Area;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.view.ClearEditText;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * 地址选择
 * 
 * @ClassName: ChooseAreaActivity
 * 
 */
public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.txt_item)
	TextView titleView;
	@ViewInject(R.id.txt_right)
	TextView selfBuildButton;

	@ViewInject(R.id.area_list)
	ListView areaList;

	@ViewInject(R.id.ll_empty)
	LinearLayout emptyView;

	@ViewInject(R.id.filter_edit)
	ClearEditText searchEdit;

	@ViewInject(R.id.tip_txt)
	TextView tipView;

	/**
	 * Data list handed to AreaAdapter in initPreferences; selected rows are read back through
	 * areaAdapter.getItem.
	 */
	ArrayList<Area> areas = new ArrayList<Area>();
	private ArrayList<Area> sourceAreas = new ArrayList<Area>();
	AreaAdapter areaAdapter = null;

	private HttpHandler<String> handler = null;

	Gson gson = new Gson();

	/**
	 * Type from the intent, 0 if absent. A value of 1 turns on the 自建房 shortcut button, and the
	 * value is sent back when a row is selected.
	 */
	int areaType = 0;
	String province = "";
	String city = "";
	String county = "";

	private String title = "";
	private String tip = "";
	int typeId = 0;

	final void postAreaRequest(String text, String url) {

		try {
			RequestParams params = HttpHelper.createParams();

			Log.d("text", text);

			// Sent as UTF-8. Any exception, including an encoding one, is printed and no request
			// is made.
			params.setBodyEntity(new StringEntity(text, "UTF-8"));

			// Each call replaces handler, so onDestroy can cancel only the latest request.
			handler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new AreaRequestCallback(this));

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void initViews() {

		titleView.setText(title);
		tipView.setText(tip);
		searchEdit.setHint(tip);

		if (areaType == 1) {
			selfBuildButton.setText("自建房");
			selfBuildButton.setVisibility(View.VISIBLE);
		}

		// The field must be focusable in touch mode before requestFocus can land on it.
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();

		// The ListView shows emptyView whenever the adapter has no rows.
		areaList.setEmptyView(emptyView);
		areaList.setOnItemClickListener(this);

		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));

	}

	public void initPreferences() {

		if (areaAdapter == null) {
			// The first call creates the adapter over areas and attaches it; later calls only
			// signal a data change.
			areaAdapter = new AreaAdapter(this, this, areas);

			areaList.setAdapter(areaAdapter);

		} else {
			Log.i("info", "刷新数据");
			areaAdapter.notifyDataSetChanged();
		}
	}

	public void onBackPressed() {
		finish(); // 返回拦截
	}

	@OnClick({ R.id.ll_type_search, R.id.filter_img, R.id.txt_right, R.id.btn_back })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.txt_right:

			// Returns the fixed name 自建房 with buildId 0 and no type extra, unlike a row selection.
			Intent intent = new Intent();
			intent.putExtra("areaName", "自建房");
			intent.putExtra("buildId", 0);
			setResult(ChooseAreaActivity.RESULT_OK, intent);

			finish();

			break;

		case R.id.btn_back:

			finish();
			break;
		case R.id.filter_img:

			KeyboardUtils.hideKeyboard(this);

			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);

		ViewUtils.inject(this);

		// Missing extras leave the strings null and the ints 0, replacing the "" defaults.
		if (getIntent() != null) {

			province = getIntent().getStringExtra("province");
			city = getIntent().getStringExtra("city");
			county = getIntent().getStringExtra("county");

			areaType = getIntent().getIntExtra("type", 0);
			title = getIntent().getStringExtra("title");
			tip = getIntent().getStringExtra("tip");
			typeId = getIntent().getIntExtra("typeId", 0);
		}

		initViews();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		Log.i("info", "onDestroy====");
		if (handler != null) {
			handler.cancel();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Name and id come from the adapter's item at this position rather than from areas.
		String areaName = areaAdapter.getItem(position).getName();

		Intent intent = new Intent();

		intent.putExtra("type", areaType);
		intent.putExtra("areaName", areaName);
		intent.putExtra("buildId", areaAdapter.getItem(position).getId());

		setResult(ChooseAreaActivity.RESULT_OK, intent);

		finish();

	}
}
