/*
 * Recharge screen where the user picks one of two plans and then requests a payment order. The
 * radio group maps its checked button to option 0 or 1, and setRechargeOption sets rechargeStyle
 * and cash together. The next button posts userId, shopId, rechargeStyle and cash, and
 * PayOrderCallBack handles the reply. startAlipay builds the signed order string and runs
 * AlipayRunnable on a new thread, and PayResultHandler receives this activity. A fromType of 2
 * shows the back button and hides the shop switch. The activity registers with AppManager so that
 * back can finish all registered screens.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.application.AppManager;
import com.zalvorix.loveshop.util.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

/**
 * 充值界面
 * 
 */
public class PayActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	@ViewInject(R.id.title)
	TextView shopNameView;
	@ViewInject(R.id.back)
	Button backButton;
	@ViewInject(R.id.options)
	RadioGroup rechargeGroup;
	@ViewInject(R.id.cash)
	TextView cashView;
	@ViewInject(R.id.change_shop)
	TextView switchShopView;
	@ViewInject(R.id.hint)
	TextView hintView;

	/**
	 * This field and cash always change as a pair in setRechargeOption, either ("1", "1500") or
	 * ("2", "2999"). The starting values match option 0.
	 */
	String rechargeStyle = "1";// 1|2
	String cash = "1500";// 1500|2999
	/**
	 * Holds the last order request so that onDestroy can cancel it.
	 */
	private HttpHandler<String> orderHandler = null;
	int fromType = 0;// 2表示充值记录界面跳过来

	

	Handler handler = new PayResultHandler(this);

	private void initPreferences() {
		switchShopView.setText("切换店");
		cashView.setText(cash);
		rechargeGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Indexes other than 0 and 1 leave both fields unchanged, but the cash view is still updated.
	 */
	private void setRechargeOption(int checkId) {
		if (checkId == 0) {
			rechargeStyle = "1";
			cash = "1500";
		} else if (checkId == 1) {
			rechargeStyle = "2";
			cash = "2999";
		}
		cashView.setText(cash);
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 */
	final void startAlipay(String orderSign, String signType) {
		try {
			signType = URLEncoder.encode(signType, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String info = orderSign + "&sign=\"" + signType + "\"&"
				+ getSignTypeParam();
		Runnable payRunnable = new AlipayRunnable(this, info);
		// The payment runs on its own thread, so this method returns at once on the calling
		// thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/** 请求订单信息 */
	private void requestOrder() {
		RequestParams params = null;
		try {
			params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object()
					.key("userId")
					.value(preferences.getString("userId", "0"))
					.key("shopId")
					.value(preferences.getString("shopId", "0"))
					.key("rechargeStyle")
					.value(rechargeStyle)
					.key("cash").value(cash).endObject().toString();
			Log.i("info", "json==>" + json);
			StringEntity entity = new StringEntity(json, "UTF-8");
			params.setBodyEntity(entity);

			orderHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/happyboss/api/AlipayService/getOrder",
					params, new PayOrderCallBack(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignTypeParam() {
		String signTypeParam = "sign_type=\"RSA\"";
		return signTypeParam;
	}

	/**
	 * 选择充值时长
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.option_3month:
			setRechargeOption(0);
			break;
		case R.id.option_6month:
			setRechargeOption(1);
			break;
		default:
			break;
		}
	}

	/**
	 * The back button finishes every activity registered with AppManager, not only this one.
	 */
	@OnClick({ R.id.next, R.id.change_shop,R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_shop:
			startActivity(new Intent(this, ChageShopActivity.class));
			break;
		case R.id.next:
			requestOrder();
			break;
		case R.id.back:
			AppManager.getInstance().finishAll();
			break;
		}
	}

	/**
	 * The activity registers with AppManager before anything else, so a later finishAll also
	 * closes it. Injection must come before the fromType branch sets the hint and the button
	 * visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		AppManager.getInstance().addActivity(this);
		ViewUtils.inject(this);
		if(getIntent()!=null){
			fromType = getIntent().getIntExtra("fromType", 0);
		}
		if(2 == fromType){
			hintView.setText("充值成功后，需要过1~2分钟后到账哦");
			backButton.setVisibility(View.VISIBLE);
			switchShopView.setVisibility(View.INVISIBLE);
		}else{
			hintView.setText("您的账号费用已到期，如需继续使用，请续费");
			backButton.setVisibility(View.INVISIBLE);
			switchShopView.setVisibility(View.VISIBLE);
		}
		initPreferences();
	}

	/**
	 * Cancels the pending order request before teardown.
	 */
	@Override
	public void onDestroy() {
		if (orderHandler != null) {
			orderHandler.cancel();
		}
		super.onDestroy();
	}

	/**
	 * The shop name is read again on every start, so a change made on another screen shows when
	 * the user returns.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		shopNameView.setText(preferences.getString("shopName", ""));

	}
}
