/*
 * Opens the page given by the Intent's "url" extra in a WebView and shows the "title" extra as the
 * header. onCreate clears the title, reads both extras, and then initPreferences configures the
 * WebView settings, loads the URL and sets OpenWebViewClient. The back key steps through the
 * WebView history while it can, and otherwise closes the screen.
 */
package com.zalvorix.loveshop.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;

/**
 * 打开网页的界面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class OpenWebActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.webView)
	WebView webView;

	/**
	 * Replaced by the Intent's "url" extra, which is null when the caller did not supply one.
	 */
	String url = "";

	/**
	 * JavaScript is turned on, and file access is allowed.
	 */
	private void initPreferences() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// 设置允许访问文件数据
		webSettings.setAllowFileAccess(true);
		// Scripts in pages loaded from file URLs get no access to other file URLs or to other
		// origins.
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		// 支持缩放(适配)
		webSettings.setBuiltInZoomControls(true);
		// 设置是否使用缓存模式
		webSettings.setAppCacheEnabled(false);

		// 设置是否使用以概览模式加载页面，如果为true,使用宽视角
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Together with SINGLE_COLUMN, pages are first shown zoomed out to fit the screen width.
		webSettings.setLoadWithOverviewMode(true);

		webView.loadUrl(url);
		webView.setWebViewClient(new OpenWebViewClient(this));
	}

	@Override
	@OnClick({ R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_web);
		ViewUtils.inject(this);
		titleView.setText("");
		if(getIntent()!=null){
			url = getIntent().getStringExtra("url");
			titleView.setText(getIntent().getStringExtra("title"));
		}
		initPreferences();
	}

	/**
	 * While the WebView has history, back goes to the previous page and the key is consumed.
	 * Otherwise the screen finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			finish();
		}
		return false;
	}

}
