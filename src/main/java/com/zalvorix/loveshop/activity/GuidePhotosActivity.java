/*
 * Lets the user pick shop photos from a grid, up to a limit, and hands the picks back to the
 * calling screen. onCreate calls initViews, which reads the already-picked lists and the limit
 * from the intent and then loads photos. Photos come from cached JSON for the current code when
 * the cache has it, otherwise from a POST request, and loadPhotos parses the reply into the grid.
 * The first tap on the header text also loads albums into a bottom panel that each later tap shows
 * or hides. Grid taps add or remove picks, and the preference header button returns both lists
 * with setResult.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.DesignAdapter;
import com.zalvorix.loveshop.model.Album;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.AnimationHelper;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GuidePhotosActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener2<GridView> {

	@ViewInject(R.id.photo_grid)
	PullToRefreshGridView photoGrid; // 图片列表

	@ViewInject(R.id.bottom_panel)
	RelativeLayout bottomPanel; // 相册列表

	@ViewInject(R.id.design_list)
	ListView designList; // 相册列表

	@ViewInject(R.id.header_text)
	TextView headerText; // 相册列表顶部文字

	@ViewInject(R.id.selected_count_text)
	TextView selectedCountText; // 已选数量

	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;

	@ViewInject(R.id.network_error_layout)
	LinearLayout networkErrorLayout;

	@ViewInject(R.id.done_button)
	Button doneButton;

	@ViewInject(R.id.header_title)
	private TextView titleText;

	@ViewInject(R.id.header_preference)
	private TextView finishText;

	private HttpHandler<String> albumRequest; // 请求服务器相册数据
	private HttpHandler<String> photoRequest; // 请求服务器图片数据

	/**
	 * Overridden by the "key_max" intent extra when present; the cap applies to selectedDesigns
	 * and selectedListDesigns counted together.
	 */
	private int maxSelect = 10; // 最多可选张数
	/**
	 * Returned under the "list" extra and kept in step with the check marks shown in the grid.
	 */
	private ArrayList<Design> selectedDesigns = new ArrayList<Design>();
	/**
	 * Only read from the intent, counted against maxSelect and passed back unchanged; grid taps
	 * never change it.
	 */
	private ArrayList<ListDesign> selectedListDesigns = new ArrayList<ListDesign>();

	/**
	 * 指南照片
	 */
	private List<Design> designs = new ArrayList<Design>();
	private DesignAdapter photoAdapter = null; // 图片数据源

	/**
	 * 相册
	 */
	private ArrayList<Album> albums = new ArrayList<Album>();
	GuidePhotosAlbumAdapter albumAdapter = null; // 相册数据源

	private String albumUrl = ""; // 请求服务器相册数据的url
	private String photoUrl = ""; // 请求服务器图片数据的url
	private Gson gson = new Gson();

	/**
	 * Lets only the first header-text tap trigger fetchAlbums; later taps just show or hide the
	 * panel.
	 */
	private boolean firstLoad = true; // 第一次加载控制

	/**
	 * Sent in the photo request body and appended to photoUrl, so each code value has its own
	 * cache entry.
	 */
	String code = "0";

	private Handler refreshHandler = new GuidePhotosHandler(this);

	/**
	 * 解析相册
	 * @param json
	 */
	final void loadAlbums(String json) {

		try {

			JSONObject jsonObject = new JSONObject(json);
			// Any other status leaves the lists and views untouched, with no message to the user.
			if (jsonObject.optString("ResultStatus").equals("Success")) {
				albums.clear();
				List<Album> tempList = gson.fromJson(jsonObject.optString("Result"), 
						new GuidePhotosAlbumListToken(this).getType());
				if (tempList != null && tempList.size() > 0) {
					albums.clear();
					albums.addAll(tempList);
					// The first album is marked checked; an empty or missing Result leaves albums
					// empty but still refreshes the list.
					albums.get(0).setCheck(true);
				}

				updateAlbumList();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析图片
	 * @param json
	 */
	final void loadPhotos(String json) {

		try {
			JSONObject jsonObject = new JSONObject(json);
			// A failed status skips showContent, so the views keep whatever state they had before.
			if (jsonObject.optString("ResultStatus").equals("Success")) {
				showContent();
				// The list is cleared and refilled in place rather than replaced, so an adapter
				// built on it sees the new contents.
				designs.clear();
				List<Design> tempList = gson.fromJson(
						jsonObject.optString("Result"), 
						new GuidePhotosDesignListToken(this).getType());
				if (tempList != null && tempList.size() > 0) {
					designs.addAll(tempList);
					
					if (designs != null && designs.size() > 0) {
						for (Design d : designs) {
							// Each parsed design gets type flag 1 and an image id copied from its
							// own id before it is shown.
							d.setTypeFlag(1);
							d.setImageId(d.getId());
							// List.contains uses Design.equals, so designs picked before this
							// screen opened show as checked again after a reload.
							if (selectedDesigns.contains(d)) {
								d.setCheck(true);
							}
						}
					}
					
				} else {
					// An empty result shows the empty view, but initPreferences still runs and
					// refreshes the adapter.
					showEmptyView();
				}
				
				initPreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void initViews() {
		ViewUtils.inject(this);

		titleText.setText("本店");
		finishText.setText("完成");
		if (getIntent() != null) {
			// The extras are cast to ArrayList without a check; a missing extra keeps the empty
			// list.
			if (getIntent().getSerializableExtra("selecteds") != null) {
				selectedDesigns.clear();
				selectedDesigns.addAll((ArrayList<Design>) 
						getIntent().getSerializableExtra("selecteds"));
			}
			if (getIntent().getSerializableExtra("listSelecteds") != null) {
				selectedListDesigns.clear();
				selectedListDesigns.addAll((ArrayList<ListDesign>)
						getIntent().getSerializableExtra("listSelecteds"));
				Log.i("info", "listSelecteds===>" +selectedListDesigns.size());
			}
			// Falls back to the current value of 10 when "key_max" is absent.
			maxSelect = getIntent().getIntExtra("key_max", maxSelect);
		}

		Log.i("info", "size===>" +selectedDesigns.size());

		// maxSelect is joined into the format string; for example 3 picks with a limit of 10 give
		// "已选3/10".
		selectedCountText.setText(String.format("已选%d/"+maxSelect, selectedDesigns.size()));

		// The finish button only shows while at least one design is picked.
		if (selectedDesigns != null && selectedDesigns.size() > 0) {
			finishText.setVisibility(View.VISIBLE);
		} else {
			finishText.setVisibility(View.GONE);
		}
		// Pull gestures are turned off, so the grid only refreshes through reloadPhotos.
		photoGrid.setMode(Mode.DISABLED);
		photoGrid.setOnItemClickListener(this);
		doneButton.setOnClickListener(new GuidePhotosRefreshClickListener(this));
		reloadPhotos();
		bindAlbumListener();
	}

	/**
	 * 重新加载资源
	 */
	final void reloadPhotos() {
		fetchPhotos();
	}

	/**
	 * 到服务器上去取相册
	 */
	private void fetchAlbums() {
		albumUrl = "http://shop.example/app/api/DesignService/getPhotoAlbum"
				+ "?shopId=" + preferences.getString("shopId", "");
		// With a network the cache still comes first and the server is asked only when the cache
		// is empty; with no network an empty cache ends in a toast.
		if (HttpHelper.isNetworkAvailable(this)) {
			String data = CacheUtils.readCache(this, albumUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				Log.i("info", "本地data===>" + data);
				loadAlbums(data);
				Log.i("info", "有网==本地");
			} else {
				requestAlbums();
			}
		} else {
			String data = CacheUtils.readCache(this, albumUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				loadAlbums(data);
				Log.i("info", "没网==本地");
			} else {
				ToastUtils.showShort(this, "请检查您的网络");
			}
		}
	}

	/**
	 * 请求服务器去取相册
	 */
	private void requestAlbums() {

		try {

			RequestParams params = HttpHelper.createRequestParams();
			JSONStringer jsonStringer = new JSONStringer();
			// Builds a body such as {"shopId":"…"} from the stored shop id, or an empty string
			// when none is stored.
			String json = jsonStringer.object()
					.key("shopId")
					.value(preferences.getString("shopId", ""))
					.endObject().toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			String url = "http://shop.example/app/api/DesignService/getPhotoAlbum";
			// The handler is kept in albumRequest; the reply goes to a callback built with this
			// activity.
			albumRequest = HttpHelper.getHttpUtils().send(
					HttpMethod.POST, 
					url, 
					params, 
					new GuidePhotosCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 到服务器上去取本店照片
	 */
	final void fetchPhotos() {
		photoUrl = "http://shop.example/app/api/DesignService/getPhoto" + "?shopId="
				+ preferences.getString("shopId", "") + "&code=" + code;
		// Same cache-first order as fetchAlbums, but an offline empty cache shows the network
		// error view rather than a toast.
		if (HttpHelper.isNetworkAvailable(this)) {
			String data = CacheUtils.readCache(this, photoUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				Log.i("info", "本地data===>" + data);
				loadPhotos(data);
				Log.i("info", "有网==本地");
			} else {
				requestPhotos();
			}
		} else {
			String data = CacheUtils.readCache(this, photoUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				loadPhotos(data);
				Log.i("info", "没网==本地");
			} else {
				showNetworkError();
			}
		}
	}

	/**
	 * 请求服务器去取本店照片
	 */
	private void requestPhotos() {

		try {

			RequestParams params = HttpHelper.createRequestParams();
			JSONStringer jsonStringer = new JSONStringer();
			// The body carries both shopId and code, for example {"shopId":"…","code":"0"}.
			String json = jsonStringer.object()
					.key("shopId")
					.value(preferences.getString("shopId", ""))
					.key("code")
					.value(code)
					.endObject().toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			String url = "http://shop.example/app/api/DesignService/getPhoto";
			// The reply goes to a callback built with this activity; the handler is kept in
			// photoRequest.
			photoRequest = HttpHelper.getHttpUtils().send(
					HttpMethod.POST, 
					url, 
					params, 
					new GuidePhotosDesignCallback(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对相册列表设置监听器
	 */
	private void bindAlbumListener() {
		designList.setOnItemClickListener(new GuidePhotosAlbumItemClickListener(this));
	}

	/**
	 * 显示网络出错信息
	 */
	final void showNetworkError() {
		// Exactly one of the empty layout, the error layout and the grid is visible after each of
		// these three show methods.
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.VISIBLE);
		photoGrid.setVisibility(View.GONE);
	}

	/**
	 * 显示空页面
	 */
	private void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
		photoGrid.setVisibility(View.GONE);
	}

	/**
	 * 显示正常内容
	 */
	final void showContent() {
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		photoGrid.setVisibility(View.VISIBLE);
	}

	/**
	 * 控制相册列表的显示与隐藏
	 */
	private void togglePanel() {
		if (bottomPanel.getVisibility() == View.GONE) {
			showPanel();
		} else {
			hidePanel();
		}
	}

	private void showPanel() {
		// The panel is made visible before the slide-in starts so the animation can be seen.
		bottomPanel.setVisibility(View.VISIBLE);
		new AnimationHelper(GuidePhotosActivity.this, R.anim.slide_in)
			.setLinearInterpolator()
			.start(bottomPanel);
	}

	final void hidePanel() {
		new AnimationHelper(GuidePhotosActivity.this, R.anim.slide_out)
			.setLinearInterpolator()
			.start(bottomPanel);
		bottomPanel.setVisibility(View.GONE);
	}

	/**
	 * 初始化图片
	 */
	public void initPreferences() {
		// The adapter is built once over designs; later calls only notify it, since loadPhotos
		// refills that same list.
		if (photoAdapter == null) {
			photoAdapter = new DesignAdapter(this, designs);
			photoGrid.setAdapter(photoAdapter);
		} else {
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化相册
	 */
	public void updateAlbumList() {
		if (albumAdapter == null) {
			albumAdapter = new GuidePhotosAlbumAdapter(this, this, albums);
			designList.setAdapter(albumAdapter);
		} else {
			Log.i("info", "刷新数据");
			photoAdapter.notifyDataSetChanged();
		}
	}

	@OnClick({ R.id.header_back, R.id.header_preference, R.id.header_text, 
		R.id.bottom_panel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// Leaves without calling setResult, so the caller gets no picked lists.
			finish();
			break;
		case R.id.header_preference:

			for (Design d : selectedDesigns) {
				Log.i("info", d.getId() + ",");
			}
			Intent it = new Intent();
			Bundle data = new Bundle();
			// Both lists go back as Serializable extras, "list" for the grid picks and
			// "listSelecteds" for the passed-through list.
			data.putSerializable("list", selectedDesigns);
			data.putSerializable("listSelecteds", selectedListDesigns);
			it.putExtras(data);
			setResult(RESULT_OK, it);
			finish();
			break;
		case R.id.header_text:
			if (firstLoad) {
				firstLoad = false;
				fetchAlbums();
			}
			togglePanel();
			break;
		case R.id.bottom_panel:
			// A tap on the panel's own area closes it when it is open.
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				hidePanel();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_photos);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		// The check box is read from the tapped cell, so its state decides whether this tap
		// selects or deselects.
		CheckBox check = (CheckBox) view.findViewById(R.id.design_item_is_designer);
		if (check.isChecked()) {
			check.setChecked(false);
			// Deselect clears the design's flag as well as the box, so the adapter and a later
			// reload stay in step.
			designs.get(position).setCheck(false);
			selectedDesigns.remove(designs.get(position));
		} else {
			// A design that is already in the list while its box shows unchecked is left as it is.
			if (!selectedDesigns.contains(designs.get(position))) {
				// The total counts both lists; for example 7 grid picks plus 3 passed-through
				// picks with a limit of 10 blocks the tap and shows the limit message.
				if (selectedDesigns.size() + selectedListDesigns.size() == maxSelect) {
					ToastUtils.showShort(this,
							String.format(getString(R.string.guide_max_msg),
									maxSelect));
				} else {
					designs.get(position).setCheck(true);
					selectedDesigns.add(designs.get(position));
					check.setChecked(true);
				}
			}
		}
		
		// Shows or hides the finish button after every tap, using the same rule as initViews.
		if (selectedDesigns != null && selectedDesigns.size() > 0) {
			finishText.setVisibility(View.VISIBLE);
		} else {
			finishText.setVisibility(View.GONE);
		}
		
		selectedCountText.setText(String
				.format("已选%d/"+maxSelect, selectedDesigns.size()));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Both pull callbacks send message 1 to refreshHandler, which was built with this
		// activity.
		refreshHandler.sendEmptyMessage(1);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// A pull-up always shows the "no more data" toast, then makes the same refresh request as
		// a pull-down.
		ToastUtils.showShort(getApplicationContext(), "没有数据了");
		refreshHandler.sendEmptyMessage(1);
	}
}
