package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.HouseSwapZoom;

import java.util.List;

class HouseSwapListTypeToken extends TypeToken<List<HouseSwapZoom>> {
	final HouseTypeSwapActivity activity;

	HouseSwapListTypeToken(HouseTypeSwapActivity activity) {
		this.activity = activity;
	}
}
