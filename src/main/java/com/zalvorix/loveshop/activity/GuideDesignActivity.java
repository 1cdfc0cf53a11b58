/*
 * A picker screen that loads single-picture designs page by page from the getSinglePic service,
 * shows them in a pull-to-refresh grid, and lets the user check designs up to a limit before
 * returning the choice to the caller. initView reads any earlier selection and the limit from the
 * intent, then calls loadDesigns(null). loadDesigns uses a cached response keyed by the request
 * URL when one exists and otherwise posts a request handled by GuideDesignLoadCallback. The filter
 * ids, region fields and pageNo are shared state read each time a request is built; refresh,
 * pull-up and region changes reset or advance them and reload. Tapping done puts both selection
 * lists into the result intent.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.DesignAdapter2;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.DesignType;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.CityDialog;
import com.zalvorix.loveshop.view.expand.ExpandTabView;
import com.zalvorix.loveshop.view.expand.PopFilterDataSource;
import com.zalvorix.loveshop.view.expand.PopFilterView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 装修攻略单图设计选择
 */
public class GuideDesignActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener2<GridView> {

	@ViewInject(R.id.tvBbsTitle)
	TextView titleView;

	@ViewInject(R.id.tvReplay)
	TextView finishView;

	@ViewInject(R.id.gvSinglePic_select)
	PullToRefreshGridView gridView;

	@ViewInject(R.id.expandtab_view)
	ExpandTabView tabView;

	@ViewInject(R.id.ll_grid_empty)
	LinearLayout emptyLayout;

	@ViewInject(R.id.ll_grid_error)
	LinearLayout errorLayout;

	@ViewInject(R.id.btn_singl_pic_all)
	Button regionButton;
	
	@ViewInject(R.id.cityPicker)
	TextView regionView;

	/**
	 * Kept so onDestroy can cancel a request that is still running.
	 */
	private HttpHandler<String> loadHandler;
	String province, city, county;
	/**
	 * Defaults to 10 and can be replaced by the "key_max" intent extra; it caps the combined size
	 * of both selection lists, not this list alone.
	 */
	private int maxSelect = 10;
	/**
	 * Loaded designs are matched against this list with contains and remove, so the equality of
	 * Design decides which grid items come back checked.
	 */
	private ArrayList<Design> selectedDesigns = new ArrayList<Design>();
	/**
	 * Never changed on this screen; it is passed back unchanged and counts toward maxSelect.
	 */
	private ArrayList<ListDesign> selectedListDesigns = new ArrayList<ListDesign>();

	/**
	 * Filled on the first successful load; index 0 is always an added "all" entry with id 0.
	 */
	List<DesignType> positionTypes = new ArrayList<DesignType>();
	List<DesignType> styleTypes = new ArrayList<DesignType>();
	/**
	 * Empty until the first successful parse rebuilds them from the type lists; initFilters reads
	 * them, so it must run after that rebuild.
	 */
	String[] positionNames = new String[] {}, styleNames = new String[]{};

	private PopFilterView areaFilter, roomFilter, positionFilter, styleFilter;
	ArrayList<View> filterViews = new ArrayList<View>();
	private Gson gson = new Gson();
	DesignAdapter2 designAdapter = null;

	/**
	 * Query state shared by the URL, the POST body and the paging handlers. pageNo is 1-based, and
	 * style or position 0 matches the "all" entry.
	 */
	int styleId = 0, positionId = 0, pageNo = 1,pageSize = 12, areaMin = 0, areaMax = 0, roomType = 0;

	private String requestUrl = "";

	/**
	 * Backing list for the grid and its adapter. Pages are appended here, and it is cleared before
	 * any reload from page 1.
	 */
	ArrayList<Design> designs = new ArrayList<Design>();
	

