/*
 * Loads one shop's supervision list for the date given in the intent, lets the user tick items,
 * and sends the ticked items when the screen is destroyed. loadData reads the cache under
 * requestUrl first and falls back to a POST through requestList. Cached text goes to
 * handleResponse, which resets the selection state, appends to parents and creates or refreshes
 * SteeringAdapter2. supervisionFlag from the server decides two things: whether the dialog opened
 * by the right button is editable or shows the saved summary, and whether onDestroy calls
 * submitSupervision.
 */
package com.zalvorix.loveshop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.AddSupervision;
import com.zalvorix.loveshop.model.SteeringChild;
import com.zalvorix.loveshop.model.SteeringParent;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.UpdateHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

public class SteeringCenterActivity extends BaseActivity {
	@ViewInject(R.id.page_title)
	TextView titleView;
	@ViewInject(R.id.page_right_btn)
	TextView confirmView;
	@ViewInject(R.id.stc_listview)
	PullToRefreshListView listView;
	@ViewInject(R.id.list_empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.list_error)
	LinearLayout errorLayout;
	@ViewInject(R.id.list_none_reload_btn)
	Button submitButton;
	/**
	 * These three stay null until showInputDialog first builds the dialog.
	 */
	LinearLayout editDoneLayout;
	LinearLayout editLayout;
	EditText inputEdit;
	
	private HttpHandler<String> requestHandler;
	SteeringAdapter2 adapter = null;
	List<SteeringParent> parents = new ArrayList<SteeringParent>();
	/**
	 * Set by handleResponse. With 0 the dialog is editable and onDestroy submits; with 1 the
	 * stored summary is shown read-only.
	 */
	int supervisionFlag = 0;
	Dialog inputDialog = null;
	
	/**
	 * Only appears in the dialog's counter text here.
	 */
	int maxLength = 250;
	private String requestUrl = "";
	private Gson gson = new Gson();
	
	String summary = "";
	String date = "";
	
	Animation inAnimation = null;
	Animation outAnimation = null;
	
