/*
 * Shows one customer's details with three tabs: communication, order and photo. onCreate injects
 * the views, then sets up the title bar and adds the three tab fragments, showing communication
 * first. It then posts getInfo with the schedule id taken from the launching intent. Tab switching
 * hides the current fragment and shows or adds the chosen one. The progress button turns
 * scheduleItems into dialog entries and shows a list dialog whose item clicks go to
 * CustomDetail2MenuClickListener. The call and SMS buttons open the dialer or SMS app for
 * phoneNumber and then post addPhone or addSms. A title-bar menu opens a drop-down popup over a
 * dim layer.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.fragment.CustomCommucationFragment;
import com.zalvorix.loveshop.fragment.CustomOrderFragment;
import com.zalvorix.loveshop.fragment.CustomPhotoFragment;
import com.zalvorix.loveshop.model.LevelItem;
import com.zalvorix.loveshop.model.ScheduleItem;
import com.zalvorix.loveshop.model.StyleItem;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.UpdateHelper;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.NormalListDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class CustomDetail2Activity extends BaseActivity {
	/**
	 * Read from the "scid" intent extra in loadInfo (0 when the extra is missing) and sent with
	 * getInfo, addSms and addPhone.
	 */
	public int scheduleId;
	@ViewInject(R.id.title_tv)
	private TextView titleView;
	@ViewInject(R.id.menu_iv)
	private ImageView menuButton;
	@ViewInject(R.id.tab_communication_tv)
	private TextView tabCommunication;
	@ViewInject(R.id.tab_order_tv)
	private TextView tabOrder;
	@ViewInject(R.id.tab_photo_tv)
	private TextView tabPhoto;
	@ViewInject(R.id.communication_view)
	private View indicatorCommunication;
	@ViewInject(R.id.order_view)
	private View indicatorOrder;
	@ViewInject(R.id.photo_view)
	private View indicatorPhoto;
	@ViewInject(R.id.custom_nick_name_tv)
	TextView nameView;
	@ViewInject(R.id.custom_book_date_tv)
	TextView dateView;
	@ViewInject(R.id.custom_structure_tv)
	TextView statusView;
	@ViewInject(R.id.custom_room_size_tv)
	TextView priceView;
	@ViewInject(R.id.custom_avatar_Iv)
	ImageView avatarView;
	@ViewInject(R.id.custom_remark_tv)
	TextView remarkView;
	@ViewInject(R.id.custom_number_tv)
	TextView subtitleView;
	@ViewInject(R.id.custom_progress_btn)
	TextView progressButton;
	@ViewInject(R.id.dim_layout)
	View dimView;
	/**
	 * dial and sendSms do nothing while this is empty.
	 */
	String phoneNumber;

	FragmentManager fragmentManager2;
	/**
	 * The fragment now visible. showFragment hides it before showing another, so it must be set
	 * before the first tab switch; initFragments sets it to the communication fragment.
	 */
	private Fragment currentFragment = null;
	private CustomCommucationFragment communicationFragment = null;
	private CustomOrderFragment orderFragment = null;
	private CustomPhotoFragment photoFragment = null;
	List<StyleItem> styleItems = new ArrayList<StyleItem>();
	List<ScheduleItem> scheduleItems = new ArrayList<ScheduleItem>();
	private List<LevelItem> levelItems = new ArrayList<LevelItem>();
	Gson gson = new Gson();

	/**
	 * Shared with listDialog. The progress button clears and refills it before each showing.
	 */
	ArrayList<DialogMenuItem> menuItems = new ArrayList<DialogMenuItem>();
	NormalListDialog listDialog = null;
	PopupWindow popupWindow = null;

	private HttpHandler<String> getInfoHandler = null;
	private HttpHandler<String> changeScheduleHandler = null;
	private HttpHandler<String> addSmsHandler = null;
	private HttpHandler<String> addPhoneHandler = null;

	// Sets up the title bar and the tab fragments, then loads the customer info.
	private void initPreferences() {
		// Must be assigned before initFragments, which begins a transaction on it.
		fragmentManager2 = getSupportFragmentManager();
		initTitleBar();
		initFragments();
		loadInfo();
	}

	/**
	 * Index 0, 1 or 2 selects communication, order or photo, and any other value does nothing. For
	 * example, switchTab(1) turns the order tab blue (#0d98ff), greys the other two, shows only
	 * the order indicator and shows orderFragment.
	 */
	private void switchTab(int tabIndex) {
		switch (tabIndex) {
		case 0:
			tabCommunication.setTextColor(Color.parseColor("#0d98ff"));
			tabOrder.setTextColor(Color.parseColor("#999999"));
			tabPhoto.setTextColor(Color.parseColor("#999999"));
			indicatorCommunication.setVisibility(View.VISIBLE);
			indicatorOrder.setVisibility(View.GONE);
			indicatorPhoto.setVisibility(View.GONE);
			showFragment(communicationFragment);
			break;
		case 1:
			tabCommunication.setTextColor(Color.parseColor("#999999"));
			tabOrder.setTextColor(Color.parseColor("#0d98ff"));
			tabPhoto.setTextColor(Color.parseColor("#999999"));
			indicatorCommunication.setVisibility(View.GONE);
			indicatorOrder.setVisibility(View.VISIBLE);
			indicatorPhoto.setVisibility(View.GONE);
			showFragment(orderFragment);
			break;
		case 2:
			tabCommunication.setTextColor(Color.parseColor("#999999"));
			tabOrder.setTextColor(Color.parseColor("#999999"));
			tabPhoto.setTextColor(Color.parseColor("#0d98ff"));
			indicatorCommunication.setVisibility(View.GONE);
			indicatorOrder.setVisibility(View.GONE);
			indicatorPhoto.setVisibility(View.VISIBLE);
			showFragment(photoFragment);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a body such as {"scid":12,"decoProgress":3}. A JSON or encoding failure is only
	 * printed, and then no request is sent.
	 */
	void changeSchedule(int progress, int scid) {
		RequestParams params = HttpHelper.createParams();
		try {
			String json = new JSONStringer().object().key("scid").value(scid)
					.key("decoProgress").value(progress).endObject()
					.toString();
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
				changeScheduleHandler = HttpHelper
						.getHttpUtils()
						.send(HttpMethod.POST,
								"http://api.example/service/api/CustomerService/changeSchedule",
								params, new CustomDetail2HideProgressCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showFragment(Fragment fragment) {
		// Selecting the tab already shown ends here, so no transaction runs and the visible
		// fragment is not hidden.
		if (currentFragment == fragment) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager2
				.beginTransaction();
		// The first time, the fragment is added into fragment_layout; after that it is only shown
		// again. Hiding the current one in both branches keeps one fragment visible.
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		if (!fragment.isAdded()) {
			fragmentTransaction.hide(currentFragment)
					.add(R.id.fragment_layout, fragment).commitAllowingStateLoss();
		} else {
			fragmentTransaction.hide(currentFragment).show(fragment)
					.commitAllowingStateLoss();
		}
		currentFragment = fragment;
	}

	// Toggles the drop-down menu; the dim layer is tinted while it is open.
	private void showPopupMenu(View view) {
		// The popup is built once, on the first call, and reused afterwards.
		if (popupWindow == null) {
			View popupWindowView = getLayoutInflater().inflate(
					R.layout.popup_window_custom_detail_menu, null);
			TextView communicationView = ((TextView) popupWindowView
					.findViewById(R.id.tab_communication_tv));
			communicationView
					.setOnClickListener(new CommunicateClickListener(this));
			// 110dp wide and as tall as its content. The constructor makes it focusable, but the
			// next line turns that off.
			popupWindow = new PopupWindow(popupWindowView,
					UpdateHelper.dp2px(this, 110.0f),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(true);
			dimView.setBackgroundColor(Color.parseColor("#77000000"));
			// Touching the dim layer is handled by DismissPopupTouchListener, and dismissing the
			// popup runs BackgroundResetListener.
			dimView.setOnTouchListener(new DismissPopupTouchListener(this));
			popupWindow.setOnDismissListener(new BackgroundResetListener(this));
			// An empty background drawable is set so the PopupWindow can dismiss itself on outside
			// touches.
			BitmapDrawable bitmapDrawable = new BitmapDrawable();
			popupWindow.setBackgroundDrawable(bitmapDrawable);
		}
		// Toggles the popup: a showing popup is dismissed, otherwise the dim layer is tinted and
		// the popup drops down 225dp to the right of the anchor.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else if (popupWindow != null && !popupWindow.isShowing()) {
			dimView.setBackgroundColor(Color.parseColor("#77000000"));
			popupWindow.showAsDropDown(view,
					UpdateHelper.dp2px(this, 225.0f), 0);
		}
	}

	private void showProgressDialog(String title, View view) {
		// The dialog and its styling are created once. The item listener is replaced on every call
		// so it gets the current view and title.
		if (listDialog == null) {
			listDialog = new NormalListDialog(this, menuItems);
			listDialog.title(title)
					.titleTextSize_SP(16)
					.titleBgColor(Color.parseColor("#0d97fd"))
					.titleTextColor(Color.parseColor("#ffffff"))
					.itemPressColor(Color.parseColor("#85D3EF"))
					.itemTextColor(Color.parseColor("#333333")).itemTextSize(14)
					.cornerRadius(5).widthScale(.7f);
		}
		listDialog.setOnOperItemClickL(new CustomDetail2MenuClickListener(
				this, view, title));
		// If the dialog is already open, only the listener changes; the title and items are not
		// refreshed.
		if (listDialog.isShowing() == false) {
			Log.i("info", "!!!!isShowing");
			listDialog.title(title);
			listDialog.refresh(menuItems);
			listDialog.show();
		} else {
			Log.i("info", "isShowing");
		}
	}

	private void initTitleBar() {
		titleView.setText("客户信息");
		menuButton.setImageResource(R.drawable.picture_icon_details_menu);
		menuButton.setVisibility(View.VISIBLE);
	}

	private void initFragments() {
		communicationFragment = new CustomCommucationFragment();
		orderFragment = new CustomOrderFragment();
		photoFragment = new CustomPhotoFragment();
		fragmentManager2.beginTransaction()
				.add(R.id.fragment_layout, communicationFragment)
				.commitAllowingStateLoss();
		currentFragment = communicationFragment;
	}

	private void loadInfo() {
		Intent intent = getIntent();
		scheduleId = intent.getIntExtra("scid", 0);
		RequestParams params = HttpHelper.createParams();
		try {
			// The body holds shopId and userId from preferences (defaulting to ""), the scid and a
			// cusId of 0.
			String json = new JSONStringer().object()
					.key("shopId")
					.value(preferences.getString("shopId", ""))
					.key("userId")
					.value(preferences.getString("userId", ""))
					.key("scid")
					.value(scheduleId).key("cusId").value(0L).endObject().toString();

			params.setBodyEntity(new StringEntity(json, "UTF-8"));
			getInfoHandler = HttpHelper
					.getHttpUtils()
					.send(HttpMethod.POST,
							"http://api.example/service/api/CustomerService/getInfo",
							params, new CustomDetail2LoadCallback(this, intent));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the SMS app with an smsto: URI and an empty body, then posts addSms with scid, userId
	 * and shopId. The post does not wait to learn whether a message was actually sent.
	 */
	private void sendSms() {
		if (StringUtils.isNotEmpty(phoneNumber)) {
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNumber));
			smsIntent.putExtra("sms_body", "");
			startActivity(smsIntent);
			RequestParams params = HttpHelper.createParams();
			try {
				String json = new JSONStringer()
						.object()
						.key("scid")
						.value(scheduleId)
						.key("userId")
						.value(preferences
								.getString("userId", ""))
						.key("shopId")
						.value(preferences
								.getString("shopId", ""))
						.endObject().toString();

				try {
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
					addSmsHandler = HttpHelper
							.getHttpUtils()
							.send(HttpMethod.POST,
									"http://api.example/service/api/CustomerService/addSms",
									params,
									new CustomDetail2ToastFailCallback(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
	 * addPhone is posted right after, with the same fields as addSms.
	 */
	private void dial() {
		if (StringUtils.isNotEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
			RequestParams params = HttpHelper.createParams();
			try {
				String json = new JSONStringer()
						.object()
						.key("scid")
						.value(scheduleId)
						.key("userId")
						.value(preferences
								.getString("userId", ""))
						.key("shopId")
						.value(preferences
								.getString("shopId", ""))
						.endObject().toString();

				try {
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
					addPhoneHandler = HttpHelper
							.getHttpUtils()
							.send(HttpMethod.POST,
									"http://api.example/service/api/CustomerService/addPhone",
									params,
									new CustomDetail2ToastErrorCallback(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick({ R.id.back_btn, R.id.tab_communication_layout,
			R.id.tab_order_layout, R.id.tab_photo_layout, R.id.custom_progress_btn,
			R.id.call_btn, R.id.sms_btn, R.id.menu_iv })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sms_btn:
			sendSms();
			break;
		case R.id.call_btn:
			dial();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.tab_communication_layout:
			switchTab(0);
			break;
		case R.id.tab_order_layout:
			switchTab(1);
			break;
		case R.id.tab_photo_layout:
			switchTab(2);
			break;
		case R.id.custom_progress_btn:
			// Rebuilt on every click, one entry per schedule item with its name and id. For
			// example, two schedule items give two dialog rows; an empty list gives a dialog with
			// no rows.
			menuItems.clear();
			for (int index = 0; index < scheduleItems.size(); index++) {
				ScheduleItem scheduleItem = scheduleItems.get(index);
				menuItems.add(new DialogMenuItem(scheduleItem.getName(),
						scheduleItem.getId()));
			}
			showProgressDialog("装修进度", view);
			break;
		case R.id.menu_iv:
			showPopupMenu(view);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_detail2);
		ViewUtils.inject(this);

		// Must come after ViewUtils.inject, because the setup writes to the injected views.
		initPreferences();
	}
}
