/*
 * Gson TypeToken whose getType() yields List<Order>, used by CustomDetailLoadCallback to parse the
 * order list; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Order;

import java.util.List;

class CustomDetailOrderListType extends TypeToken<List<Order>> {
    final CustomDetailLoadCallback parent;

    CustomDetailOrderListType(CustomDetailLoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
