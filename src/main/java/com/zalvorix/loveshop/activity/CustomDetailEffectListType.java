/*
 * Gson TypeToken whose getType() yields List<SwapBean>, used by CustomDetailLoadCallback to parse
 * the effect list; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SwapBean;

import java.util.List;

class CustomDetailEffectListType extends TypeToken<List<SwapBean>> {
    final CustomDetailLoadCallback parent;

    CustomDetailEffectListType(CustomDetailLoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
