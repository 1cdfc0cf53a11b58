/*
 * Subclasses Gson's TypeToken so the generic List<Custom> type survives erasure for
 * CustomListCallback's parse.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Custom;

import java.util.List;

class CustomListTypeToken extends TypeToken<List<Custom>> {
	private final CustomListCallback callback;

	CustomListTypeToken(CustomListCallback callback){
		this.callback=callback;
	}
}
