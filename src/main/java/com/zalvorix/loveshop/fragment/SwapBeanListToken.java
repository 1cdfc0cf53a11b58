/*
 * Subclassing TypeToken records List<SwapBean> as its type, so Gson can parse a JSON array of
 * banner entries.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SwapBean;

import java.util.List;

class SwapBeanListToken extends TypeToken<List<SwapBean>>{
    final MainFragment fragment;

    SwapBeanListToken(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }
}
