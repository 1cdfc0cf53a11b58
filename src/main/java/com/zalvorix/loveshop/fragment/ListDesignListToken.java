/*
 * Subclassing TypeToken records List<ListDesign> as its type, so Gson can parse a JSON array of
 * designs.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ListDesign;

import java.util.List;

/** 列表设计 */
class ListDesignListToken extends TypeToken<List<ListDesign>> {
    final ListDesignFragment fragment;

    ListDesignListToken(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }
}
