/*
 * Gson type token capturing List<Building>; GuideListBuildingCallback creates one to get the list
 * type it passes to fromJson.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Building;

import java.util.List;

class GuideListBuildingListToken extends TypeToken<List<Building>> {

	final GuideListBuildingCallback callback;

	GuideListBuildingListToken(GuideListBuildingCallback callback) {
		this.callback = callback;
	}
}
