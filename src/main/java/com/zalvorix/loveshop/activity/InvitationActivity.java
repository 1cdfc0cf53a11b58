/*
 * Offers three ways to invite friends: an SMS with invite text (only when a SIM is ready), a
 * QR-code screen, or a bottom share popup. The popup has WeChat, Moments, QQ and Weibo items.
 * Picking one dismisses the popup and restores window opacity; the first three then build a
 * ShareModule with the same title, image and link and call share with 1, 2 or 3. The popup is
 * inflated once and reused, and the window is dimmed while it is open.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.util.UpdateHelper;
import com.zalvorix.loveshop.view.ShareModule;

/**
 * One onClick serves both the xUtils-bound buttons and the popup items that showPopup registers
 * with setOnClickListener(this).
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.navigation_title_text)
	private TextView titleText ;
	/**
	 * These item views are only assigned once showPopup has inflated the popup for the first time.
	 */
	private LinearLayout wechatLayout;
	private LinearLayout momentsLayout;
	private LinearLayout qqLayout;
	private LinearLayout weiboLayout;
	/**
	 * Created lazily on the first showShareMenu and kept, so later shows reuse the same window and
	 * item views.
	 */
	private PopupWindow sharePopup = null;
	@Override
	@OnClick({R.id.invitation_back_btn,R.id.invite_friend,R.id.to_invate_friend_code,R.id.facetoface_active_module})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitation_back_btn:
			finish();
			break;
		case R.id.invite_friend:
			// Without a ready SIM, the user gets a toast and no messaging screen is opened.
			if (PhoneUtils.isSimReady(InvitationActivity.this)) {
				String strContent = "我正在使用全球首款建材管理平台，邀请你一起加入喜掌柜http://server.example/share/invite.html";
				sendSms(strContent);
			}else {
				ToastUtils.showShort(this, "请检查SIM卡");
			}
			
			break;
		case R.id.to_invate_friend_code:
			Intent intent = new Intent(InvitationActivity.this,CreateTwoCodeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			break;
		case R.id.facetoface_active_module:
			showShareMenu(v);
			break;
		// The popup item ids can only arrive here after showPopup has attached this listener to
		// them.
		case R.id.popup_wechat_layout:
			if (sharePopup != null) {
				sharePopup.dismiss();
				// Undoes the 0.8 dimming that showShareMenu applied.
				setWindowAlpha(false);
			}
			ShareModule wechatShareModule=new ShareModule(InvitationActivity.this,"全球首款建材管理平台-喜掌柜"
		        	,"全球首款建材管理平台-喜掌柜", "http://static.example/share/logo.png"
		        	,"http://server.example/share/invite.html");
		        	  wechatShareModule.share(1);
			break;
		case R.id.popup_moments_layout:
			if (sharePopup != null) {
				sharePopup.dismiss();
				setWindowAlpha(false);
			}
			ShareModule momentsShareModule=new ShareModule(InvitationActivity.this,"全球首款建材管理平台-喜掌柜"
		        	,"全球首款建材管理平台-喜掌柜", "http://static.example/share/logo.png"
		        	,"http://server.example/share/invite.html");
		        	  momentsShareModule.share(2);
			
			break;
		case R.id.popup_qq_layout:
			if (sharePopup != null) {
				sharePopup.dismiss();
				setWindowAlpha(false);
			}
			ShareModule qqShareModule=new ShareModule(InvitationActivity.this,"全球首款建材管理平台-喜掌柜"
		        	,"全球首款建材管理平台-喜掌柜", "http://static.example/share/logo.png"
		        	,"http://server.example/share/invite.html");
		        	  qqShareModule.share(3);
			break;
		// The Weibo item only closes the popup and restores opacity; it does not share.
		case R.id.popup_weibo_layout:
			if (sharePopup != null) {
				sharePopup.dismiss();
				setWindowAlpha(false);
			}
			break;
		default:
			break;
		}
	}
	protected void showShareMenu(View v) {
		// The popup is 340 by 170, passed through UpdateHelper.dp2px, and anchored to the bottom
		// of the window.
		showPopup(v,R.layout.popup_windows_share,340,170,Gravity.BOTTOM);
		// The window is dimmed only after the popup is shown.
		setWindowAlpha(true);
		
	}
	private void showPopup(View v,int windowsId,int width,int height,int gravity) {
	    
        // Inflation happens only on the first call, so windowsId takes effect once; later calls
        // reuse the view and its listeners.
        if (sharePopup == null) {
        	int layoutId = windowsId;
        	LayoutInflater layoutinflater = LayoutInflater.from(this);
	        View inflate = layoutinflater.inflate(layoutId, null);
	        
	        sharePopup = new PopupWindow(inflate);
	        wechatLayout = (LinearLayout) inflate.findViewById(R.id.popup_wechat_layout);
	        momentsLayout = (LinearLayout) inflate.findViewById(R.id.popup_moments_layout);
	        qqLayout = (LinearLayout) inflate.findViewById(R.id.popup_qq_layout);
	        weiboLayout = (LinearLayout) inflate.findViewById(R.id.popup_weibo_layout);
	        
	        wechatLayout.setOnClickListener(this);
	        momentsLayout.setOnClickListener(this);
	        qqLayout.setOnClickListener(this);
	        weiboLayout.setOnClickListener(this);
	        
		}
        
        sharePopup.setWidth(UpdateHelper.dp2px(InvitationActivity.this, width));
        sharePopup.setHeight(UpdateHelper.dp2px(InvitationActivity.this, height));
        sharePopup.setAnimationStyle(R.style.PopupSharemenuAnimation);//弹出、消失动画
        sharePopup.setFocusable(true);//获取焦点
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());//设置背景，不能为null
        
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        
        // Zero offsets put the popup exactly where the gravity places it relative to the window.
        sharePopup.showAtLocation(v, gravity, 0, 0);
        // A new dismiss listener, given this activity, is set on every show.
        sharePopup.setOnDismissListener(new SharePopupDismissListener(InvitationActivity.this));
        
	}
	/**
	 * 调整窗口透明度，isGray为true时变暗
	 * @param isGray
	 */
	void setWindowAlpha(boolean isGray){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// true gives 0.8 (dimmed); false gives 1.0 (fully opaque).
		lp.alpha = isGray ? 0.8f : 1f;
		getWindow().setAttributes(lp);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		ViewUtils.inject(this);
		// This works only because inject has already filled titleText.
		titleText.setText("分享给好友");
	}
	
	private void sendSms(String strSmsContent){
		// Opens a messaging app with the text prefilled through the "sms_body" extra; no recipient
		// is set.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("sms_body", strSmsContent);
		smsIntent.setType("vnd.android-dir/mms-sms");
		startActivity(smsIntent);
	}
}
