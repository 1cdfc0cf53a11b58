/*
 * Gson type token that captures List<Item> so JSON arrays can become item lists; it only stores
 * the activity.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Item;

import java.util.List;

class AddCustomNextItemTypeTokenD extends TypeToken<List<Item>> {
	final AddCustomNextActivity activity;

	AddCustomNextItemTypeTokenD(AddCustomNextActivity activity) {
		this.activity = activity;
	}
}
