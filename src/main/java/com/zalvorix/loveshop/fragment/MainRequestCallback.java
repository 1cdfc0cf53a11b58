/*
 * Handles MainFragment's main data request. Progress is shown on start and dismissed on cancel,
 * failure and a normal success. A non-empty body goes to parseMainData with the reload flag passed
 * through, and a failed request calls updateEmptyState(1).
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class MainRequestCallback extends RequestCallBack<String> {
    final MainFragment fragment;
    private final boolean reload;

    MainRequestCallback(MainFragment mainFragment, boolean reload) {
        fragment = mainFragment;
        this.reload = reload;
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
                // An exception from parsing jumps to the catch, which only prints the trace, so
                // dismissProgress below is not reached in that case.
                fragment.parseMainData(responseInfo.result,reload);
            }

            fragment.dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissProgress();
        fragment.updateEmptyState(1);
    }
}
