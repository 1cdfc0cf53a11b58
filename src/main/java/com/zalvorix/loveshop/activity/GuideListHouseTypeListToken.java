/*
 * Gson type token capturing List<HouseType>; GuideListApartmentCallback uses it to deserialize the
 * apartments array.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.HouseType;

import java.util.List;

class GuideListHouseTypeListToken extends TypeToken<List<HouseType>> {

	final GuideListApartmentCallback callback;

	GuideListHouseTypeListToken(GuideListApartmentCallback callback) {
		this.callback = callback;
	}

}
