/*
 * WebViewClient for OpenWebActivity that shows the activity's progress indicator while each page
 * loads and hides it when loading finishes. It keeps link navigation inside the same WebView.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OpenWebViewClient extends WebViewClient {

    OpenWebViewClient(OpenWebActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.dismissProgress();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.activity.showProgress("");
        super.onPageStarted(view, url, favicon);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    }

    final OpenWebActivity activity;
}
