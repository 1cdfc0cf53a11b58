/*
 * Handles the reply to the change-shop POST sent by MainMenuItemClickListener. Every outcome
 * dismisses the menu fragment's progress. A failure, a non-Success reply or unreadable JSON only
 * shows a toast asking the user to check the network. On a Success reply, the values the listener
 * copied from the chosen Menu onto MainMenuFragment are written to its preferences editor and
 * committed. The main screen is then rebuilt: the banner stops, the parent fragment reloads, the
 * drawer closes and the activity refreshes. The listener must fill those fragment fields before it
 * sends the request, because this class reads them only when the reply arrives.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeShopCallback extends RequestCallBack<String> {
    final MainMenuItemClickListener menuListener;

    ChangeShopCallback(MainMenuItemClickListener mainMenuItemClickListener) {
        menuListener = mainMenuItemClickListener;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        menuListener.fragment.dismissProgress();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // 网络不通
        ToastUtils.showShort(menuListener.fragment.getActivity(), "请检查您的网络");
        menuListener.fragment.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        menuListener.fragment.dismissProgress();
        // The body is copied through getBytes with the platform charset. An empty body skips
        // everything below, so the only effect is the dismissed progress.
        String result = new String(responseInfo.result.getBytes());
        Log.d("data", result);
        if (StringUtils.isNotEmpty(result)) {

            try {
                JSONObject jj = new JSONObject(result);
                // optString returns an empty string when the key is absent, so a missing
                // ResultStatus is treated like any other non-Success value.
                if (jj.optString("ResultStatus").equals("Success")) {
                    // Concatenating with an empty string stores the id as text; for example, a
                    // menu id of 12 is saved as "12".
                    menuListener.fragment.editor.putString("shopId", menuListener.fragment.pageNumber + "");

                    Log.i("info","shopName===>"+menuListener.fragment.shopName);

                    menuListener.fragment.editor.putString("shopName", menuListener.fragment.shopName);
                    menuListener.fragment.editor.putString("province", menuListener.fragment.phone);
                    menuListener.fragment.editor.putString("city", menuListener.fragment.shopId);
                    menuListener.fragment.editor.putString("county", menuListener.fragment.userId);
                    menuListener.fragment.editor.putString("contact", menuListener.fragment.province);
                    menuListener.fragment.editor.putString("leader", menuListener.fragment.city);
                    menuListener.fragment.editor.putFloat("longitude", menuListener.fragment.downX);
                    menuListener.fragment.editor.putFloat("latitude", menuListener.fragment.downY);
                    menuListener.fragment.editor.putString("usedeadline", menuListener.fragment.address);

                    menuListener.fragment.editor.putInt("superior", menuListener.fragment.pageSize);
                    menuListener.fragment.editor.putInt("matype", menuListener.fragment.currentPage);
                    menuListener.fragment.editor.putInt("brand", menuListener.fragment.totalCount);
                    menuListener.fragment.editor.putString("address", menuListener.fragment.county);
                    // commit writes synchronously and returns after the values are stored, which
                    // is before the reload steps below run.
                    menuListener.fragment.editor.commit();
                    
                    // 停止轮播
                    menuListener.fragment.parentFragment.bannerSwapView.stop();
                    menuListener.fragment.parentFragment.loadData(false);
                    // 关闭侧滑栏
                    MainFragment.closeMainDrawer();
                    menuListener.fragment.mainActivity.refresh();
                } else {
                    ToastUtils.showShort(menuListener.fragment.getActivity(), "请检查您的网络");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showShort(menuListener.fragment.getActivity(), "请检查您的网络");
            }
        }
    }

}
