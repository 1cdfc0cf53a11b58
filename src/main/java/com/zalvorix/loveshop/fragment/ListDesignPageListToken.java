/*
 * Subclassing TypeToken records List<ListDesign> as its type, so Gson can parse a JSON array of
 * designs.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ListDesign;

import java.util.List;

class ListDesignPageListToken extends TypeToken<List<ListDesign>> {
    final ListDesignFragment fragment;

    ListDesignPageListToken(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }
}
