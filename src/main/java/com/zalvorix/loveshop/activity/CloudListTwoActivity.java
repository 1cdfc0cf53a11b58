/*
 * Shows the shop's photo albums in a list with empty and error views, and supports creating and
 * deleting folders. Each onStart runs loadFolders. onFoldersLoaded parses the JSON reply into
 * folders, drops its first entry, chooses the empty or list view and refreshes the adapter.
 * Creating goes through a lazily built text dialog and createFolder. Deleting goes through a
 * lazily built confirm dialog and deleteFolder, which sends fileId parsed as an int. onDestroy
 * cancels the three request handles and dismisses any dialog that is showing.
 */
package com.zalvorix.loveshop.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.zalvorix.loveshop.adapter.FolderAdapter;
import com.zalvorix.loveshop.model.Folder;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class CloudListTwoActivity extends BaseActivity {

	@ViewInject(R.id.titleView)
	TextView titleView;
	@ViewInject(R.id.add)
	TextView addButton;
	@ViewInject(R.id.cloudList)
	ListView listView;
	@ViewInject(R.id.empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.error)
	LinearLayout errorLayout;
	@ViewInject(R.id.refresh)
	Button createButton;

	/**
	 * Kept as a string and parsed only inside deleteFolder, so it must hold a decimal id before
	 * that call.
	 */
	String fileId;

	AlertDialog createDialog = null;
	AlertDialog deleteDialog = null;

	// 异步请求句柄
	private HttpHandler<String> loadHandler = null;

	/**
	 * The adapter is built on this exact list, so it is only ever cleared and refilled.
	 */
	ArrayList<Folder> folders = new ArrayList<Folder>();

	private Gson gson = new Gson();

	FolderAdapter adapter = null;

	private HttpHandler<String> createHandler = null;
	private HttpHandler<String> deleteHandler = null;

	@OnClick({ R.id.back, R.id.add })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.add:
			showCreateDialog();
			break;
		default:
			break;
		}
	}
	
	

	/**
	 * The argument is the JSON reply text. Only a "Success" status changes the list or the visible
	 * view.
	 */
	final void onFoldersLoaded(String cacheKey) {
		try {
			JSONObject json = new JSONObject(cacheKey);
			if (json.optString("ResultStatus").equals("Success")) {
				List<Folder> list = gson.fromJson(json.optString("Result"), new CloudListTwoFolderTypeToken(CloudListTwoActivity.this).getType());
				if (list != null && list.size() > 0) {
					// The previous folders are replaced only when the reply holds at least one
					// entry; an empty reply leaves them in place.
					folders.clear();
					folders.addAll(list);
				}
				if (folders != null && folders.size() >= 1) {
					// The first entry is always removed before display. A reply with three folders
					// shows two, and one with a single folder ends on the empty view.
					folders.remove(0);
				}
				if (folders == null || folders.size() == 0) {
					showEmpty();
				} else {
					showList();
				}
				initPreferences();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Malformed JSON or a Gson failure switches to the error view.
			showError();
		}
	}

	private void initViews() {
		titleView.setText("云存储");
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		// Taps, long taps and the refresh button each get their own listener object built with
		// this activity.
		listView.setOnItemClickListener(new CloudListTwoItemClickListener(CloudListTwoActivity.this));
		listView.setOnItemLongClickListener(new CloudListTwoItemLongClickListener(CloudListTwoActivity.this));
		createButton.setOnClickListener(new CloudListTwoRefreshClickListener(CloudListTwoActivity.this));
	}

	final void createFolder(String name) {
		// An empty or missing name only shows a toast and sends nothing.
		if (!StringUtils.isNotEmpty(name)) {
			ToastUtils.showShort(CloudListTwoActivity.this, "请输入文件夹名称");
		} else {
			RequestParams params = HttpHelper.newJsonParams();
			try {
				// 参数json ==> shopId, level(文件夹层级), superiorId(新文件夹父文件夹Id),
				// newFolderName(新文件夹名字)
				String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).key("level").value(1).key("superiorId").value(-1).key("newFolderName").value(name).endObject().toString();
				try {
					// The body holds shopId, level 1, parent -1 and the name, encoded as UTF-8.
					params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
					createHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/createFolder", params, new CloudListTwoRenameCallBack(CloudListTwoActivity.this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void loadFolders() {
		try {
			RequestParams params = HttpHelper.newJsonParams();
			// 参数json ==> {shopId}
			String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).endObject().toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			// Posts {shopId} to the album endpoint; the reply goes to the load callback object.
			loadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/DesignService/getPhotoAlbumNew", params, new CloudListTwoLoadCallBack(CloudListTwoActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showError() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Shown only by onFoldersLoaded, when nothing is left after the first entry is dropped.
	 */
	private void showEmpty() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	final void showList() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * The confirm dialog and its listeners are created once; later calls only show it again.
	 */
	final void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new AlertDialog.Builder(CloudListTwoActivity.this).create();
			// Content is set after the first show so it replaces the default AlertDialog layout.
			deleteDialog.show();
			Window window = deleteDialog.getWindow();
			window.setContentView(R.layout.line_confirm);
			TextView delete = (TextView) window.findViewById(R.id.deleteBn);
			delete.setOnClickListener(new CloudListTwoClickListener(CloudListTwoActivity.this));
			TextView cancel = (TextView) window.findViewById(R.id.cancelBn);
			cancel.setOnClickListener(new CloudListTwoDismissClickListener(CloudListTwoActivity.this));
		}
		if (deleteDialog != null && !deleteDialog.isShowing()) {
			deleteDialog.show();
		}
	}

	private void showCreateDialog() {
		if (createDialog == null) {
			createDialog = new AlertDialog.Builder(CloudListTwoActivity.this).create();
			createDialog.show();
			// Clearing these flags lets the name field take focus and bring up the keyboard.
			createDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			createDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Window window = createDialog.getWindow();
			window.setContentView(R.layout.line_edit);
			TextView sure = (TextView) window.findViewById(R.id.submitBn);
			EditText nameInput = (EditText) window.findViewById(R.id.nameInput);
			sure.setOnClickListener(new CloudListTwoSearchClickListener(CloudListTwoActivity.this, nameInput));
			TextView cancel = (TextView) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new CloudListTwoDialogDismissListener(CloudListTwoActivity.this));
		}
		if (createDialog != null && !createDialog.isShowing()) {
			createDialog.show();
			createDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			createDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	final void deleteFolder() {
		// Integer.parseInt runs while the body is built, so a null or non-numeric fileId throws,
		// is caught below, and no request goes out.
		try {
			RequestParams params = HttpHelper.newJsonParams();
			// 参数json ==> {id}
			String json = new JSONStringer().object().key("id").value(Integer.parseInt(fileId)).endObject().toString();
			params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
			deleteHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/deleteFile", params, new CloudListTwoDeleteCallBack(CloudListTwoActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call binds the adapter to folders; after that, a refresh only needs
	 * notifyDataSetChanged.
	 */
	public void initPreferences() {
		if (adapter == null) {
			adapter = new FolderAdapter(CloudListTwoActivity.this, folders);
			listView.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_list);
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// 取消请求
		if (loadHandler != null) {
			// Stops any pending load, create and delete requests before the activity is torn down.
			loadHandler.cancel();
		}
		if (createHandler != null) {
			createHandler.cancel();
		}
		if (deleteHandler != null) {
			deleteHandler.cancel();
		}
		// Showing dialogs are dismissed so none is left attached to the finished activity.
		if (createDialog != null && createDialog.isShowing()) {
			createDialog.dismiss();
		}
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Reloading on every start keeps the list current after returning from another screen.
		super.onStart();
		loadFolders();
	}
}
