/*
 * Gson TypeToken whose getType() yields List<StyleItem>, used by CustomDetailLoadCallback to parse
 * the style extra; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.StyleItem;

import java.util.List;

class CustomDetailStyleListType extends TypeToken<List<StyleItem>> {
    final CustomDetailLoadCallback parent;

    CustomDetailStyleListType(CustomDetailLoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
