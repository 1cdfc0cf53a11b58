/*
 * Handles one design request for SingleDesignFragment. Progress is shown on start and dismissed on
 * cancel and failure. A non-empty body is parsed and then cached. A failed request shows the
 * network error view.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.expand.ExpandTabView;

class SingleDesignRequestCallback extends RequestCallBack<String> {
    final SingleDesignFragment fragment;
    private final ExpandTabView tabView;

    SingleDesignRequestCallback(SingleDesignFragment singleDesignFragment, ExpandTabView tabView) {
        fragment = singleDesignFragment;
        this.tabView = tabView;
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
            Log.i("info", "json==>" + responseInfo.result);
            if (StringUtils.isNotEmpty(responseInfo.result)) {
                fragment.parseDesigns(responseInfo.result, tabView);
                // Any non-empty body is cached without checking ResultStatus. The key is
                // fragment.url as read when the reply arrives.
                CacheUtils.writeCache(fragment.getActivity(), responseInfo.result, fragment.url, 1, "cache");
            }

            fragment.dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissProgress();
        fragment.showNetworkError();
    }
}
