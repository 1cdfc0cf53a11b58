package com.zalvorix.loveshop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.FileUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.Logger;
import com.zalvorix.loveshop.view.RoundConnerImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Profile settings: avatar pick, crop and upload, name, contact and address entries, and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title_text)
	private TextView titleText;
	
	@ViewInject(R.id.head_image)
	private RoundConnerImageView headImage;
	
	@ViewInject(R.id.user_name_view)
	private TextView userNameView;
		
	@ViewInject(R.id.contact_view)
	private TextView contactView;
		
	@ViewInject(R.id.address_view)
	private TextView addressView;
	
	Uri headUri;
	
	File headFile;
	
	private HttpHandler<String> uploadHandler = null;
	
	static String cachedUserName;
	
	/**
	 * Re-encodes the bitmap as JPEG until it is under about 100 KB, writes it to headFile, shows
	 * it and uploads it. On any exception it logs and returns whatever was decoded, possibly null.
	 */
	private  Bitmap saveHeadBitmap(Bitmap bitmap) {
		Bitmap newBitmap = null;
		FileOutputStream outputStream = null;
		try {			
			
			Log.d("patt", headFile.getAbsolutePath()+"==>"+headFile.length());
			
			 	outputStream = null;
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();	        
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);	        
		        int options = 100;	        
		        // Integer division, so anything under 103424 bytes passes. The first pass
		        // compresses again at quality 100, then quality drops by 10 each pass: 100, 90, 80
		        // and so on.
		        while ( baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩	            
		        	baos.reset();//重置baos即清空baos	            
		        	bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中	            
		        	options -= 10;//每次都减少10	        
		        }	        
		        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中	        
		        newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		        try {
					// Writes to the same path, so uploadHead sends the new image.
					outputStream = new FileOutputStream(new File(headFile.getAbsolutePath()));
				} catch (FileNotFoundException e) {
				}
			outputStream.write(baos.toByteArray());
			headImage.setImageBitmap(newBitmap);
			Log.d("patt", headFile.getAbsolutePath()+"==>"+headFile.length());
			// Runs after the write because the upload sends headFile's contents.
			uploadHead();
		} catch (Exception e) {
			Logger.logError("相机", e);
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return newBitmap;
	}

	private void initPreferences() {
		// onCreate does not inject, so this must run before titleText and the other views are
		// used.
		ViewUtils.inject(this);
		
		cachedUserName = preferences.getString("userName", "");
		
		titleText.setText("设置");
		
		initHeadFile();
	}

	/**
	 * Requests a 1:1 crop of 300x300 with the bitmap returned inline in the "data" extra; the
	 * result comes back as request 5.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX , aspectY :裁剪框宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY : 裁剪后图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", false);
		startActivityForResult(intent, 5);
		Log.i("info", "startPhotoZoom  00");
	}
	
	private Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	private void initHeadFile() {
		File photoPath = new File(FileUtils.buildStoragePath(this, 2, "image"));
		if (!photoPath.exists()) {
			photoPath.mkdirs();
		}
		// The file name includes the userId, or "0" when it is missing, so each user has a
		// separate local avatar.
		headFile = new File(photoPath.getAbsoluteFile(), "SHOP_head" + preferences.getString("userId", "0") +".jpg");
		
		headUri = Uri.fromFile(headFile);
		
		if(headFile.exists()) {
			Bitmap headBitmap = decodeBitmap(headFile.getAbsolutePath());
			headImage.setImageBitmap(headBitmap);
			Log.d("as", headFile.getAbsolutePath());
		}
	}
	
	private void uploadHead() {
		
		RequestParams params = HttpHelper.createUploadParams();
		params.addBodyParameter("userId", preferences.getString("userId", ""));
		params.addBodyParameter("file", headFile);
				
		Log.i("info", preferences.getString("userId", ""));
		
		uploadHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
				"http://server.example/shopapi/api/upload/uploadhead", params, new AvatarUploadCallBack(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored. Request 3 decodes the file at headUri directly, 4 crops it
		// first, and 5 takes the cropped bitmap from the extras.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3:
				if (headUri != null) {
					try {
						saveHeadBitmap(FileUtils.decodeSampledBitmap(new File(FileUtils.getPathFromUri(this, headUri))));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;

			case 4:
				if(headUri != null) {
					cropImage(headUri);
				}
				break;
			case 5:
				Log.i("info", "data 5");
				if(data != null) {
					saveHeadBitmap((Bitmap) data.getExtras().get("data"));
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({R.id.user_name_layout, R.id.head_image, R.id.password_layout, R.id.exit_btn,
				R.id.back_layout, R.id.address_layout, R.id.contact_layout})
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.head_image:
			AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
			builder.setMessage("请选择图片获取方式");
			builder.setTitle("提示");
			builder.setPositiveButton("手机相册", new AlbumClickListener(this));
			builder.setNegativeButton("相机拍照", new CameraClickListener(this));
			builder.create().show();
			break;
		case R.id.user_name_layout:
			intent.setClass(this, EditNameActivity.class);
			startActivity(intent);
			break;
		case R.id.contact_layout:
			intent.setClass(this, EditPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.address_layout:
			intent.setClass(this, EditAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.password_layout:
			intent.setClass(this, EditPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.exit_btn:
			// Logout deletes the cache folder and all preferences. NEW_TASK with CLEAR_TASK then
			// drops the whole back stack, this screen included, leaving only login.
			CacheUtils.deleteRecursively(new File(FileUtils.buildStoragePath(this, 1, "cache")));
			prefsEditor.clear();
			prefsEditor.commit();
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(loginIntent);
			break;
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels an upload still in flight for this screen.
		if(uploadHandler != null) {
			uploadHandler.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reloaded on every start, so edits made in the edit screens appear on return. Address
		// parts are joined with no separator, and missing parts become empty.
		userNameView.setText(preferences.getString("userName", ""));
		contactView.setText(preferences.getString("userContact", ""));
		addressView.setText(preferences.getString("province", "") + preferences.getString("city", "") + preferences.getString("county", "") + preferences.getString("address", ""));
	}
}
