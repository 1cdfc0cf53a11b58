/*
 * Shows one customer's record inside a right-hand drawer layout. On creation it binds the views,
 * builds the image loader and attaches a communication fragment. It then posts the ids taken from
 * the launching Intent to the getInfo endpoint and hands the response to CustomDetailLoadCallback.
 * Taps on the source, style and progress rows refill the shared menuItems list and open one reused
 * list dialog, whose item clicks go to CustomDetailMenuClickListener together with the target view
 * and title. The phone and SMS rows open the system dialer or messaging app and then log the
 * contact to the server. Scroll and touch callbacks from the OverScrollView slide contentView down
 * and back, and onDestroy cancels every stored request handle.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.fragment.CommunicationFragment;
import com.zalvorix.loveshop.model.Order;
import com.zalvorix.loveshop.model.ScheduleItem;
import com.zalvorix.loveshop.model.StyleItem;
import com.zalvorix.loveshop.model.SwapBean;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.CircleImageView;
import com.zalvorix.loveshop.view.OverScrollView;
import com.zalvorix.loveshop.view.OverScrollView.OrientationListener;
import com.zalvorix.loveshop.view.SwapView;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.NormalListDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Implements OrientationListener so scrollView can report scroll direction, top, bottom and touch
 * events to this activity; onTop, onBottom and onScrolling are left empty.
 */
public class CustomDetailActivity extends BaseActivity implements OrientationListener {

	@ViewInject(R.id.dl_main_drawerlayout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.os_scrollview)
	OverScrollView scrollView;
	@ViewInject(R.id.tv_header_btn)
	TextView menuButton;
	@ViewInject(R.id.tv_header_title)
	TextView titleText;
	@ViewInject(R.id.tv_customer_name)
	TextView nameText;
	@ViewInject(R.id.tv_customer_phone_number)
	TextView phoneText;
	@ViewInject(R.id.tv_customer_card)
	TextView cardText;
	@ViewInject(R.id.tv_customer_info)
	TextView infoText;
	@ViewInject(R.id.iv_custom_header)
	ImageView headerImage;
	@ViewInject(R.id.iv_customer_avatar)
	CircleImageView avatar;
	@ViewInject(R.id.ll_content)
	LinearLayout drawerView;
	@ViewInject(R.id.tv_custom_source_value)
	TextView sourceValue;
	@ViewInject(R.id.tv_custom_style_value)
	TextView styleValue;
	@ViewInject(R.id.tv_custom_progress_value)
	TextView progressValue;
	@ViewInject(R.id.ll_phone)
	LinearLayout phoneButton;
	@ViewInject(R.id.ll_sms)
	LinearLayout smsButton;
	@ViewInject(R.id.ll_order_container)
	LinearLayout orderContainer;
	@ViewInject(R.id.ll_custom_detail_comm_button)
	LinearLayout commButton;
	@ViewInject(R.id.swapview)
	SwapView bannerView;
	@ViewInject(R.id.ll_main_view)
	View contentView;

	/**
	 * Both image fields are created in initViews, and addOrderViews needs them to show order
	 * thumbnails.
	 */
	BitmapUtils bitmapUtils;
	BitmapDisplayConfig displayConfig;

	/**
	 * These lists start empty, so the style and progress dialogs show no items, and onStart skips
	 * the banner, until something fills them.
	 */
	List<SwapBean> swapBeans = new ArrayList<SwapBean>();
	List<Order> orders = new ArrayList<Order>();
	List<StyleItem> styles = new ArrayList<StyleItem>();
	List<ScheduleItem> schedules = new ArrayList<ScheduleItem>();

	Gson gson = new Gson();

	/**
	 * The two flags are always set as opposites. They let the scroll handlers act only on a real
	 * change of state, so repeated scroll events in one direction do not restart the slide
	 * animation.
	 */
	private boolean barVisible = true;
	private boolean barHidden = false;

