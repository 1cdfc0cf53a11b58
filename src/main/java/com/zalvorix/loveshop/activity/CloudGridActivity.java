/*
 * Browses one folder of the shop's cloud album as a grid and lets the user add folders and
 * pictures. initPreferences reads level, superiorId and the folder name from the intent, shows the
 * add button only for levels up to 2, and posts shopId, level and superiorId to openFolder. The
 * item list is shown through refreshAdapter, and the add button opens a dialog whose confirm calls
 * createFolder. createImageFile sets imageFile and imageUri. onActivityResult later decodes the
 * picture for request codes 3, 4 or 5, and compressAndSave shrinks it, writes it over imageFile
 * and calls uploadFile, which posts it as multipart data. Server replies go to callback classes
 * that are given this activity.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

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
import com.zalvorix.loveshop.util.FileUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.Logger;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 图片显示
 * 
 * 
 */

public class CloudGridActivity extends BaseActivity {

	@ViewInject(R.id.txt_item)
	TextView titleView;

	@ViewInject(R.id.txt_right)
	TextView addButton;

	@ViewInject(R.id.gridview)
	GridView gridView;

	/**
	 * Folder depth from the intent, 0 if absent. It is sent with every request and decides whether
	 * adding is offered.
	 */
	int level;
	private int superiorId;

	// 图片文件
	private File imageFile;
	// 图片Uri
	Uri imageUri;

	/**
	 * Grid contents, shown by refreshAdapter through one GridItemAdapter.
	 */
	List<GridItem> items = new ArrayList<GridItem>();
	GridItemAdapter gridAdapter = null;

	/**
	 * Created once in showAddDialog and reused each time the dialog opens again.
	 */
	AlertDialog dialog = null;

	private HttpHandler<String> openFolderHandler = null;
	private HttpHandler<String> createFolderHandler = null;

	private HttpHandler<String> uploadHandler = null;// 图片上传

	/**
	 * 保存拍摄的照片
	 */
	private Bitmap compressAndSave(Bitmap bitmap) {

		Bitmap bm = null;
		// Needs imageFile already set by createImageFile. Any exception in this block, including
		// one from writing, is logged and the upload is skipped.
		try {

			// Quality for the next recompression. The first loop pass reuses 100 before the value
			// drops by 10.
			int options = 100;
			Log.d("patt", imageFile.getAbsolutePath() + "==>" + imageFile.length());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			// Because of integer division, the loop runs while the JPEG is at least 1,049,600
			// bytes (1025 KB); at 1,049,599 bytes the quotient is 1024 and it stops. For example,
			// a 3 MB result repeats quality 100, then tries 90, 80 and so on until it fits.
			while (baos.toByteArray().length / 1024 > 1024) { // 循环判断如果压缩后图片是否大于1024kb,大于继续压缩
				baos.reset();// 重置baos即清空baos

				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;
			}

			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

			// The returned bitmap is decoded from the compressed bytes, so it reflects the final
			// quality.
			bm = BitmapFactory.decodeStream(isBm, null, null);

			FileOutputStream fileOutputStream = null;
			try {
				// Overwrites imageFile with the compressed JPEG, which uploadFile then sends. The
				// write must finish before the upload reads the file.
				fileOutputStream = new FileOutputStream(new File(imageFile.getAbsolutePath()));
			} catch (FileNotFoundException e) {

			}

			fileOutputStream.write(baos.toByteArray());
			fileOutputStream.close();

			Log.d("patt", imageFile.getAbsolutePath() + "==>" + imageFile.length());

			uploadFile();

		} catch (Exception ex) {
			Logger.logError("相机", ex);
		}

		return bm;

	}

	private void initPreferences() {

		if (getIntent() != null) {

			level = getIntent().getIntExtra("level", 0);
			superiorId = getIntent().getIntExtra("superiorId", 0);
			titleView.setText(getIntent().getStringExtra("fileName"));
		}

		// With level 0 (no extra) the button shows; at level 3 or deeper it is hidden.
		if (level <= 2) {

			addButton.setText("添加");
			addButton.setVisibility(View.VISIBLE);

		} else if (level > 2) {

			addButton.setVisibility(View.GONE);
		}

		openFolder();

		gridView.setOnItemClickListener(new GridItemClickListener(this));

	}

