/*
 * Gson type token that holds the generic type List<Item> for deserialization; its activity field
 * is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Item;

import java.util.List;

class AddCustomNextItemTypeTokenC extends TypeToken<List<Item>> {
	final AddCustomNextActivity activity;

	AddCustomNextItemTypeTokenC(AddCustomNextActivity activity) {
		this.activity = activity;
	}
}
