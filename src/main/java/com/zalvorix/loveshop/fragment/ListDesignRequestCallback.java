/*
 * Handles one list request for ListDesignFragment. Progress is shown on start and dismissed on
 * cancel, failure and success. A non-empty body goes to parseData together with the tab view given
 * at construction. A failed request switches the fragment to its error view.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.expand.ExpandTabView;

import org.json.JSONObject;

class ListDesignRequestCallback extends RequestCallBack<String> {
    final ListDesignFragment fragment;
    private final ExpandTabView tabView;
    private final String url;

    ListDesignRequestCallback(ListDesignFragment listDesignFragment, ExpandTabView tabView) {
        fragment = listDesignFragment;
        this.tabView = tabView;
        // The URL is read when the callback is created, so the cache key matches this request even
        // if the fragment's url changes before the reply arrives.
        url = listDesignFragment.url;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showProgress("");
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        fragment.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Log.i("info", "json==onSuccess>"  + responseInfo.result);
            // An empty body skips both parsing and caching but still dismisses progress.
            if (StringUtils.isNotEmpty(responseInfo.result)) {
                fragment.parseData(responseInfo.result, tabView);
                // A Success response is cached under the key it was requested with, only after
                // parseData returns without throwing. An exception there also skips dismissProgress.
                if (new JSONObject(responseInfo.result).optString("ResultStatus").equals("Success")) {
                    CacheUtils.writeCache(fragment.getActivity(), responseInfo.result, url, 1, "cache");
                }
            }

            fragment.dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
            fragment.dismissProgress();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissProgress();
        fragment.showErrorView();
    }
}
