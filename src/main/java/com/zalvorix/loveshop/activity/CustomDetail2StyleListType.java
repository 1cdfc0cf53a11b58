/*
 * Gson TypeToken whose getType() yields List<StyleItem>, so CustomDetail2LoadCallback can
 * deserialize the style extra into a generic list; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.StyleItem;

import java.util.List;

class CustomDetail2StyleListType extends TypeToken<List<StyleItem>> {
    final CustomDetail2LoadCallback parent;

    CustomDetail2StyleListType(CustomDetail2LoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
