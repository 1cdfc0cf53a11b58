/*
 * Lists the shop's top-level cloud folders and lets the user create new ones. Each onStart calls
 * openFolder, which posts level 1 with superiorId -1 for the current shopId. refreshList binds
 * folders to a FolderAdapter on its first call and only notifies it afterwards, so folders must be
 * updated in place. The add button opens a lazily built text-input dialog, and its submit listener
 * receives that dialog's EditText. createFolder rejects an empty name with a toast before posting
 * the same level and parent along with the new name.
 */
package com.zalvorix.loveshop.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.json.JSONStringer;

public class CloudListActivity extends BaseActivity {

	@ViewInject(R.id.titleView)
	TextView titleView;
	@ViewInject(R.id.add)
	TextView addButton;
	@ViewInject(R.id.cloudList)
	ListView listView;

	/**
	 * The create dialog is built once in showCreateDialog and reused for every later add.
	 */
	AlertDialog dialog = null;

	/**
	 * Backing list for the adapter; change its contents in place, then call refreshList.
	 */
	List<Folder> folders = new ArrayList<Folder>();
	FolderAdapter adapter = null;

	// 网络请求句柄
	private HttpHandler<String> loadHandler = null;
	private HttpHandler<String> createHandler = null;

	/**
	 * Sets the fixed title and shows the add button that onClick routes to showCreateDialog.
	 */
	private void initPreferences() {
		titleView.setText("云存储");
		addButton.setText("添加");
		addButton.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new CloudListItemClickListener(CloudListActivity.this));
	}

	final void createFolder(String name) {
		// An empty or missing name only shows a toast; no request is made.
		if (!StringUtils.isNotEmpty(name)) {
			ToastUtils.showShort(CloudListActivity.this, "请输入文件夹名称");
		} else {
			RequestParams params = HttpHelper.newJsonParams();
			try {
				// 参数json ==> shopId, level(文件夹层级), superiorId(新文件夹父文件夹Id),
				// newFolderName(新文件夹名字)
				String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).key("level").value(1).key("superiorId").value(-1).key("newFolderName").value(name).endObject().toString();
				try {
					// The JSON body carries shopId, level 1, superiorId -1 and the new name,
					// encoded as UTF-8.
					params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
					// The reply goes to a callback object built with this activity; createHandler
					// keeps the request handle.
					createHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/createFolder", params, new CloudListDeleteCallBack(CloudListActivity.this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	final void openFolder() {
		RequestParams params = HttpHelper.newJsonParams();
		try {
			// 参数json ==> shopId, level(文件夹层级), superiorId(父文件夹Id)
			String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).key("level").value(1).key("superiorId").value(-1).endObject().toString();

			try {
				params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
				// Posts the same shopId, level and parent as createFolder, so it lists the level
				// that new folders are created in.
				loadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/openFolder", params, new CloudListLoadCallBack(CloudListActivity.this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showCreateDialog() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(CloudListActivity.this).create();
			dialog.show();
			// Clearing these flags lets the dialog's EditText take focus and raise the keyboard;
			// without this, an AlertDialog window can block text input.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.line_edit);
			TextView sure = (TextView) window.findViewById(R.id.submitBn);
			EditText nameInput = (EditText) window.findViewById(R.id.nameInput);
			sure.setOnClickListener(new CloudListSearchClickListener(CloudListActivity.this, nameInput));
			TextView cancel = (TextView) window.findViewById(R.id.cancel);
			cancel.setOnClickListener(new CloudListDismissClickListener(CloudListActivity.this));
		}
		// The flags and soft-input mode are applied again on every re-show, not only when the
		// dialog is first built.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * The first call creates the adapter on folders; later calls only notify the existing one.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new FolderAdapter(CloudListActivity.this, folders);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud_list);
		ViewUtils.inject(this);
		initPreferences();
	}

	/**
	 * The folder request runs on every start, so the list reloads each time the screen becomes
	 * visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		openFolder();
	}
}