	/**
	 * 创建文件夹
	 */
	final void createFolder(String name) {

		// An empty name only produces a toast. Otherwise the body adds newFolderName to the same
		// shopId, level and superiorId that openFolder sends.
		if (!StringUtils.isNotEmpty(name)) {
			ToastUtils.showShort(this, "请输入文件夹名称");
		} else {
			RequestParams params = HttpHelper.createParams();

			try {
				// shopId is sent as the stored string, "" if missing, while level and superiorId
				// go as numbers.
				String text = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", ""))

				.key("level").value(level)

				.key("superiorId").value(superiorId)

				.key("newFolderName").value(name)

				.endObject().toString();

				try {
					params.setBodyEntity(new StringEntity(text, "UTF-8"));

					createFolderHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
							"http://api.example/happyboss/api/cloudStorageService/createFolder", params, new CloudGridDismissCallBack(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {

				e.printStackTrace();

			}
		}
	}

	final void createImageFile() {
		// 创建File对象，用于存储拍照后的图片

		File storePath = new File(FileUtils.buildStoragePath(this, 0, "image"));

		if (!storePath.exists()) {
			storePath.mkdirs();
		}

		// Named by the current time in milliseconds, so each call gives a new file name in the
		// app's image directory.
		imageFile = new File(storePath.getAbsoluteFile(), new Date().getTime() + ".jpg");

		// onActivityResult reads the picture back through this URI, so it must be set before the
		// picture is requested.
		imageUri = Uri.fromFile(imageFile);
	}

	final void openFolder() {

		RequestParams params = HttpHelper.createParams();

		try {
			String text = new JSONStringer().object().key("shopId").value(preferences.getString("shopId", ""))

			.key("level").value(level)

			.key("superiorId").value(superiorId)

			.endObject().toString();

			try {
				params.setBodyEntity(new StringEntity(text, "UTF-8"));

				openFolderHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
						"http://api.example/happyboss/api/cloudStorageService/openFolder", params, new OpenFolderCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {

			e.printStackTrace();

		}
	}

	/**
	 * 创建文件夹提示框
	 */
	private void showAddDialog() {

		// The dialog and its listeners are built only once; later calls just show it again if it
		// is hidden.
		if (dialog == null) {

			dialog = new AlertDialog.Builder(this).create();

			dialog.show();
			// AlertDialog blocks the soft keyboard when it has no editable view at creation. Since
			// the layout with the name field is set afterwards, these flags are cleared after
			// show() so the keyboard can appear.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

			Window window = dialog.getWindow();

			// 设置窗口的样式
			window.setContentView(R.layout.create_folder_dialog);

			TextView confirmView = (TextView) window.findViewById(R.id.tip_confirm);
			EditText nameEdit = (EditText) window.findViewById(R.id.tip_editName);

			// The listener gets the name field so it can read the typed folder name.
			confirmView.setOnClickListener(new CreateFolderClickListener(this, nameEdit));

			TextView cancelView = (TextView) window.findViewById(R.id.tip_cancel);
			cancelView.setOnClickListener(new CancelClickListener(this));

		}

		if (dialog != null && !dialog.isShowing()) {

			dialog.show();

			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		}
	}

	final void refreshAdapter() {

		// The first call creates the adapter over items; later calls only signal that items
		// changed.
		if (gridAdapter == null) {
			gridAdapter = new GridItemAdapter(this, items);

			gridView.setAdapter(gridAdapter);

		} else {

			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取图片方式提示框
	 */
	final void showPhotoSourceDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		dialog.setMessage("请选择图片获取方式");
		dialog.setTitle("提示");
		dialog.setPositiveButton("手机相册", new PickFromGalleryListener(this));
		dialog.setNegativeButton("相机拍照", new TakePhotoListener(this));
		dialog.create().show();
	}

	private void uploadFile() {

		// Multipart form with the text fields shopId, level, superiorId and an empty photoDescStr,
		// plus imageFile as the file part.
		RequestParams params = HttpHelper.createMultipartParams();

		params.addBodyParameter("shopId", preferences.getString("shopId", ""));
		params.addBodyParameter("level", level + "");
		params.addBodyParameter("superiorId", superiorId + "");
		params.addBodyParameter("photoDescStr", "");

		// 添加文件参数
		params.addBodyParameter("file", imageFile);

		Log.d("level", level + "");

		uploadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example/happyboss/api/cloudStorageService/fileUpload",
				params, new CloudGridImageCallBack(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_OK is ignored.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			// Code 3 decodes the picture at imageUri as it is. Code 4 also rotates it by the angle
			// from readPictureDegree. Code 5 takes the bitmap from the intent's "data" extra. All
			// three end in compressAndSave, which uploads.
			case 3:
				try {
					File file = new File(FileUtils.getPathFromUri(this, imageUri));
					Bitmap bitmap = FileUtils.decodeSampledBitmap(file);
					compressAndSave(bitmap);

				} catch (IOException ex) {
					ex.printStackTrace();
				}
				break;
			case 4:
				try {
					File file = new File(FileUtils.getPathFromUri(this, imageUri));
					Bitmap bitmap = FileUtils.decodeSampledBitmap(file);

					Log.i("info", BitmapUtil.readPictureDegree(FileUtils.getPathFromUri(this, imageUri)) + "===position");
					// 旋转图片
					Bitmap resutBitmap = BitmapUtil.rotateBitmap(bitmap, BitmapUtil.readPictureDegree(FileUtils.getPathFromUri(this, imageUri)));

					compressAndSave(resutBitmap);

				} catch (IOException ex) {
					ex.printStackTrace();
				}
				break;
			case 5:
				if (data != null) {
					// This bitmap comes from the result extras, but compressAndSave still writes
					// it to imageFile, so createImageFile must have run first.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					compressAndSave(bitmap);

				}

				break;
			}
		}
	}

	@OnClick({ R.id.btn_back, R.id.txt_right })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:

			finish();
			break;

		case R.id.txt_right:
			showAddDialog();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_grid);
		ViewUtils.inject(this);
		initPreferences();
	}
}
