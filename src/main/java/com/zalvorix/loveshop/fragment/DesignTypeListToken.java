/*
 * Subclassing TypeToken records List<DesignType> as its type, so Gson can parse a JSON array into
 * that list.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class DesignTypeListToken extends TypeToken<List<DesignType>>{
    final ListDesignFragment fragment;

    DesignTypeListToken(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }
}
