/*
 * Second step of adding a customer: it reads the option lists passed in as JSON intent extras,
 * shows the demand options in a grid, and posts the whole customer record to the addCustomer
 * endpoint. onCreate injects the views and then calls initData, which parses the style, schedule
 * and level lists for the pick dialogs and turns the demand list into CustomItem cells for
 * AddCustomAdapter. Tapping a progress, level or style row refills the shared dialogItems list and
 * shows one reused NormalListDialog, whose listener is bound to the tapped row's target view.
 * Confirm joins selectedDemands, combines the earlier form fields from the intent with
 * decoProgress, decoLevel and styleId, and sends the JSON asynchronously.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Item;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.NormalListDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class AddCustomNextActivity extends BaseActivity {
	@ViewInject(R.id.title_tv)
	TextView titleView = null;
	
	@ViewInject(R.id.btn_enter)
	TextView confirmButton = null;
	
	@ViewInject(R.id.grid_selrequirement)
	GridView gridView = null;
	
	private ArrayList<CustomItem> demandItems = new ArrayList<CustomItem>();
	/**
	 * Created in initData, so submitCustomer can only run after onCreate has finished.
	 */
	ArrayList<CustomItem> selectedDemands = null;
	
	private List<Item> scheduleList = new ArrayList<Item>(), 
			scheduleItems = new ArrayList<Item>(), 
			levelItems = new ArrayList<Item>(), 
			styleItems = new ArrayList<Item>();
	
	private String styleJson = "", scheduleJson = "", levelJson = "", demandJson = "";
	/**
	 * This class never assigns these, so unless other code sets them they are sent as 0.
	 */
	int decoProgress = 0, decoLevel = 0, styleId = 0;
	private String demandIds = "";//装修需求
	private Gson gson = new Gson();
	
	AddCustomAdapter adapter = null;
	private HttpHandler<String> submitHandler = null;
	/**
	 * Receives this activity so it can refer back to the screen.
	 */
	private Handler handler = new AddCustomNextHandler(this);
	
	/**
	 * Built lazily on first use and reused for all three pickers.
	 */
	NormalListDialog optionDialog = null;
	/**
	 * Shared by all three pickers: each click handler clears it and refills it before the dialog
	 * is shown.
	 */
	ArrayList<DialogMenuItem> dialogItems = new ArrayList<DialogMenuItem>();
	
	private void showOptionDialog(String title, View view) {
		if (optionDialog == null) {
			optionDialog = new NormalListDialog(this, dialogItems);
			optionDialog
			.isTitleShow(false)
			.itemPressColor(Color.parseColor("#85D3EF"))
			.itemTextColor(Color.parseColor("#333333"))
			.itemTextSize(14)
			.cornerRadius(5)
			.widthScale(0.7f);
		}
		// The listener is replaced on every call, so a choice goes to the view of the row tapped
		// last.
		optionDialog.setOnOperItemClickL(new AddCustomDialogItemClickListener(this, view));
		
		// When the dialog is already open, its items are left as they are, so a refilled
		// dialogItems list is not shown.
		if (!optionDialog.isShowing()) {
			Log.i("info", "!!!!isShowing");
			optionDialog.refresh(dialogItems);
			optionDialog.show();
		} else {
			Log.i("info", "isShowing");
		}
	}
	
	private void initData() {
		titleView.setText("新客户");
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		selectedDemands = new ArrayList<CustomItem>();
		
		Intent intent = getIntent();
		styleJson = intent.getStringExtra("style");
		scheduleJson = intent.getStringExtra("schedule");
		levelJson = intent.getStringExtra("level");
		demandJson = intent.getStringExtra("demand");
		// Each extra must hold a JSON array of Item objects; the parsed lists replace the empty
		// initial ones and feed the pick dialogs.
		scheduleItems = gson.fromJson(scheduleJson, new TypeToken<List<Item>>() {}.getType());
		levelItems = gson.fromJson(levelJson, new TypeToken<List<Item>>() {}.getType());
		styleItems = gson.fromJson(styleJson, new TypeToken<List<Item>>() {}.getType());
		
		parseDemandItems();
	}
	
	/**
	 * Any parse exception is caught and only printed, which skips initPreferences, so the grid
	 * gets no adapter.
	 */
	private void parseDemandItems() {
		try {
			scheduleList = (List<Item>) gson.fromJson(demandJson,
					new TypeToken<List<Item>>() {
					}.getType());
			Log.d("size", scheduleList.size() + "");
			for (int i = 0; i < scheduleList.size(); i++) {
				Item item = scheduleList.get(i);
				// Item ids are stored as strings in each grid cell.
				demandItems.add(new CustomItem(this, item.getId() + "", item.getName()));
			}

			// The first call creates the adapter; later calls only notify it of changed data.
			initPreferences();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Joins getName() of the selected demands with commas: two selections returning "a" and "b"
	 * give "a,b", and no selection sends "0".
	 */
	private void submitCustomer() {
		demandIds = "";
		if (selectedDemands.size() > 0) {
			for (int i = 0; i < selectedDemands.size(); i++) {
				demandIds += selectedDemands.get(i).getName();
				if (i < selectedDemands.size()-1) {
					demandIds += ",";
				}
			}
		} else {
			demandIds = "0";
		}
		
		Intent intent = getIntent();
		
		RequestParams params = HttpHelper.getRequestParams();
		try {
			// Shop and user ids come from preferences; the other fields come from the previous
			// screen's extras. Empty building, unit or room is sent as "1", and those three extras
			// must be present because equals is called on them.
			String json = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("userId").value(preferences.getString("userId", ""))
					.key("name").value(intent.getStringExtra("name"))
					.key("sex").value(intent.getStringExtra("sex"))
					.key("mobile").value(intent.getStringExtra("phone"))
					.key("communityId").value(intent.getIntExtra("communityId", 0))
					.key("apartmentId").value(intent.getIntExtra("apartmentId", 0))
					.key("building").value(intent.getStringExtra("building").equals("") ? "1" : intent.getStringExtra("building"))
					.key("unit").value(intent.getStringExtra("unit").equals("") ? "1" : intent.getStringExtra("unit"))
					.key("room").value(intent.getStringExtra("room").equals("") ? "1" : intent.getStringExtra("room"))
					
					.key("house").value(intent.getStringExtra("house"))
					.key("demand").value(demandIds)
					.key("decoProgress").value(decoProgress)
					.key("decoLevel").value(decoLevel)
					.key("style").value(styleId)
					.key("province").value(intent.getStringExtra("province"))
					.key("city").value(intent.getStringExtra("city"))
					.key("county").value(intent.getStringExtra("county"))
					.endObject().toString();
			try {
				Log.i("indo", "json=>" + json);
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
				// The request is asynchronous; the result is handled by
				// AddCustomNextSubmitCallBack.
				submitHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.store.example/store/api/CustomerService/addCustomer", 
						params, new AddCustomNextSubmitCallBack(this));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void initPreferences() {
		if (adapter == null) {
			demandItems.size();
			adapter = new AddCustomAdapter(this, this, demandItems);
			gridView.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}
	
	@OnClick({
		R.id.iv_back, R.id.btn_enter,
		R.id.body_view,
		R.id.rl_zx_schedule_view,
		R.id.rl_zx_judgment_view,
		R.id.rl_zx_style_view
	})
	public void onClick(View v) {
		// The three option rows follow the same steps: copy the name and id of each Item into
		// dialogItems, then show the dialog aimed at the matching field.
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		
		case R.id.btn_enter:
			submitCustomer();
			break;
		
		case R.id.body_view:
			KeyboardUtils.hideKeyboard(this);
			break;
			
		case R.id.rl_zx_schedule_view:
			dialogItems.clear();
			for (int i = 0; i < scheduleItems.size(); i++) {
				Item item = scheduleItems.get(i);
				dialogItems.add(new DialogMenuItem(item.getName(), item.getId()));
			}
			showOptionDialog("装修进度", findViewById(R.id.et_add_custom_next_decoration_degree));
			break;
		
		case R.id.rl_zx_judgment_view:
			dialogItems.clear();
			for (int i = 0; i < levelItems.size(); i++) {
				Item item = levelItems.get(i);
				dialogItems.add(new DialogMenuItem(item.getName(), item.getId()));
			}
			showOptionDialog("装修档次", findViewById(R.id.et_add_custom_next_decoration_level));
			break;
		
		case R.id.rl_zx_style_view:
			dialogItems.clear();
			for (int i = 0; i < styleItems.size(); i++) {
				Item item = styleItems.get(i);
				dialogItems.add(new DialogMenuItem(item.getName(), item.getId()));
			}
			showOptionDialog("装修风格", findViewById(R.id.et_add_custom_next_style));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom_next);
		
		// Injection must run before initData, which writes to the injected title, button and grid.
		ViewUtils.inject(this);
		
		initData();
	}

}
