package com.zalvorix.loveshop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * The one shared HTTP client, the request bodies and the network state.
 */
public class HttpHelper {

	/** No network. */
	public static final int NETWORK_NONE = 0;
	/** Wi-Fi. */
	public static final int NETWORK_WIFI = 1;
	/** Mobile data. */
	public static final int NETWORK_MOBILE = 2;

	private static HttpUtils httpUtils;

	public static synchronized HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/** Params for a JSON body set with setBodyEntity. */
	public static RequestParams getRequestParams() {
		return new RequestParams();
	}

	/** Params for a JSON body set with setBodyEntity. */
	public static RequestParams createParams() {
		return getRequestParams();
	}

	/** Params for a JSON body set with setBodyEntity. */
	public static RequestParams createRequestParams() {
		return getRequestParams();
	}

	/** Params for a JSON body set with setBodyEntity. */
	public static RequestParams newJsonParams() {
		return getRequestParams();
	}

	/** Params for a JSON body set with setBodyEntity. */
	public static RequestParams createJsonParams() {
		return getRequestParams();
	}

	/** Params for a multipart body built with addBodyParameter. */
	public static RequestParams createUploadParams() {
		return new RequestParams();
	}

	/** Params for a multipart body built with addBodyParameter. */
	public static RequestParams createMultipartParams() {
		return createUploadParams();
	}

	/** Params for a multipart body built with addBodyParameter. */
	public static RequestParams newFormParams() {
		return createUploadParams();
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkState(context) != NETWORK_NONE;
	}

	/** 0 none, 1 Wi-Fi, 2 mobile. */
	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}
}