	/**
	 * 根据筛选条件查询数据
	 */
	void loadDesigns(final ExpandTabView view) {

		// The URL is also the cache key, so every mix of filters, page and region gets its own
		// entry. Until a region is picked, province, city and county are null and are written into
		// the key as "null".
		requestUrl = "http://shop.example/app/api/DesignService/getSinglePic?style=" + styleId + "&position="
				+ positionId + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&areamin=" + areaMin + "&areamax="
				+ areaMax + "&room=" + roomType + "&communityName=" + communityName + "&province=" + province + "&city=" + city + "&county=" + county;;

		// Both branches try the cache first. They differ only in the fallback: a network request
		// when online, the error view when offline.
		if (HttpHelper.isNetworkAvailable(this)) {
			String data = CacheUtils.readCache(this, requestUrl, 1, "cache");
			// 如果有网且本地缓存存在，则直接加载缓存
			if (StringUtils.isNotEmpty(data)) {
				Log.i("info", "本地data===>" + data);
				parseDesigns(data, view);
				Log.i("info", "有网==本地");

			} else {
				// 从网络请求数据
				requestDesigns(view);
			}
		} else {
			// Offline with no cache for this key shows the error view and hides the grid, even
			// when earlier pages are already loaded.
			String data = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				parseDesigns(data, view);
				Log.i("info", "没网==本地");

			} else {
				showErrorView();
			}
		}
	}

	/**
	 * Runs on cached and network responses alike. A null view marks the first load, the only time
	 * the filter tabs are built. A parse exception shows the error view when nothing is loaded yet,
	 * and a ResultStatus other than "Success" changes nothing on screen.
	 */
	final void parseDesigns(String data, ExpandTabView view) {
		try {
			JSONObject jo = new JSONObject(data);
			JSONObject result = jo.optJSONObject("Result");
			// Any other status ends the method with no change to the screen.
			if (jo.optString("ResultStatus").equals("Success")) {
				if (view == null) {
					// Each type list is parsed twice: once to test for null and once to assign.
					// When the parse gives null, the "all" entry is added to the list already
					// held.
					if (gson.fromJson(result.optString("position"), new GuideDesignTypeListTokenA(this).getType()) != null){
						positionTypes = gson.fromJson(result.optString("position"), new GuideDesignTypeListTokenB(this).getType());
						positionTypes.add(0, new DesignType(0, "全部空间"));
					}else{
						positionTypes.add(0, new DesignType(0, "全部空间"));
					}
					if (gson.fromJson(result.optString("style"), new GuideDesignTypeListTokenC(this).getType()) != null){
						styleTypes = gson.fromJson(result.optString("style"), new GuideDesignTypeListTokenD(this).getType());
						styleTypes.add(0, new DesignType(0, "全部风格"));
					}else{
						styleTypes.add(0, new DesignType(0, "全部风格"));
					}
					// Always true at this point, because the "all" entry was just added.
					if (styleTypes.size() > 0) {
						styleNames = new String[styleTypes.size()];
						for (int i = 0; i < styleTypes.size(); i++) {
							styleNames[i] = styleTypes.get(i).getName();
						}
					}
					if (positionTypes.size() > 0) {
						positionNames = new String[positionTypes.size()];
						for (int i = 0; i < positionTypes.size(); i++) {
							positionNames[i] = positionTypes.get(i).getName();
						}
					}
					// Must run before bindFilterListeners, which sets listeners on the filter
					// views created here.
					initFilters();
					bindFilterListeners();
				}
				
				final List<Design> design = gson.fromJson(result.optString("ateffects"),
						new GuideDesignListToken(this).getType());
				if (design != null && design.size() > 0) {
					showGridView();
					// New items are appended, so pull-up pages build on earlier ones.
					designs.addAll(design);
					// Covers every loaded design, not just the new page. Each gets typeFlag 0, and
					// items already in the selection are checked again; no item is unchecked here.
					if (designs != null && selectedDesigns != null) {
						for (Design designItem : designs) {
							designItem.setTypeFlag(0);
							if (selectedDesigns.contains(designItem)) {
								designItem.setCheck(true);
							}
						}
					}
				} else if ((design == null || design.size() == 0) && pageNo > 1) {
					ToastUtils.showShort(this, "没有数据了");
					pageNo--;
				} else if ((design == null || design.size() == 0) && pageNo == 1) {
					showEmptyView();
				}

				// Runs for empty results too, so the adapter exists after the first successful
				// parse.
				initPreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors on later pages leave the loaded grid on screen.
			if (designs.isEmpty()) {
				showErrorView();
			}
		}
	}

	
	void setWindowAlpha(boolean isAlpha){
		LayoutParams lp = getWindow().getAttributes();
		// Dims the window to 0.8 while the city dialog is open; the dialog's dismiss listener
		// restores 1.0.
		lp.alpha = isAlpha ? 0.8f : 1.0f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 从网络请求数据
	 */
	void requestDesigns(ExpandTabView view) {
		try {
			RequestParams params = HttpHelper.getRequestParams();
			// The body carries the same fields as the cache-key URL but is posted to the bare
			// endpoint.
			String json = new JSONStringer().object().key("style").value(styleId).key("position").value(positionId)
					.key("pageNo").value(pageNo).key("pageSize").value(pageSize).key("areamin").value(areaMin)
					.key("areamax").value(areaMax).key("room").value(roomType).key("communityName").value(communityName)
					.key("province").value(province).key("city").value(city).key("county").value(county).endObject()
					.toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
			// The response goes to GuideDesignLoadCallback with the same view argument. The handle
			// is stored so it can be cancelled later.
			loadHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://shop.example/app/api/DesignService/getSinglePic", params,
					new GuideDesignLoadCallback(this, view));
		} catch (Exception e) {
			// A failure while building the request is only logged; no error or empty view is
			// shown.
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on first open and reused after that, so the province, city and county passed to its
	 * constructor are those current at that first open.
	 */
	private CityDialog cityDialog = null;
	private String communityName = "";
	
	private void showCityDialog(){
		setWindowAlpha(true);
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
		int screenWidth = dm.widthPixels;
		
		int screenHeight = dm.heightPixels;
		if(null == cityDialog){
			cityDialog = new CityDialog(this, new CityPriorityListener(), screenWidth, screenHeight, "请选择省市区", province, city, county);
		}
		cityDialog.getWindow().setGravity(Gravity.CENTER);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		cityDialog.show();
		// Set after show and replaced each time the dialog opens.
		cityDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				setWindowAlpha(false);
			}
		});
	}
	
	
	/**
	 * Receives the region chosen in the dialog and reloads the grid for it.
	 */
	private class CityPriorityListener implements CityDialog.PriorityListener{
		@Override
		public void refreshPriorityUI(String provinceInfo, String cityInfo, String countyInfo) {
			province = provinceInfo;
			city = cityInfo;
			county = countyInfo;
			// The label shows the most specific non-empty level. If all three are empty, the label
			// stays as it was, but the fields are still overwritten.
			if(null != countyInfo && !"".equals(countyInfo)){
				regionView.setText(countyInfo);
			}else if(null != cityInfo && !"".equals(cityInfo)){
				regionView.setText(cityInfo);
			}else if(null != provinceInfo && !"".equals(provinceInfo)){
				regionView.setText(provinceInfo);
			}
			
			// Restarts paging from an empty grid. tabView is not null here, so the filter tabs are
			// not rebuilt.
			pageNo = 1;
			designs.clear();
			loadDesigns(tabView);
		}
	}

	/**
	 * 设置选中效果
	 */
	public void initPreferences() {
		if (designAdapter == null) {
			designs.size();
			// The adapter gets the designs list itself, so later addAll and clear calls show up
			// after notifyDataSetChanged.
			designAdapter = new DesignAdapter2(this, designs);
			gridView.setAdapter(designAdapter);
		} else {
			designAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按钮点击
	 * 
	 * @param v
	 */
	@OnClick({ R.id.tvBbsSearch, R.id.tvReplay, R.id.ll_city_picker })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvBbsSearch:
			finish();
			break;

		// Returns the selection under "list", although it was read in under "selecteds".
		// "listSelecteds" keeps the same key both ways.
		case R.id.tvReplay:
			for (Design design : selectedDesigns) {
				Log.i("info", design.getId() + ",");
			}
			Intent result = new Intent();
			Bundle bundleDesigns = new Bundle();
			bundleDesigns.putSerializable("list", selectedDesigns);
			bundleDesigns.putSerializable("listSelecteds", selectedListDesigns);
			result.putExtras(bundleDesigns);
			setResult(RESULT_OK, result);
			finish();
			break;
		case R.id.ll_city_picker:
			showCityDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_singlepic);
		// 初始化视图
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops a pending request from calling back into a destroyed activity.
		if (loadHandler != null)
			loadHandler.cancel();
		super.onDestroy();
	}

	private void initView() {
		// Must come first, because every @ViewInject field is null until this call.
		ViewUtils.inject(this);
		titleView.setText("单图");
		finishView.setText("完成");
		finishView.setVisibility(View.VISIBLE);
		// BOTH turns on pull-down (reload page 1) and pull-up (next page).
		gridView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		gridView.setOnItemClickListener(this);
		
		regionButton.setOnClickListener(new GuideDesignClickListener(this));
		
		if (getIntent() != null) {
			if (getIntent().getSerializableExtra("selecteds") != null) {
				selectedDesigns.clear();
				selectedDesigns.addAll((ArrayList<Design>) getIntent().getSerializableExtra("selecteds"));
			}
			if (getIntent().getSerializableExtra("listSelecteds") != null) {
				selectedListDesigns.clear();
				selectedListDesigns.addAll((ArrayList<ListDesign>) getIntent().getSerializableExtra("listSelecteds"));
				Log.i("info", "listSelecteds===>" + selectedListDesigns.size());
			}

			maxSelect = getIntent().getIntExtra("key_max", maxSelect);
		}
		// Overrides the VISIBLE set above: done stays hidden until something is selected.
		// onItemClick checks this again after each tap.
		if (selectedDesigns != null && selectedDesigns.size() > 0) {
			finishView.setVisibility(View.VISIBLE);
		} else {
			finishView.setVisibility(View.GONE);
		}

		// A null view tells parseDesigns this is the first load, so it builds the filter tabs.
		loadDesigns(null);

	}

	/**
	 * 筛选收集
	 */
	private void initFilters() {
		// Four filters are built, but only style and position are added to the tab view; room and
		// area never appear.
		positionFilter = new PopFilterView(this, positionNames, R.layout.layout_griddesign_singlepic_popviewitem, false);
		styleFilter = new PopFilterView(this, styleNames, R.layout.layout_griddesign_singlepic_popviewitem, false);
		roomFilter = new PopFilterView(this, PopFilterDataSource.createHouseTypeFilterItems(),
				R.layout.layout_griddesign_singlepic_popviewitem, false);
		areaFilter = new PopFilterView(this, PopFilterDataSource.createAreaFilterItems(),
				R.layout.layout_griddesign_singlepic_popviewitem, false);
		positionFilter.setSelectedPosition(0);
		styleFilter.setSelectedPosition(0);
		roomFilter.setSelectedPosition(0);
		areaFilter.setSelectedPosition(0);

		filterViews.add(styleFilter);
		filterViews.add(positionFilter);

		ArrayList<String> names = new ArrayList<String>();
		names.add(PopFilterDataSource.getDataTypeName(1));
		names.add(PopFilterDataSource.getDataTypeName(6));

		tabView.setValue(names, filterViews);
		tabView.setTitle(PopFilterDataSource.getDataTypeName(1), 0);
		tabView.setTitle(PopFilterDataSource.getDataTypeName(6), 3);

	}

	/**
	 * 显示错误页面
	 */
	final void showErrorView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	private void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
	}

	/**
	 * 显示数据页面
	 */
	final void showGridView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * 筛选选中事件
	 */
	private void bindFilterListeners() {
		styleFilter.setOnSelectListener(new GuideFirstFilterListener(this));
		positionFilter.setOnSelectListener(new GuideSecondFilterListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The toggle goes by the row's checkbox state, not by the Design's check flag.
		CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
		view.findViewById(R.id.id_item_collect_btn);
		if (cb.isChecked()) {
			cb.setChecked(false);
			designs.get(position).setCheck(false);
			selectedDesigns.remove(designs.get(position));
		} else {

			if (!selectedDesigns.contains(designs.get(position))) {
				// The limit counts both lists. Example: with maxSelect 10, 7 designs here and 3
				// list designs, the tap shows a toast and adds nothing.
				if (selectedDesigns.size() + selectedListDesigns.size() == maxSelect) {
					ToastUtils.showShort(this, String.format(getString(R.string.select_least), maxSelect));
				} else {
					designs.get(position).setCheck(true);
					selectedDesigns.add(designs.get(position));
					cb.setChecked(true);
				}
			}
		}
		if (selectedDesigns != null && selectedDesigns.size() > 0) {
			finishView.setVisibility(View.VISIBLE);
		} else {
			finishView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		pageNo = 1;
		designs.clear();
		loadDesigns(tabView);
		// Sent right after loadDesigns returns; on the network path that is before the response
		// arrives.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// pageNo is increased here and stepped back when that page comes back empty. A cached
		// response for the next page is used without a request.
		pageNo += 1;
		loadDesigns(tabView);
		handler.sendEmptyMessage(1);
	}

	private Handler handler = new GuideRefreshHandler(this);

	
}
