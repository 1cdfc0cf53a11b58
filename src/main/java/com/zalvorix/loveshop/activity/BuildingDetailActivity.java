/*
 * Shows one community passed in as the serialized "build" extra: its name, address, count and
 * cover image. It then posts the community id to the community service. The reply's "bc" list
 * becomes rows in a collapsible panel, and its "hlt" list becomes house-type rows. Each house-type
 * row opens HouseTypeSwapActivity with that type's id and flag. Tapping the panel label toggles
 * the panel with slide animations.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.zalvorix.loveshop.model.BuildCustom;
import com.zalvorix.loveshop.model.Building;
import com.zalvorix.loveshop.model.HouseType;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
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

public class BuildingDetailActivity extends BaseActivity {
	
	@ViewInject(R.id.header_title)
	TextView titleView;
	
	@ViewInject(R.id.building_customize)
	LinearLayout buildCustomContainer;
	
	@ViewInject(R.id.building_house_item_container)
	LinearLayout houseTypeContainer;
	
	@ViewInject(R.id.building_detail_name)
	TextView communityNameView;
	
	@ViewInject(R.id.building_detail_address)
	TextView addressView;
	
	@ViewInject(R.id.building_detail_count)
	TextView countView;
	
	@ViewInject(R.id.building_face_image)
	ImageView faceImageView;
	
	/**
	 * Replaced by the parsed "bc" list when the details arrive.
	 */
	List<BuildCustom> buildCustoms = new ArrayList<BuildCustom>();
	
	/**
	 * Replaced by the parsed "hlt" list when the details arrive.
	 */
	List<HouseType> houseTypes = new ArrayList<HouseType>();
	
	private HttpHandler<String> communityRequest = null;
	
	Gson gson = new Gson();
	
	/**
	 * Built in initPreferences; onCreate runs that before showBuildingInfo so the cover image load
	 * gets these options and not null.
	 */
	DisplayImageOptions imageOptions = null;
	
	private void initPreferences(){
		titleView.setText("小区信息");
		initImageOptions();
	}
	
	/**
	 * With status 1, "bc" and "hlt" are read from the data object as text and each is parsed by
	 * Gson into a list before its rows are added. A missing key or a reply that is not JSON lands
	 * in the catch and shows a backend error. A network failure shows nothing.
	 */
	private void loadCommunityInfo(int communityId){
		RequestParams params;
		try {
			params = HttpHelper.getRequestParams();
			String json;
			json = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("communityId").value(communityId)
					.endObject().toString();
			Log.i("info","json===>"+json);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
				communityRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/service/api/CommunityService/getInfo", params, 
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject jsonObj = new JSONObject(responseInfo.result);
									int status = jsonObj.getInt("status");
									switch(status){
									case 1:
										JSONObject data = jsonObj.getJSONObject("data");
										// Rows are appended to the containers, which are never
										// cleared here, so each successful reply adds another set.
										buildCustoms = gson.fromJson(data.getString("bc"), new TypeToken<ArrayList<BuildCustom>>(){}.getType());
										addBuildCustoms(buildCustoms);
										houseTypes = gson.fromJson(data.getString("hlt"), new TypeToken<ArrayList<HouseType>>(){}.getType());
										addHouseTypes(houseTypes);
										break;
									case 2:
										
										ToastUtils.showShort(BuildingDetailActivity.this, "操作异常");
										break;
									case 3:
										ToastUtils.showShort(BuildingDetailActivity.this, "后台接口异常");
										break;
										default:
											break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									ToastUtils.showShort(BuildingDetailActivity.this, "后台接口异常");
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								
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
	 * Inflates each row with no parent, so the row's root layout attributes are not applied. Rows
	 * are added in list order.
	 */
	private void addBuildCustoms(List<BuildCustom> builds){
		for(int i = 0;i<builds.size();i++){
			BuildCustom bc = builds.get(i);
			LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_customize_item, null);
			TextView nameView = (TextView)layout.findViewById(R.id.customize_item_name);
			nameView.setText(bc.getName());
			TextView areaView = (TextView)layout.findViewById(R.id.customize_item_count);
			areaView.setText(String.valueOf(bc.getApart())+bc.getArea()+"㎡");
			buildCustomContainer.addView(layout);
		}
	}
	
	/**
	 * Inflating against houseTypeContainer without attaching keeps each row's layout attributes,
	 * and the row is added explicitly at the end.
	 */
	final void addHouseTypes(List<HouseType> types){
		for(int i = 0;i<types.size();i++){
			// Final so each row's click listener keeps its own type, not the last one in the loop.
			final HouseType type = types.get(i);
			LinearLayout item = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_house_type_item, houseTypeContainer,false);
			TextView nameV = (TextView)item.findViewById(R.id.house_item_name);
			nameV.setText(type.getName());
			TextView areaV = (TextView)item.findViewById(R.id.house_item_area);
			areaV.setText(type.getArea()+"㎡");
			// The small-image path is used here; with an empty image name no load starts and the
			// view keeps its layout default.
			if(StringUtils.isNotEmpty(type.getImage())){
				ImageView houseImageView = (ImageView)item.findViewById(R.id.house_item_image);
	 			ImageLoader.getInstance().displayImage("http://img.example/images/picture/small/" + type.getImage(), houseImageView, imageOptions,null);
			}
			ImageView flagView = (ImageView)item.findViewById(R.id.house_item_u3dflag);
			// "0" hides the 3D marker and "1" shows it; any other value leaves the layout's
			// default visibility.
			if("0".equals(type.getU3dFlag())){
				flagView.setVisibility(View.GONE);
			}else if("1".equals(type.getU3dFlag())){
				flagView.setVisibility(View.VISIBLE);
			}
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(BuildingDetailActivity.this, HouseTypeSwapActivity.class);
					// The id goes under the key "aparementId" exactly as spelled; the receiving
					// screen has to read that key.
					intent.putExtra("aparementId", type.getId());
					intent.putExtra("unityFlag", type.getU3dFlag());
					startActivity(intent);					
				}
			});
			houseTypeContainer.addView(item);
		}
	}
	
	/**
	 * Uses one placeholder drawable for loading, empty URI and failure. RGB_565 uses half the
	 * memory per pixel of ARGB_8888, and images are cached both in memory and on disc.
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_image_loader)
				.showImageForEmptyUri(R.drawable.bg_image_loader)
				.showImageOnFail(R.drawable.bg_image_loader)
				.resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(true).build();		
	}
	
	/**
	 * Expects the "build" extra to be present. The cover uses the full-size picture path, while
	 * house types use the small one. The count is turned into a String because
	 * TextView.setText(int) would treat the number as a resource id. The detail request starts
	 * last, with the community's id.
	 */
	private void showBuildingInfo(){
		Building build = (Building)getIntent().getSerializableExtra("build");
		communityNameView.setText(build.getCommunityname());
		addressView.setText(build.getAddress());
		Log.d("img","http://img.example/images/picture/" + build.getFaceimage());
		if(StringUtils.isNotEmpty(build.getFaceimage())){
			ImageLoader.getInstance().displayImage("http://img.example/images/picture/" + build.getFaceimage(), faceImageView, imageOptions,null);
		}
		countView.setText(build.getNum()+"");
		loadCommunityInfo(build.getId());
	}
	
	@OnClick({R.id.building_customize_label,R.id.btn_header_back})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.building_customize_label:
			// Showing makes the panel visible first so the slide-down is drawn. Hiding keeps it
			// visible while the slide-up plays and sets GONE only in onAnimationEnd; hiding at
			// once would cut the animation off.
			if(buildCustomContainer.getVisibility() == View.GONE){
				buildCustomContainer.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
				buildCustomContainer.startAnimation(animation);
			}else if(buildCustomContainer.getVisibility() == View.VISIBLE){
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
				buildCustomContainer.startAnimation(animation);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						buildCustomContainer.setVisibility(View.GONE);
					}
				});
			}
			break;
		case R.id.btn_header_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_detail);
		ViewUtils.inject(this);
		initPreferences();
		showBuildingInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels after super.onDestroy; a reply that has already arrived may still have added
		// rows.
		if(communityRequest!=null){
			communityRequest.cancel();
		}
	}
}
