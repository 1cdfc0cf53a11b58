/*
 * Gson TypeToken subclass keeping List<CustomCommucation> at runtime so DynamicFollowListCallback
 * can read the "Result" array into records.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.CustomCommucation;

import java.util.List;

class DynamicFollowListTypeToken extends TypeToken<List<CustomCommucation>> {
	private final DynamicFollowListCallback callback;

	DynamicFollowListTypeToken(DynamicFollowListCallback callback){
		this.callback=callback;
	}
}
