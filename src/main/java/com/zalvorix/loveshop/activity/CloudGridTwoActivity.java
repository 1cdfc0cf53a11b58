/*
 * Shows one cloud folder's images as a grid and lets the user add or view images and delete a
 * file. On create, intent extras set superiorId, the title and level. loadData then fills the grid
 * from a cached response keyed by the request URL, or by a POST when the cache is empty and the
 * network is up. onItemsLoaded parses the reply into items and puts an "add" tile first. A picked
 * picture comes back through onActivityResult, where compressAndSave shrinks it, overwrites
 * photoFile and calls uploadFile. onDestroy cancels all three request handles.
 */
package com.zalvorix.loveshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GridItemAdapter;
import com.zalvorix.loveshop.model.GridItem;
import com.zalvorix.loveshop.util.BitmapUtil;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.FileUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.Logger;
import com.zalvorix.loveshop.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Registers itself as the grid's tap listener in initViews; long taps and the refresh button use
 * separate listener objects.
 */
public class CloudGridTwoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.titleView)
	TextView titleView;
	@ViewInject(R.id.add)
	TextView rightButton;
	@ViewInject(R.id.cloudGrid)
	GridView gridView;
	@ViewInject(R.id.empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.error)
	LinearLayout errorLayout;
	@ViewInject(R.id.refresh)
	Button uploadButton;

	/**
	 * Folder code from the intent. It is sent as code in the photo request and as superiorId in
	 * uploads, and it is part of requestUrl. It stays empty when the extra is missing or empty.
	 */
	private String superiorId = "";
	/**
	 * Id that deleteFile sends. It is read when the request body is built, so it must hold the
	 * target id before that call.
	 */
	int fileId;
	/**
	 * Built in loadData from shopId and superiorId; in this class it serves as the cache lookup
	 * key.
	 */
	String requestUrl = "";

	private Gson gson = new Gson();
	private HttpHandler<String> loadHandler = null;
	private HttpHandler<String> uploadHandler = null;
	private HttpHandler<String> deleteHandler = null;

	/**
	 * The same list object is handed to the adapter, so it must be cleared and refilled in place
	 * rather than replaced.
	 */
	List<GridItem> items = new ArrayList<GridItem>();
	private GridItemAdapter adapter = null;

	/**
	 * Sent as the upload's level field; defaults to "0" unless the intent carries a non-empty
	 * level extra.
	 */
	private String level = "0";

	// 底图文件
	private File photoFile;
	// 底图uri
	Uri photoUri;

	/**
	 * Built on first use by showConfirmDialog and reused afterwards; onDestroy dismisses it if it
	 * is still showing.
	 */
	AlertDialog confirmDialog = null;

	/**
	 * 压缩并且保存图片文件，然后上传
	 */
	private Bitmap compressAndSave(Bitmap orgBmp) {
		// The stream is opened only after compression, so a failure while compressing leaves it
		// null and the finally block skips close.
		FileOutputStream out = null;
		Bitmap result = null;
		try {
			// 获取编辑后的底图文件大小
			Log.d("patt", photoFile.getAbsolutePath() + "==>" + photoFile.length());
			// 将底图文件压缩在1M以内
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 位图质量
			int quality = 100;
			// First encode at full quality; its size decides whether the loop runs at all.
			orgBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// Size is checked in whole KB by integer division, so the loop runs while the JPEG is
			// at least 1,049,600 bytes; 1,049,599 bytes gives 1024 and stops. Each pass re-encodes
			// at the current quality and then lowers it by 10, so the first pass still uses 100
			// and the next one 90.
			while (baos.toByteArray().length / 1024 > 1024) {
				// 清空baos
				baos.reset();
				// 降低位图的质量
				orgBmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				// 每次都少压缩10
				quality -= 10;
			}
			// 将压缩之后的图片赋给result
			result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
			try {
				// Writes to photoFile's own path, replacing the picture there with the compressed
				// bytes.
				out = new FileOutputStream(new File(photoFile.getAbsolutePath()));
			} catch (FileNotFoundException e) {
			}
			// 写入底图文件
			out.write(baos.toByteArray());
			Log.d("patt", photoFile.getAbsolutePath() + "==>" + photoFile.length());
			// Upload runs only after the bytes are written, so the file sent is the compressed
			// one; an exception earlier skips the upload.
			uploadFile();

			return result;
		} catch (Exception e) {
			// Any failure is logged and the method returns whatever result holds, which is null if
			// decoding never ran.
			Logger.logError("相机", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	@OnClick({ R.id.back, R.id.add })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Despite its name, the argument is the JSON reply text, taken from the cache or from a
	 * request. Nothing changes unless ResultStatus is "Success".
	 */
	final void onItemsLoaded(String cacheKey) {
		try {
			JSONObject json = new JSONObject(cacheKey);
			if (json.optString("ResultStatus").equals("Success")) {
				showGrid();
				items.clear();
				// The Result field is itself a JSON array string; the type token tells Gson to
				// build a list of GridItem from it.
				List<GridItem> list = gson.fromJson(json.optString("Result"), new CloudGridTwoFolderTypeToken(CloudGridTwoActivity.this).getType());
				if (list != null && list.size() > 0) {
					items.addAll(list);
					// In both branches a placeholder with id -1 and type "add" goes to index 0. An
					// empty folder therefore shows just that tile, and onItemClick treats it as
					// the upload entry.
					GridItem add = new GridItem(-1, "add", "", "", "");
					items.add(0, add);
				} else {
					GridItem add = new GridItem(-1, "add", "", "", "");
					items.add(0, add);
				}
				// 刷新数据
				initPreferences();
			}
		} catch (Exception e) {
			// Failures are only logged. If parsing fails after items.clear, the list is left empty
			// and the adapter is not notified.
			e.printStackTrace();
		}
	}

	private void initViews() {
		rightButton.setVisibility(View.GONE);
		uploadButton.setOnClickListener(new CloudGridRefreshClickListener(CloudGridTwoActivity.this));
		// Extras are read before loadData, because the URL and request body built there use
		// superiorId.
		if (getIntent() != null) {
			if (StringUtils.isNotEmpty(getIntent().getStringExtra("superiorId"))) {
				superiorId = getIntent().getStringExtra("superiorId");
			}
			if (StringUtils.isNotEmpty(getIntent().getStringExtra("fileName"))) {
				titleView.setText(getIntent().getStringExtra("fileName"));
			}
			if (StringUtils.isNotEmpty(getIntent().getStringExtra("level"))) {
				level = getIntent().getStringExtra("level");
			}
		}
		// 获取文件夹详情
		loadData();
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(new CloudGridTwoItemLongClickListener(CloudGridTwoActivity.this));
	}

	/**
	 * The dialog and its button listeners are created once; later calls only show it again if it
	 * is hidden.
	 */
	final void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = new AlertDialog.Builder(CloudGridTwoActivity.this).create();
			// The custom layout is set on the window after the first show, so it replaces the
			// layout AlertDialog installs when it is shown.
			confirmDialog.show();
			Window window = confirmDialog.getWindow();
			window.setContentView(R.layout.line_confirm);
			TextView delete = (TextView) window.findViewById(R.id.deleteBn);
			delete.setOnClickListener(new CloudGridTwoClickListener(CloudGridTwoActivity.this));
			TextView cancel = (TextView) window.findViewById(R.id.cancelBn);
			cancel.setOnClickListener(new CloudGridTwoDismissClickListener(CloudGridTwoActivity.this));
		}
		if (confirmDialog != null && !confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	final void deleteFile() {
		try {
			RequestParams params = HttpHelper.newJsonParams();
			// 参数json ==> {id}
			String json = new JSONStringer().object().key("id").value(fileId).endObject().toString();
			// Body is {"id": fileId}, encoded as UTF-8, posted with a JSON params object.
			params.setBodyEntity(new StringEntity(json, HTTP.UTF_8));
			deleteHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/deleteFile", params, new CloudGridTwoDeleteCallBack(CloudGridTwoActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadData() {
		// The cache key uses the same shopId and superiorId as the POST body, so different folders
		// cache separately.
		requestUrl = "http://cloud.example/app/api/DesignService/getPhoto?shopId=" + preferences.getString("shopId", "") + "&code=" + superiorId;
		if (HttpHelper.isNetworkAvailable(CloudGridTwoActivity.this)) {
			// The cache is consulted first even when online, so a cached reply suppresses the
			// network request.
			String cacheKey = CacheUtils.readCache(CloudGridTwoActivity.this, requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(cacheKey)) {
				Log.i("info", "本地data===>" + cacheKey);
				onItemsLoaded(cacheKey);
				Log.i("info", "有网==本地");
			} else {
				// Online cache miss: fetch from the server instead.
				requestPhotos();
			}
		} else {
			String cacheKey = CacheUtils.readCache(CloudGridTwoActivity.this, requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(cacheKey)) {
				onItemsLoaded(cacheKey);
				Log.i("info", "没网==本地");
			} else {
				// Offline with no cache: only the error view can be shown.
				showError();
			}
		}
	}

	/**
	 * Posts {shopId, code=superiorId}; the reply goes to the load callback object.
	 */
	final void requestPhotos() {
		try {
			RequestParams params = HttpHelper.newJsonParams();
			// 参数json ==> {shopId, code}
			String json = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", "")).key("code").value(superiorId).endObject().toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			loadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/DesignService/getPhoto", params, new CloudGridTwoLoadCallBack(CloudGridTwoActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exactly one of the empty, error and grid views is visible after each of these helpers.
	 */
	final void showError() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	final void showGrid() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}

	/**
	 * 提示用户选择获取图片的方式
	 */
	private void showPickDialog() {
		// The positive button uses the gallery listener and the negative one the camera listener;
		// both get this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(CloudGridTwoActivity.this);
		builder.setMessage("请选择图片获取方式");
		builder.setTitle("提示");
		// 选择图库
		builder.setPositiveButton("手机相册", new PickGalleryListener(CloudGridTwoActivity.this));
		// 选择拍照
		builder.setNegativeButton("相机拍照", new PickCameraListener(CloudGridTwoActivity.this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 创建用于存放原始底图的文件
	 */
	final void createPhotoFile() {
		// The storage directory is created on demand so the new file can be written into it.
		File dir = new File(FileUtils.buildStoragePath(CloudGridTwoActivity.this, 0, "image"));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name comes from the current time in milliseconds, so each call yields a new path.
		// photoUri mirrors it for decoding in onActivityResult.
		photoFile = new File(dir.getAbsoluteFile(), new Date().getTime() + ".jpg");
		photoUri = Uri.fromFile(photoFile);
	}

	private void uploadFile() {
		// Multipart form rather than JSON, because the image travels as a file part.
		RequestParams params = HttpHelper.newFormParams();
		// 参数 ==> shopId, level, superiorId, photoDescStr, file=photoFile
		params.addBodyParameter("shopId", preferences.getString("shopId", ""));
		params.addBodyParameter("level", level);
		params.addBodyParameter("superiorId", superiorId + "");
		params.addBodyParameter("photoDescStr", "");
		// The file field sends photoFile, which compressAndSave has just overwritten.
		params.addBodyParameter("file", photoFile);
		uploadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://cloud.example/app/api/cloudStorageService/fileUpload", params, new CloudGridTwoImageCallBack(CloudGridTwoActivity.this));
	}

	/**
	 * The first call binds an adapter to items; later calls only notify it, which works because
	 * items is the same list object.
	 */
	public void initPreferences() {
		if (adapter == null) {
			adapter = new GridItemAdapter(CloudGridTwoActivity.this, items);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks leave everything untouched.
		if (resultCode == RESULT_OK) {
			Bitmap orgBmp = null;
			switch (requestCode) {
			// Request 3: decode the picture at photoUri, then compress, save and upload it.
			case 3:
				try {
					orgBmp = FileUtils.decodeSampledBitmap(new File(FileUtils.getPathFromUri(CloudGridTwoActivity.this, photoUri)));
					orgBmp = compressAndSave(orgBmp);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Request 4 works the same way, but first turns the bitmap by the degree BitmapUtil
			// reads from the file's path.
			case 4:
				try {
					orgBmp = FileUtils.decodeSampledBitmap(new File(FileUtils.getPathFromUri(CloudGridTwoActivity.this, photoUri)));
					int position = BitmapUtil.readDegree(FileUtils.getPathFromUri(CloudGridTwoActivity.this, photoUri));
					Log.i("info", position + "===position");
					// 按图片的旋转角度校正
					orgBmp = BitmapUtil.rotateBitmap(orgBmp, BitmapUtil.readDegree(FileUtils.getPathFromUri(CloudGridTwoActivity.this, photoUri)));
					orgBmp = compressAndSave(orgBmp);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Request 5 takes a Bitmap from the "data" extra; with no result intent nothing is
			// uploaded. compressAndSave still writes to photoFile, so that file must have been set
			// beforehand.
			case 5:
				if (data != null) {
					Bundle bundle = data.getExtras();
					orgBmp = (Bitmap) bundle.get("data");
					orgBmp = compressAndSave(orgBmp);
				}
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloud);
		// Injection must come before initViews, since the annotated view fields are null until
		// then.
		ViewUtils.inject(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled so their callbacks do not run after the activity is gone.
		if (loadHandler != null) {
			loadHandler.cancel();
		}
		if (uploadHandler != null) {
			uploadHandler.cancel();
		}
		if (deleteHandler != null) {
			deleteHandler.cancel();
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position matches items, so index 0 is always the "add" tile after a
		// successful load.
		GridItem item = adapter.getItem(position);
		if (StringUtils.isNotEmpty(item.getFileType())) {
			// Items of type "add" open the picker, items of type "folder" are ignored, and every
			// other type opens the full-size image.
			if (item.getFileType().equals("add")) {
				showPickDialog();
			} else if (!item.getFileType().equals("folder")) {
				Intent intent = new Intent();
				intent.setClass(CloudGridTwoActivity.this, CloudBigImageActivity.class);
				intent.putExtra("path", item.getFilePath());
				startActivity(intent);
			}
		} else {
			// An item with an empty file type is also treated as an image.
			Intent intent = new Intent();
			intent.setClass(CloudGridTwoActivity.this, CloudBigImageActivity.class);
			intent.putExtra("path", item.getFilePath());
			startActivity(intent);
		}
	}
}
