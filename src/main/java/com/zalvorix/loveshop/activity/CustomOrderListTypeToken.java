/*
 * Captures List<CustomOrder> as a Gson TypeToken subclass so CustomOrderCallback can deserialize
 * the order array despite erasure.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.CustomOrder;

import java.util.List;

class CustomOrderListTypeToken extends TypeToken<List<CustomOrder>> {
	private final CustomOrderCallback callback;

	CustomOrderListTypeToken(CustomOrderCallback callback){
        this.callback=callback;
    }
}
