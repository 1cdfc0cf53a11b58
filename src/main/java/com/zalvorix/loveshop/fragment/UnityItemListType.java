/*
 * Subclassing TypeToken records List<UnityItem> as its type, so Gson can parse a JSON array of
 * page items.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.UnityItem;

import java.util.List;

class UnityItemListType extends TypeToken<List<UnityItem>>{
    final UnityDesignFragment fragment;

    UnityItemListType(UnityDesignFragment unityDesignFragment) {
        fragment = unityDesignFragment;
    }
}