	/**
	 * An UNSPECIFIED spec with size 0 lets measure() report a view's natural size.
	 */
	int widthSpec =  View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);

	
	/**
	 * Expects {"ResultStatus":..., "Result":{"sum":..., "supervisionFlag":..., "list":[...]}}. If
	 * "Result" is missing, content is null, and the exception this causes is caught and printed,
	 * so no view changes.
	 */
	final void handleResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			JSONObject content = result.optJSONObject("Result");
			
			if(result.optString("ResultStatus").equals("Success")) {
				summary = content.optString("sum");
				supervisionFlag = content.optInt("supervisionFlag");
				// Any flag other than 0 or 1 leaves the button label as it was.
				if(supervisionFlag == 1) {
					confirmView.setText("总结");
				} else if(supervisionFlag == 0) {
					confirmView.setText("确定");
				}
				// A missing "list" gives "" from optString, and Gson returns null for empty input.
				// That null leads to showEmpty below.
				List<SteeringParent> runningList = gson.fromJson(content.optString("list"), new SteeringListTypeToken(this).getType());
				if(runningList!=null) {
					// Every parent starts unticked with a fresh empty selChilds list, so
					// submitSupervision only gathers what the user picks on this screen.
					for(SteeringParent parent : runningList) {//初始化选中状态
						parent.setChecked(false);
						parent.setSelAll(false);
						parent.setSelChilds(new ArrayList<SteeringChild>());
					}
				}
				
				if(runningList!=null&&runningList.size()>0) {
					showList();
					// parents is appended to, not replaced, so a second successful call would add
					// every parent again.
					parents.addAll(runningList);
				} else if(runningList==null||runningList.size()==0) {
					showEmpty();
				}
				
				initPreferences();
			} else if(result.optString("ResultStatus").equals("Error")) {
				Log.i("info", "Error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The date extra must be read before loadData, because both the cache key and the request body
	 * contain it. If the extra is missing, date becomes null and the URL ends in "dodate=null".
	 */
	private void initViews() {
		titleView.setText("督导重心");
		confirmView.setText("确定");
		confirmView.setVisibility(View.VISIBLE);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		submitButton.setOnClickListener(new SteeringRefreshClickListener(this));
		if(getIntent()!=null) {
			date = getIntent().getStringExtra("date");
		}
		loadData();
	}
	
	/**
	 * 离线加载模式
	 */
	final void loadData() {
		// The URL also serves as the cache key. For example, shopId "12" and date "D" give
		// ".../getSupervisionList?shopId=12&dodate=D".
		requestUrl = "http://shop.example/app/api/supervisionService/getSupervisionList?shopId="+preferences.getString("shopId", "")+"&dodate="+date;
		// Cache comes first in both branches. The network is used only when online with no cached
		// text, and offline with no cache shows the error layout.
		if(HttpHelper.isNetworkAvailable(this)) {
			String dataStr = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if(StringUtils.isNotEmpty(dataStr)) {
				Log.i("info", "本地data===>"+dataStr);
				handleResponse(dataStr);
				Log.i("info", "有网==本地");
			} else {
				requestList();
			}
		} else {
			String dataStr = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if(StringUtils.isNotEmpty(dataStr)) {
				handleResponse(dataStr);
				Log.i("info", "没网==本地");
			} else {
				showError();
			}
		}
	}
	
	/**
	 * Posts {"shopId":..., "dodate":...} to the endpoint without a query string. The handler is
	 * kept so onDestroy can cancel it, and the response goes to SteeringCallBack. Any failure is
	 * printed and nothing is sent.
	 */
	private void requestList() {
		try {
			RequestParams params = HttpHelper.createRequestParams();
			String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).key("dodate").value(date).endObject().toString();
			Log.i("info", "json==>"+json);
			params.setBodyEntity(new StringEntity(json));
			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/supervisionService/getSupervisionList", params, new SteeringCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * showError and showEmpty also hide the confirm button, so the dialog cannot be opened unless
	 * the list has data.
	 */
	final void showError() {
		confirmView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	private void showEmpty() {
		confirmView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	final void showList() {
		confirmView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * The dialog and its listeners are built once, on first use. Later calls only reapply the mode
	 * for the current supervisionFlag and show the dialog again.
	 */
	private void showInputDialog() {
		if(inputDialog==null) {
			inputDialog = new Dialog(this, R.style.custom_dialog);
			View popupView = LayoutInflater.from(this).inflate(R.layout.steering_popup_input, null);
			inputDialog.setContentView(popupView);
			inputDialog.setCanceledOnTouchOutside(true);
			Window dialogWindow = inputDialog.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			inputEdit = (EditText)inputDialog.findViewById(R.id.popup_input);
			
			final TextView textCount = (TextView)inputDialog.findViewById(R.id.popup_text_limit);
			
			LinearLayout noSaveButton = (LinearLayout)inputDialog.findViewById(R.id.popup_close);
			noSaveButton.setOnClickListener(new SteeringPopupDismissListener(this));
			editDoneLayout = (LinearLayout)inputDialog.findViewById(R.id.popup_edit_done);
			editLayout = (LinearLayout)inputDialog.findViewById(R.id.popup_edit);
			
			textCount.setText("最多可以输入"+maxLength+"个字");
			
			inputEdit.addTextChangedListener(new CharLimitWatcher(this,textCount));
			
			LinearLayout okButton = (LinearLayout)inputDialog.findViewById(R.id.popup_ok);
			okButton.setOnClickListener(new SteeringPopupCloseListener(this));
			
			LinearLayout submitButton = (LinearLayout)inputDialog.findViewById(R.id.popup_submit);
			submitButton.setOnClickListener(new SteeringSubmitClickListener(this));
		}
		
		if(supervisionFlag==0) {
			inputEdit.setFocusable(true);
			inputEdit.setFocusableInTouchMode(true); 
			inputEdit.requestFocus();
			editDoneLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
		} else if(supervisionFlag==1) {
			// In read-only mode the summary is prefixed with two R.string.tab strings and the
			// field cannot take focus.
			inputEdit.setText(getString(R.string.tab)+getString(R.string.tab)+summary);
			inputEdit.setFocusable(false);
			inputEdit.setFocusableInTouchMode(false); 
			editDoneLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
		}
		
		
		if(inputDialog!=null&&!inputDialog.isShowing()) {
			inputDialog.show();
			// The window is sized to 297 by 300 dp, converted to pixels by UpdateHelper.dp2px,
			// after show().
			inputDialog.getWindow().setLayout(UpdateHelper.dp2px(this,297.0F), UpdateHelper.dp2px(this,300.0F));
		}
	}
	
	
	/**
	 * Builds an AddSupervision from the shop and user preferences, summary, date and flag. It adds
	 * every parent's selected children to its ids and posts supervision.toString() as a UTF-8
	 * body. Any exception is printed and no request is sent.
	 */
	final void submitSupervision(){
		try {
			AddSupervision supervision = new AddSupervision();
			supervision.setShopId(preferences.getString("shopId", ""));
			supervision.setSummary(summary);
			supervision.setUserId(preferences.getString("userId", ""));
			supervision.setDodate(date);
			supervision.setSupervisionFlag(supervisionFlag);
			for(SteeringParent parent : parents) {
				Log.i("info", "parent.getSelChilds()"+parent.getSelChilds().size());
				if(parent.getSelChilds()!=null) {
					supervision.getIds().addAll(parent.getSelChilds());
				}
			}
			RequestParams params = HttpHelper.createRequestParams();
			Log.i("info", "json==>"+supervision.toString());
			params.setBodyEntity(new StringEntity(supervision.toString(), "utf-8"));
			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/supervisionService/addSupervision", params, new SteeringSubmitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	
	
	/**
	 * The adapter is created and attached on the first call only; later calls just notify it that
	 * parents changed.
	 */
	public void initPreferences() {
		if(adapter==null) {
			parents.size();
			adapter = new SteeringAdapter2(this, this);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@OnClick({R.id.page_close_btn,R.id.page_right_btn})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.page_close_btn:
			finish();
			break;
		case R.id.page_right_btn:
			// The right button is only visible when the list is shown (see showList).
			showInputDialog();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.steering_center);
		ViewUtils.inject(this);
		initViews();
	}
	
	@Override
    public void onDestroy() {
    	// The pending load is cancelled first. The submission started below replaces
    	// requestHandler after that cancel, so the cancel does not affect it.
    	if(requestHandler!=null) {
    		requestHandler.cancel();
    	}
    	
		//在这里面处理自己离线上传
		if(supervisionFlag==0) {
			if(parents!=null&&parents.size()>0) {
				submitSupervision();
			}
		}
    	
        super.onDestroy();
    }
}