	/**
	 * One item list backs all three menus, so onClick clears and refills it before each
	 * showMenuDialog call; listDialog is created on first use and then reused.
	 */
	ArrayList<DialogMenuItem> menuItems = new ArrayList<DialogMenuItem>();
	NormalListDialog listDialog = null;

	/**
	 * Starts true and is returned by isEnabled; nothing in this class changes it.
	 */
	boolean enabled = true;
	private CommunicationFragment communicationFragment = null;
	/**
	 * Filled from the "scid" extra in loadInfo (0 if absent). It is sent with the SMS and phone
	 * logs and passed on to the follow-up screen.
	 */
	public int scId;
	/**
	 * While this is empty, dialPhone and sendSms do nothing, neither the system intent nor the
	 * server log.
	 */
	String phoneNumber = "";

	/**
	 * The request handles are kept only so onDestroy can cancel them. updateRequest is shared by
	 * updateStyle and updateSchedule, so it holds whichever of those two was sent last.
	 */
	private int cusId = 0;
	private HttpHandler<String> infoRequest = null;
	private HttpHandler<String> sourceRequest = null;
	private HttpHandler<String> updateRequest = null;
	private HttpHandler<String> spareRequest = null;
	private HttpHandler<String> contactRequest = null;

	/**
	 * Posts {"scid":scId,"source":source} to changeSource; for example source 1 and scId 42 give
	 * {"scid":42,"source":1}. If building the JSON or encoding it fails, the stack trace is
	 * printed and no request is sent.
	 */
	void updateSource(final int source, final int scId) {
		RequestParams params = HttpHelper.getRequestParams();

		try {
			String jsonStr = new JSONStringer().object().key("scid").value(scId)
					.key("source").value(source).endObject().toString();
			try {
				params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

				sourceRequest = HttpHelper.getHttpUtils()
						.send(HttpMethod.POST,
								"http://api.shop-backend.example/service/api/CustomerService/changeSource", params,
								new CustomDetailSourceCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the first call the fragment is added to fl_communication_container; later calls only show
	 * it. commitAllowingStateLoss keeps the commit from throwing if the activity state has already
	 * been saved.
	 */
	private void showFragment(Fragment f) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!f.isAdded()) {
			transaction.add(R.id.fl_communication_container, f)
					.commitAllowingStateLoss();
		} else {
			transaction.show(f).commitAllowingStateLoss();
		}
	}

	/**
	 * The title colours and sizes are styled only once, when the dialog is created. The click
	 * listener is replaced on every call so it refers to the current row view and title.
	 */
	private void showMenuDialog(String title, View v) {
		if (listDialog == null) {
			listDialog = new NormalListDialog(this, menuItems);
			listDialog.title(title)
					.titleTextSize_SP(16.0f)
					.titleBgColor(Color.parseColor("#0d97fd"))
					.titleTextColor(Color.parseColor("#ffffff"))
					.itemPressColor(Color.parseColor("#85D3EF"))
					.itemTextColor(Color.parseColor("#333333")).itemTextSize(14)
					.cornerRadius(5).widthScale(0.7f);
		}

		listDialog.setOnOperItemClickL(new CustomDetailMenuClickListener(this,
				v, title));

		// If the dialog is already open, nothing else changes: the new title and items are not
		// applied, but the listener set above is already in place.
		if (!listDialog.isShowing()) {
			Log.i("info", "!!!!isShowing");
			listDialog.title(title);
			listDialog.refresh(menuItems);
			listDialog.show();
		} else {
			Log.i("info", "isShowing");
		}
	}

	/**
	 * Inflates one item_order row per order and appends it to orderContainer. The container is
	 * never cleared, so a second call adds the rows again beside the old ones.
	 */
	void addOrderViews(List<Order> orders) {
		for (int i = 0; i < orders.size(); i++) {
			Order order = orders.get(i);
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.item_order, null);
			TextView orderNumText = (TextView) ll
					.findViewById(R.id.tv_order_number_value);
			TextView orderSubmitTimeText = (TextView) ll
					.findViewById(R.id.tv_order_submit_time_value);
			TextView orderThemeText = (TextView) ll
					.findViewById(R.id.tv_order_theme_value);
			TextView orderDepositText = (TextView) ll
					.findViewById(R.id.tv_order_deposit_value);

			orderNumText.setText("订单号：" + order.getOrderNum());
			orderSubmitTimeText.setText(order.getPlaceTime());
			orderThemeText.setText(order.getTheme());
			// The empty string turns the deposit number into text, so setText does not take it as
			// a resource id.
			orderDepositText.setText(order.getDeposit() + "");

			// A thumbnail is requested only when the order has an image name; the URL is the fixed
			// picture path followed by that name.
			if (StringUtils.isNotEmpty(order.getImage())) {
				ImageView orderThumbnail = (ImageView) ll
						.findViewById(R.id.iv_order_thumbnail);
				bitmapUtils.display(orderThumbnail,
						"http://img.shop-backend.example/images/picture/" + order.getImage(), displayConfig);
			}
			orderContainer.addView(ll);
		}
	}

	/**
	 * Pass true only the first time, to inflate banner_layout; onStart passes false and reuses the
	 * existing layout with the current swapBeans.
	 */
	void initSwapView(boolean init) {
		if (init)
			bannerView.init(R.layout.banner_layout);
		bannerView.setContinue(true);
		bannerView.setDatas(swapBeans);
		bannerView.setScrollTime(750); // 设置ViewPager翻页速度
		bannerView.initViewPager(null);
	}

	/**
	 * Posts {"scid":scId,"decoProgress":scheduleId} to changeSchedule and stores the handle in the
	 * shared updateRequest.
	 */
	final void updateSchedule(int scheduleId, final int scId) {
		RequestParams params = HttpHelper.getRequestParams();

		try {
			String jsonStr = new JSONStringer().object().key("scid").value(scId)
					.key("decoProgress").value(scheduleId).endObject()
					.toString();
			try {
				params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

				updateRequest = HttpHelper.getHttpUtils()
						.send(HttpMethod.POST,
								"http://api.shop-backend.example/service/api/CustomerService/changeSchedule", params,
								new CustomDetailSubmitCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Posts {"scid":scId,"style":styleId} to changeStyle; this handle also goes into updateRequest
	 * and replaces any pending schedule handle there.
	 */
	final void updateStyle(int styleId, final int scId) {
		RequestParams params = HttpHelper.getRequestParams();

		try {
			String jsonStr = new JSONStringer().object().key("scid").value(scId)
					.key("style").value(styleId).endObject().toString();
			try {
				params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

				updateRequest = HttpHelper.getHttpUtils()
						.send(HttpMethod.POST,
								"http://api.shop-backend.example/service/api/CustomerService/changeStyle", params,
								new CustomDetailRemoveCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs after view injection. The image loader is created before loadInfo sends the request, so
	 * it already exists when the response arrives.
	 */
	private void initViews() {
		titleText.setText("客户信息");
		menuButton.setText("沟通");
		menuButton.setVisibility(View.VISIBLE);

		bitmapUtils = new BitmapUtils(this);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.img_yins_thumbnail));

		// The listener and fragment setup sit in their own try block, so an exception there is
		// only printed and the drawer, touch and loading steps below still run.
		try {
			scrollView.setOnOrientationListener(this);
			communicationFragment = new CommunicationFragment();
			showFragment(communicationFragment);
		} catch (Exception e) {
			e.printStackTrace();
		}

		drawerLayout.setFocusableInTouchMode(false);
		drawerLayout.setDrawerListener(new DrawerStateListener(this));

		setTouchListeners();
		loadInfo();
		commButton.setOnClickListener(new OpenBindCardListener(this));
	}

	/**
	 * Reads cusId and scid from the Intent, both defaulting to 0. It builds
	 * {"shopId","userId","scid","cusId"}, taking shopId and userId from preferences with "" as the
	 * default.
	 */
	private void loadInfo() {
		Intent intent = getIntent();

		cusId = intent.getIntExtra("cusId", 0);

		scId = intent.getIntExtra("scid", 0);

		RequestParams params = HttpHelper.getRequestParams();
		try {
			String jsonStr = new JSONStringer().object()
					.key("shopId")
					.value(preferences.getString("shopId", ""))
					.key("userId")
					.value(preferences.getString("userId", ""))
					.key("scid").value(intent.getIntExtra("scid", 0))
					.key("cusId").value(intent.getIntExtra("cusId", 0))
					.endObject().toString();
			try {
				Log.d("json", jsonStr);
				params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

				infoRequest = HttpHelper.getHttpUtils()
						.send(HttpMethod.POST,
								"http://api.shop-backend.example/service/api/CustomerService/getInfo", params,
								new CustomDetailLoadCallback(this, intent));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the messaging app with an empty body, then logs the contact through addSms. The log is
	 * sent as soon as the app opens, whether or not a message is actually sent.
	 */
	private void sendSms() {
		if (StringUtils.isNotEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", "");
			startActivity(intent);

			RequestParams params = HttpHelper.getRequestParams();
			try {
				String jsonStr = new JSONStringer().object().key("scid")
						.value(scId).key("userId")
						.value(preferences.getString("userId", ""))
						.key("shopId")
						.value(preferences.getString("shopId", ""))
						.endObject().toString();
				try {
					params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

					contactRequest = HttpHelper.getHttpUtils()
							.send(HttpMethod.POST,
									"http://api.shop-backend.example/service/api/CustomerService/addSms", params,
									new CustomDetailToastCallback(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call. The
	 * contact is then logged through addPhone.
	 */
	private void dialPhone() {
		if (StringUtils.isNotEmpty(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);

			RequestParams params = HttpHelper.getRequestParams();
			try {
				String jsonStr = new JSONStringer().object().key("scid")
						.value(scId).key("userId")
						.value(preferences.getString("userId", ""))
						.key("shopId")
						.value(preferences.getString("shopId", ""))
						.endObject().toString();
				try {
					params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));

					contactRequest = HttpHelper.getHttpUtils()
							.send(HttpMethod.POST,
									"http://api.shop-backend.example/service/api/CustomerService/addPhone", params,
									new CustomDetailNoopToastCallback(this));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Each view gets its own ConditionalTouchListener instance, all of which refer back to this
	 * activity.
	 */
	public void setTouchListeners() {
		scrollView.setOnTouchListener(new ConditionalTouchListener(this));
		sourceValue.setOnTouchListener(new ConditionalTouchListener(this));
		styleValue.setOnTouchListener(new ConditionalTouchListener(this));
		progressValue.setOnTouchListener(new ConditionalTouchListener(this));
		phoneButton.setOnTouchListener(new ConditionalTouchListener(this));
		smsButton.setOnTouchListener(new ConditionalTouchListener(this));
	}

	/**
	 * Branches on resultCode, not requestCode. A result of 1 puts the returned "card" extra into
	 * cardText, and any other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			cardText.setText(data.getStringExtra("card"));
			break;
		}
	}

	@Override
	public void onBottom() {
	}

	@OnClick({ R.id.tv_header_return, R.id.tv_header_btn,
			R.id.ll_tagone, R.id.ll_tagtwo,
			R.id.ll_tagthree, R.id.ll_sms,
			R.id.ll_phone, R.id.tv_header_btn,
			R.id.ll_custom_detail_communication_button,})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_header_return:
			finish();
			break;
		case R.id.tv_header_btn:
			if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
				drawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				drawerLayout.openDrawer(Gravity.RIGHT);
			}
			break;
		case R.id.ll_tagone:
			menuItems.clear();
			// The source menu is fixed at two entries with ids 1 and 2, unlike the style and
			// progress menus, which are built from the loaded lists.
			menuItems.add(new DialogMenuItem("活动", 1));
			menuItems.add(new DialogMenuItem("日常", 2));

			showMenuDialog("客户来源", findViewById(R.id.tv_custom_source_value));
			break;
		case R.id.ll_tagtwo:
			menuItems.clear();

			if (styles.size() > 0) {
				for (int i = 0; i < styles.size(); i++) {
					StyleItem style = styles.get(i);
					menuItems.add(new DialogMenuItem(style.getName(), style
							.getId()));
				}
			}

			showMenuDialog("装修风格", findViewById(R.id.tv_custom_style_value));
			break;
		case R.id.ll_tagthree:
			menuItems.clear();

			for (int i = 0; i < schedules.size(); i++) {
				ScheduleItem schedule = schedules.get(i);
				menuItems.add(new DialogMenuItem(schedule.getName(), schedule
						.getId()));
			}

			showMenuDialog("装修进度", findViewById(R.id.tv_custom_progress_value));
			break;
			
		// Opens the follow-up screen for this customer, passing the same scId under the "scid"
		// key.
		case R.id.ll_custom_detail_communication_button: {
			Intent intent = new Intent();
			intent.setClass(CustomDetailActivity.this,
					DynamicFollowAcitivity.class);
			intent.putExtra("scid", scId);
			startActivity(intent);
		}
			break;
		case R.id.ll_phone:
			dialPhone();
			break;
		case R.id.ll_sms:
			sendSms();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_detail);
		// 初始化Xutils ,实现注解方式来绑定控件
		ViewUtils.inject(this);
		initViews();
	}

	/**
	 * 返回键回调事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("info", "onKeyDown");
		// Back first closes an open drawer and returns true to consume the key; only when the
		// drawer is closed does it finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView)) {
				Log.i("info", "关闭Drawer");
				drawerLayout.closeDrawer(Gravity.RIGHT);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScrollDown(int currentY) {
		Log.i("info", "onScrollDown");
		if (barVisible) {

			// Y goes from 0 to 1 relative to contentView's own height, so the view slides fully
			// down over 300 ms. fillAfter keeps it there once the animation ends.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f);

			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			contentView.startAnimation(translateAnimation);

			barVisible = false;
			barHidden = true;
		}
	}

	@Override
	public void onScrollUp(int currentY) {
		Log.i("info", "onScrollUp");
		if (barHidden) {

			// The reverse slide, from one full height below back to 0, brings contentView back
			// into place.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);

			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			contentView.startAnimation(translateAnimation);

			barHidden = false;
			barVisible = true;
		}
	}

	@Override
	public void onScrolling(int currentY) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The banner is restarted only if it has data: it is stopped first, then initialised again
		// without re-inflating its layout.
		if (bannerView != null && swapBeans != null && swapBeans.size() > 0) {
			bannerView.stop();
			initSwapView(false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the banner while the activity is not visible; onStart restarts it.
		if (bannerView != null)
			bannerView.stop();
	}

	@Override
	protected void onDestroy() {
		// Cancels all five request handles before the activity is torn down.
		cancelRequest(infoRequest);
		cancelRequest(sourceRequest);
		cancelRequest(updateRequest);
		cancelRequest(spareRequest);
		cancelRequest(contactRequest);
		super.onDestroy();
	}

	private void cancelRequest(HttpHandler<String> handler) {
		// A handle stays null until its request has been sent, hence the check.
		if (handler != null)
			handler.cancel();
	}

	@Override
	public void onTop() {
	}

	/**
	 * Unlike the scroll handlers, a touch always toggles the state: hidden content slides back up,
	 * and visible content slides down.
	 */
	@Override
	public void onTouch() {
		Log.i("info", "onTouch");

		if (barHidden) {
			Log.i("info", "onTouch---onScrollDown");
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 1f,
					Animation.RELATIVE_TO_SELF, 0f);

			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			contentView.startAnimation(translateAnimation);

			barHidden = false;
			barVisible = true;
		} else {
			Log.i("info", "onTouch---onScrollUp");
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 1f);

			translateAnimation.setDuration(300);
			translateAnimation.setFillAfter(true);
			contentView.startAnimation(translateAnimation);

			barVisible = false;
			barHidden = true;
		}
	}

}
