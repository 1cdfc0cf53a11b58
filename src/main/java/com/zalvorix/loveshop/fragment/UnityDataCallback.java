/*
 * Receives the answer to UnityDesignFragment's request for its pager items, and uses it to drive
 * the fragment's progress and views.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.StringUtils;

import org.json.JSONObject;

/**
 * Handles requestItems responses. Bodies are parsed, and Success answers are then cached under
 * fragment.url.
 */
class UnityDataCallback extends RequestCallBack<String> {

    final UnityDesignFragment fragment;

    UnityDataCallback(UnityDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        fragment.dismissProgress();
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        fragment.dismissProgress();
        fragment.showNetworkError();
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        try {
            Log.i("info", "unity=data=>" + responseinfo.result);
            // fragment.url is read when the answer arrives. loadItems always sets it to the same
            // address, so the body lands under the key it was read from. An empty body skips
            // parsing and caching but still closes the progress.
            if (StringUtils.isNotEmpty(responseinfo.result)) {
                fragment.parseItems(responseinfo.result);
                // The cache is written only for non-empty Success bodies, and only after parsing.
                if (new JSONObject(responseinfo.result).optString("ResultStatus").equals("Success")) {
                    CacheUtils.writeCache(fragment.getActivity(), responseinfo.result, fragment.url, 1, "cache");
                }
            }
            fragment.dismissProgress();
        } catch (Exception exception) {
            exception.printStackTrace();
            fragment.dismissProgress();
        }
    }
}
