package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DynamicFollowListTypeToken extends TypeToken<List<TrackingRecord>> {
	private final DynamicFollowListCallback callback;

	DynamicFollowListTypeToken(DynamicFollowListCallback callback){
		this.callback=callback;
	}
}
