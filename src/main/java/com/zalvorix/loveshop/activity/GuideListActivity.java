/*
 * Lets the user pick a community, then one of its house types, then up to a limited number of
 * designs, and returns those choices to the caller through setResult. onCreate injects the views
 * and calls initPreferences, which reads the incoming selections and the saved province, city and
 * county, then requests page 1 of the community list. Tapping a community runs loadCommunityInfo
 * to fill the house-type rows, and loading a house type's designs goes through loadSetPicList and
 * DesignCallback, which fill the design panel. The search box, the pull-to-refresh handler and the
 * city dialog all share pageNo and the buildings list. The checkbox listeners keep
 * selectedListDesigns within maxCount.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.BuildingAdapter;
import com.zalvorix.loveshop.model.Building;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.HouseType;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.ClearEditText;
import com.zalvorix.loveshop.view.VerticalScrollview;
import com.zalvorix.loveshop.view.dialog.CityDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class GuideListActivity extends BaseActivity implements OnRefreshListener2<ListView> {

    @ViewInject(R.id.region)
    TextView regionText;

    @ViewInject(R.id.list_view)
    PullToRefreshListView listView;

    @ViewInject(R.id.search_edit)
    ClearEditText searchEdit;

    @ViewInject(R.id.house_type_container)
    LinearLayout houseTypeContainer;

    @ViewInject(R.id.design_container)
    LinearLayout designContainer;

    @ViewInject(R.id.scroll_panel)
    VerticalScrollview scrollPanel;

    @ViewInject(R.id.list_panel)
    LinearLayout listPanel;

    @ViewInject(R.id.loading_panel)
    LinearLayout loadingPanel;

    @ViewInject(R.id.confirm_text)
    TextView confirmText;

    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @ViewInject(R.id.head_title_text)
    TextView titleText;

    /**
     * The region filter sent with every community-list query; loaded from SharedPreferences keys
     * "province", "city" and "county" and rewritten by the city dialog.
     */
    String province;
    String city;
    String county;
    /**
     * The adapter's backing list, kept as the same instance: it is cleared only when page 1
     * arrives and appended to for later pages.
     */
    ArrayList<Building> buildings = new ArrayList<>();

    private BuildingAdapter adapter = null;
    /**
     * Shared paging cursor: search, pull-down and the city dialog reset it to 1, pull-up adds 1,
     * and BuildingCallback reads it to decide between clearing and appending.
     */
    int pageNo = 1;
    private final int pageSize = 8;
    /**
     * Each send overwrites its handle, so onDestroy can cancel only the latest request of each
     * kind.
     */
    private HttpHandler<String> listRequest = null;
    private HttpHandler<String> communityInfoRequest = null;
    private HttpHandler<String> picListRequest = null;
    Gson gson = new Gson();
    private CityDialog cityDialog = null;
    /**
     * Both lists are replaced as a whole on each successful response rather than merged.
     */
    List<HouseType> houseTypes = new ArrayList<>();
    List<ListDesign> listDesigns = new ArrayList<>();

    DisplayImageOptions displayOptions = null;
    /**
     * Filled only from the "selecteds" extra; here it is only shrunk, by unchecking a design or by
     * switching community, yet it still counts toward maxCount.
     */
    ArrayList<Design> selectedDesigns = new ArrayList<>();
    ArrayList<ListDesign> selectedListDesigns = new ArrayList<>();
    /**
     * The limit applies to selectedListDesigns and selectedDesigns together, and the "key_max"
     * extra can override it.
     */
    int maxCount = 10;// 最多可以选10个
    /**
     * communityId and apartmentId come in from the caller. The selected* pair is what onClick
     * sends back, and selectedCommunityId is compared with communityId to decide whether earlier
     * selections still apply.
     */
    int communityId = 0;
    int apartmentId = 0;
    int selectedCommunityId = 0;
    int selectedApartmentId = 0;

    /**
     * Runs after view injection because it uses the injected views. initImageOptions comes after
     * loadCommunityList, which is fine because displayOptions is read only once a response
     * arrives.
     */
    private void initPreferences() {
        confirmText.setText("完成");
        titleText.setText("户型选择");
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new BuildingItemClickListener());
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("selecteds") != null) {
                selectedDesigns.clear();
                // The extra is cast unchecked to ArrayList<Design>, so the caller must pass that
                // exact type under "selecteds".
                selectedDesigns.addAll((ArrayList<Design>) getIntent().getSerializableExtra("selecteds"));
            }
            if (getIntent().getSerializableExtra("listSelecteds") != null) {
                selectedListDesigns.clear();
                selectedListDesigns.addAll((ArrayList<ListDesign>) getIntent().getSerializableExtra("listSelecteds"));
                Log.i("info", "listSelecteds===>" + selectedListDesigns.size());
                if (selectedListDesigns != null && selectedListDesigns.size() > 0) {
                    Log.i("info", "listSelecteds===>" + selectedListDesigns.get(0).getStyle() + "," + selectedListDesigns.get(0).getThemetid());
                }
            }
            // Each getIntExtra falls back to the field's current value, so a missing extra keeps
            // maxCount at 10 and both ids at 0.
            maxCount = getIntent().getIntExtra("key_max", maxCount);
            communityId = getIntent().getIntExtra("communityId", communityId);
            apartmentId = getIntent().getIntExtra("apartmentId", apartmentId);
        }
        // At start the confirm button depends only on selectedDesigns, not on the restored
        // selectedListDesigns.
        if (selectedDesigns != null && selectedDesigns.size() > 0) {
            confirmText.setVisibility(View.VISIBLE);
        } else {
            confirmText.setVisibility(View.GONE);
        }
        province = preferences.getString("province", "");
        city = preferences.getString("city", "");
        county = preferences.getString("county", "");
        Log.i("info", "==>" + province + city + county);
        // Only the county is shown in the region label, though all three parts filter the query.
        regionText.setText(county);
        // Empty name means no search filter; pageNo is still 1 here, so BuildingCallback clears
        // before filling.
        loadCommunityList("");
        addSearchWatcher();
        initImageOptions();
    }

    /**
     * Posts shopId and the given community id. On code 0 it rebuilds the house-type rows from the
     * response's "indoorPic" array; any other code leaves the current rows as they are.
     */
    void loadCommunityInfo(int communityId) {
        try {
            RequestParams params = HttpHelper.createParams();
            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("shopId").value(preferences.getString("shopId", ""))
                    .key("communityId").value(communityId)
                    .endObject();
            String json = jsonStringer.toString();
            Log.i("info", "json===>" + json);
            try {
                // StringEntity with an explicit charset can throw UnsupportedEncodingException,
                // caught separately from the outer JSONException of the builder.
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
                communityInfoRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/shop/api/CommunityService/getInfo", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        Log.i("info", "getInfo===>" + result);
                        jsonResults(result);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }

                    private void jsonResults(String result) {
                        try {
                            JSONObject jo = new JSONObject(result);
                            // A missing "code" defaults to -1, so the response is treated as a
                            // failure and nothing is redrawn.
                            int code = jo.optInt("code", -1);
                            if (code == 0) {
                                houseTypes = gson.fromJson(jo.optJSONArray("indoorPic").toString(),
                                        new TypeToken<List<HouseType>>() {
                                        }.getType());
                                // Old rows are removed first so repeated taps do not stack house
                                // types from several communities.
                                houseTypeContainer.removeAllViews();
                                showHouseTypes(houseTypes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示户型信息
     */
    void showHouseTypes(List<HouseType> list) {
        // Builds one inflated row per HouseType in list order, showing name, area with a "㎡"
        // suffix, thumbnail and the panorama icon.
        for (int i = 0; i < list.size(); i++) {
            HouseType houseType = list.get(i);
            LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_house_type, houseTypeContainer, false);
            // 户型名称
            TextView houseTypeNameText = (TextView) itemLayout.findViewById(R.id.label_text);
            houseTypeNameText.setText(houseType.getName());
            // 面积
            TextView areaText = (TextView) itemLayout.findViewById(R.id.area_text);
            areaText.setText(houseType.getArea() + "㎡");
            // 图片
            if (StringUtils.isNotEmpty(houseType.getImage())) {
                ImageView thumbnailImage = (ImageView) itemLayout.findViewById(R.id.thumbnail_image);
                ImageLoader.getInstance().displayImage("http://images.example/images/picture/" + houseType.getImage(),
                        thumbnailImage, displayOptions, null);
            }
            // 全景
            ImageView vrImage = (ImageView) itemLayout.findViewById(R.id.vr_image);
            // "0" hides the panorama icon and "1" shows it; any other flag leaves the layout's
            // default visibility.
            if ("0".equals(houseType.getU3dFlag())) {//无全景
                vrImage.setVisibility(View.GONE);
            } else if ("1".equals(houseType.getU3dFlag())) {
                vrImage.setVisibility(View.VISIBLE);
            }
            // Each row gets its own listener holding this activity and that row's HouseType.
            itemLayout.setOnClickListener(new GuideListHouseTypeClickListener(this, houseType));
            houseTypeContainer.addView(itemLayout);
        }
    }

    /**
     * Holds one HouseType and, on click, requests the designs for that house type's id.
     */
    class HouseTypeClickListener implements View.OnClickListener {

        HouseType houseType;

        public HouseTypeClickListener(HouseType houseType) {
            this.houseType = houseType;
        }

        @Override
        public void onClick(View v) {
            loadSetPicList(houseType.getId());
        }
    }

    /**
     * 背景变暗
     */
    void dimBackground(boolean isDim) {
        // Setting window alpha to 0.8 dims the whole screen behind the city dialog, and 1.0
        // restores it; showCityDialog pairs the two calls through a dismiss listener.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = isDim ? 0.8f : 1.0f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 根据户型获取相关设计列表
     */
    void loadSetPicList(int apartmentId) {
        try {
            RequestParams params = HttpHelper.createParams();
            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("aparementId").value(apartmentId)
                    .endObject();
            String json = jsonStringer.toString();
            Log.i("info", "json===>" + json);
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
            picListRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/shop/api/DesignService/getSetPicList", params, new DesignCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "themelist" reply into listDesigns, marks the ones already chosen, redraws the
     * design panel and switches to it. It acts only on code 0.
     */
    class DesignCallback extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;//设计方案信息
            Log.i("info", "getlist===>" + result);
            jsonResults(result);
        }

        @Override
        public void onFailure(HttpException e, String s) {

        }

        private void jsonResults(String result) {
            try {
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code", -1);
                if (code == 0) {
                    listDesigns = gson.fromJson(jo.optJSONArray("themelist").toString(),
                            new TypeToken<List<ListDesign>>() {
                            }.getType());
                    // 标记已选中的设计
                    for (int i = 0; i < listDesigns.size(); i++) {
                        ListDesign listDesign = listDesigns.get(i);
                        boolean isHave = false;
                        for (ListDesign listDesign1 : selectedListDesigns) {
                            if (listDesign1.getStyle() == listDesign.getStyle() && listDesign1.getThemetid() == listDesign.getThemetid()) {
                                isHave = true;
                                break;
                            }
                        }
                        listDesign.setCheck(isHave);
                    }
                    // The container is cleared before showDesigns adds rows, then showScrollPanel
                    // hides the list and loading panels so only the designs are visible.
                    designContainer.removeAllViews();
                    showDesigns(listDesigns);
                    showScrollPanel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取小区列表
     */
    void loadCommunityList(String name) {
        try {
            RequestParams params = HttpHelper.createParams();
            JSONStringer jsonStringer = new JSONStringer()
                    .object()
                    .key("shopId").value(preferences.getString("shopId", ""))
                    .key("name").value(name)
                    .key("province").value(province)
                    .key("city").value(city)
                    .key("county").value(county)
                    .key("pageNo").value(pageNo)
                    .key("pageSize").value(pageSize)
                    .endObject();
            String json = jsonStringer.toString();
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
            listRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/shop/api/CommunityService/getlist", params, new BuildingCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges one page of communities into buildings and then picks the panel: the loading panel
     * when the list is empty, the list otherwise.
     */
    class BuildingCallback extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The refresh indicator is stopped before parsing, so it ends even when the reply is
            // unusable.
            listView.onRefreshComplete();
            String result = responseInfo.result;//小区列表
            Log.i("info", "listCommunity===>" + result);
            jsonResults(result);
            // refreshAdapter creates the adapter on first use. When the merged list is empty, the
            // adapter is detached and set to null so the next non-empty reply creates a new one.
            refreshAdapter();
            if (buildings.size() == 0) {
                adapter = null;
                listView.setAdapter(adapter);
                showLoadingPanel();
            } else {
                adapter.notifyDataSetChanged();
                showListPanel();
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            listView.onRefreshComplete();
            // A failed request keeps the current buildings and panel and only shows a
            // connection-error toast.
            Toast.makeText(getApplicationContext(), getString(R.string.prompt_error_connect), Toast.LENGTH_SHORT).show();
        }

        private void jsonResults(String result) {
            try {
                JSONObject jo = new JSONObject(result);
                int code = jo.optInt("code", -1);
                if (code != 0) {
                    return;
                }
                // The list is cleared only when page 1 arrives, so pull-up pages are added after
                // the shown buildings. A non-zero code leaves the current list untouched.
                if (pageNo == 1) {
                    buildings.clear();
                }
                List<Building> list = gson.fromJson(jo.optJSONArray("list").toString(),
                        new TypeToken<List<Building>>() {
                        }.getType());
                if (list != null) {
                    buildings.addAll(list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selecting a community shows its name in the region label, records its id and loads its house
     * types.
     */
    class BuildingItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<Building> dataList = buildings;
            // List positions are offset by one from buildings, so position 1 maps to
            // buildings.get(0).
            int realPosition = position - 1;
            if (realPosition < dataList.size()) {
                Building building = dataList.get(realPosition);
                regionText.setText(building.getCommunityname());
                selectedCommunityId = building.getId();
                // Choosing a community other than the incoming communityId drops both selection
                // lists and hides confirm, because earlier designs belonged to another community.
                if (selectedCommunityId != communityId) {
                    selectedDesigns.clear();
                    selectedListDesigns.clear();
                    confirmText.setVisibility(View.GONE);
                }
                loadCommunityInfo(selectedCommunityId);
            }
            showListPanel();
        }
    }

    /**
     * 显示各个设计列表项
     */
    void showDesigns(List<ListDesign> list) {
        for (int i = 0; i < list.size(); i++) {
            final ListDesign design = list.get(i);
            LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_design, designContainer, false);
            // 主题
            TextView themeText = (TextView) itemLayout.findViewById(R.id.theme_text);
            themeText.setText(design.getTheme());
            // 风格名称
            TextView styleNameText = (TextView) itemLayout.findViewById(R.id.style_name_text);
            // Example: name "A" and styleName "B" give "【A】B"; an empty name gives just "B".
            styleNameText.setText((TextUtils.isEmpty(design.getName()) ? "" : "【" + design.getName() + "】") + design.getStyleName());

            final CheckBox checkBox = (CheckBox) itemLayout.findViewById(R.id.check_box);
            checkBox.setVisibility(View.VISIBLE);
            final View selectedLayout = itemLayout.findViewById(R.id.selected_layout);

            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.image_view);
            ImageView playImage = (ImageView) itemLayout.findViewById(R.id.play_image);
            playImage.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("http://images.example/images/picture/" + design.getImage(),
                    imageView, displayOptions, null);
            itemLayout.setOnClickListener(new DesignCheckClickListener(design));
            // The listener is attached before the initial setChecked, so building the row calls
            // it; its guard for an unchanged state keeps that call from adding to the selection
            // lists.
            checkBox.setOnCheckedChangeListener(new DesignCheckedListener(design, selectedLayout));
            if (design.isCheck()) {
                checkBox.setChecked(true);
                // The ARGB value "#b0000000" lays a translucent black overlay on chosen designs,
                // and "#00000000" is fully transparent.
                selectedLayout.setBackgroundColor(Color.parseColor("#b0000000"));
            } else {
                checkBox.setChecked(false);
                selectedLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
            designContainer.addView(itemLayout);
        }
        handler.postDelayed(pendingRunnable, 200);
    }

    Handler handler = new Handler();

    /**
     * Keeps selectedListDesigns, the confirm button and the row overlay in step with one design's
     * checkbox, and enforces maxCount.
     */
    class DesignCheckedListener implements CompoundButton.OnCheckedChangeListener {
        ListDesign design;
        View selectedLayout;

        public DesignCheckedListener(ListDesign design, View selectedLayout) {
            this.design = design;
            this.selectedLayout = selectedLayout;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 状态未变化（如列表构建时的初始勾选）不重复处理
            if (isChecked == design.isCheck()) {
                return;
            }
            // Example with maxCount 10: 3 in selectedDesigns plus 7 in selectedListDesigns gives
            // 10, so checking one more shows the toast and reverts the box.
            if (isChecked && selectedListDesigns.size() + selectedDesigns.size() >= maxCount) {
                Toast.makeText(getApplicationContext(), "最多只能选择" + maxCount + "个效果图", Toast.LENGTH_SHORT).show();
                // Reverting calls this listener again with false. That equals design.isCheck(),
                // which is still false, so the second call returns at once.
                buttonView.setChecked(false);
                return;
            }
            if (isChecked) {
                selectedListDesigns.add(design);
            } else {
                // Unchecking removes the design from both lists, since a restored selection may
                // sit in either one.
                selectedListDesigns.remove(design);
                selectedDesigns.remove(design);
            }
            if (selectedListDesigns == null || selectedListDesigns.size() == 0) {
                confirmText.setVisibility(View.GONE);
            } else {
                confirmText.setVisibility(View.VISIBLE);
            }
            // The flag is updated only after the lists change, so design.isCheck() still holds the
            // old state while the limit check runs.
            design.setCheck(isChecked);
            if (design.isCheck()) {
                selectedLayout.setBackgroundColor(Color.parseColor("#b0000000"));
            } else {
                selectedLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * Makes a tap anywhere on a design row toggle its checkbox, which then runs
     * DesignCheckedListener.
     */
    class DesignCheckClickListener implements View.OnClickListener {
        ListDesign design;

        public DesignCheckClickListener(ListDesign design) {
            this.design = design;
        }

        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
            // Refuses to check when the limit is reached, before toggling the box, so the box
            // never flickers on and off; unchecking is always allowed.
            if (!checkBox.isChecked() && selectedListDesigns.size() + selectedDesigns.size() >= maxCount) {
                Toast.makeText(getApplicationContext(), "最多只能选择" + maxCount + "个效果图", Toast.LENGTH_SHORT).show();

                return;
            }
            checkBox.setChecked(!checkBox.isChecked());
        }
    }


    /**
     * Uses the same placeholder for loading, empty URI and failure, decodes as RGB_565, and caches
     * neither in memory nor on disk, so each redraw loads the images again.
     */
    private void initImageOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_loading_design_thumb) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_loading_design_thumb) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_loading_design_thumb) // 设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()) // default
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false) // default
                .cacheOnDisc(false) // default
                .build();
    }

    /**
     * ViewUtils.inject must run before initPreferences, which touches the injected views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list);
        ViewUtils.inject(this);
        initPreferences();
    }

    /**
     * Each of the three show methods leaves exactly one of the list, loading and scroll panels
     * visible.
     */
    final void showLoadingPanel() {
        listPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.VISIBLE);
        scrollPanel.setVisibility(View.GONE);
    }

    final void showListPanel() {
        listPanel.setVisibility(View.VISIBLE);
        loadingPanel.setVisibility(View.GONE);
        scrollPanel.setVisibility(View.GONE);
    }

    final void showScrollPanel() {
        listPanel.setVisibility(View.GONE);
        loadingPanel.setVisibility(View.GONE);
        scrollPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter wraps the buildings instance itself, so the list's clear and addAll show up
     * after notifyDataSetChanged without creating a new adapter.
     */
    final void refreshAdapter() {
        if (adapter == null) {
            adapter = new BuildingAdapter(this, buildings);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    /**
     * 弹出省市区对话框
     */
    private void showCityDialog() {
        // Dims the window, then builds the dialog from the screen's pixel size; the dismiss
        // listener set below undims it however the dialog closes.
        dimBackground(true);
        // 获取屏幕的宽和高
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        int screenWidth = metric.widthPixels;
        int screenHeight = metric.heightPixels;

        // The dialog is built once and reused, so its starting province, city and county are those
        // at the first opening.
        if (cityDialog == null) {
            cityDialog = new CityDialog(this, new CityPriorityListener(), screenWidth, screenHeight,
                    "请选择省市区", province, city, county);
        }
        cityDialog.getWindow().setGravity(Gravity.CENTER);
        cityDialog.setCancelable(true);
        cityDialog.setCanceledOnTouchOutside(true);
        cityDialog.show();

        cityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dimBackground(false);
            }
        });
    }

    /**
     * Receives the region the user picked and reads it from the dialog's current fields. It strips
     * the suffixes, saves the result and reloads page 1 of communities.
     */
    class CityPriorityListener implements CityDialog.PriorityListener {

        @Override
        public void refreshPriorityUI(String provinceName, String cityName, String countyName) {
            Boolean success = true;
            cityDialog.getWindow().setGravity(Gravity.CENTER);
            cityDialog.setCancelable(success);

            if (success) {
                // Cuts the province name at the first '省', else '自', else '直': "广东省" has '省' at
                // index 2 and becomes "广东"; a name with none of these stays whole.
                int index1 = cityDialog.mCurrentProviceName.indexOf('省');// 去掉省、自治区、直辖市标示
                int index2 = cityDialog.mCurrentProviceName.indexOf('自');
                int index3 = cityDialog.mCurrentProviceName.indexOf('直');
                if (index1 != -1) {
                    province = cityDialog.mCurrentProviceName.substring(0, index1);
                } else if (index2 != -1) {
                    province = cityDialog.mCurrentProviceName.substring(0, index2);
                } else if (index3 != -1) {
                    province = cityDialog.mCurrentProviceName.substring(0, index3);
                } else {
                    province = cityDialog.mCurrentProviceName;
                }

                // '市' is checked before '州', so "杭州市" is cut at index 2 to "杭州" rather than at the
                // '州'.
                int i1 = cityDialog.mCurrentCityName.indexOf('市');//去掉市、州标示
                int i2 = cityDialog.mCurrentCityName.indexOf('州');
                if (i1 != -1) {
                    city = cityDialog.mCurrentCityName.substring(0, i1);
                } else if (i2 != -1) {
                    city = cityDialog.mCurrentCityName.substring(0, i2);
                } else {
                    city = cityDialog.mCurrentCityName;
                }

                // county and the region label take mCurrentZipCode, not a county name field.
                county = cityDialog.mCurrentZipCode;
                regionText.setText(cityDialog.mCurrentZipCode);
                cityDialog.dismiss();
                // Saving the three values means the next initPreferences starts from this region;
                // commit writes them synchronously.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("province", province);
                editor.putString("city", city);
                editor.putString("county", county);
                editor.commit();
                // Resetting to page 1 makes BuildingCallback replace the old region's communities
                // instead of appending to them.
                pageNo = 1;
                loadCommunityList("");
            }
        }
    }

    /**
     * 添加搜索文本变化监听器
     */
    private void addSearchWatcher() {
        searchEdit.addTextChangedListener(new SearchTextWatcher3());
    }

    class SearchTextWatcher3 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit restarts paging and sends a new query with the trimmed text, so clearing
            // the box lists the whole region again.
            pageNo = 1;
            loadCommunityList(s.toString().trim());
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any request still in flight for the list, community info or designs when the
        // screen closes.
        super.onDestroy();
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (communityInfoRequest != null) {
            communityInfoRequest.cancel();
        }
        if (picListRequest != null) {
            picListRequest.cancel();
        }
    }

    // 处理用户下拉、上拉刷新的handler
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1, from pull-down, reloads page 1; message 2, from pull-up, asks for the
            // next page. Both keep the current search text as the filter.
            if (msg.what == 1) {
                pageNo = 1;
                loadCommunityList(searchEdit.getText().toString().trim());
            } else if (msg.what == 2) {
                pageNo += 1;
                loadCommunityList(searchEdit.getText().toString().trim());
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull events are posted to messageHandler instead of loading at once, so the query starts
        // in a later main-thread message.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Scrolls the design panel to its top; showDesigns posts it after adding rows so a refilled
     * panel starts at the first design.
     */
    private Runnable pendingRunnable = new Runnable() {
        public void run() {
            scrollPanel.scrollTo(0, 0);
        }
    };

    @OnClick({R.id.back_btn_lay, R.id.confirm_text, R.id.region})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.region:
                showCityDialog();
                break;
            case R.id.back_btn_lay:
                finish();
                break;
            // Returns selectedDesigns under "list", though it arrived as "selecteds", along with
            // selectedListDesigns and both chosen ids, then closes with RESULT_OK.
            case R.id.confirm_text:
                for (ListDesign listDesign : selectedListDesigns) {
                    Log.i("info", listDesign.getThemetid() + ",");
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", selectedDesigns);
                bundle.putSerializable("listSelecteds", selectedListDesigns);
                // selectedCommunityId stays 0 when no community was tapped on this screen.
                bundle.putInt("communityId", selectedCommunityId);
                bundle.putInt("apartmentId", selectedApartmentId);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
