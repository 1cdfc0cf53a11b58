package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ListDesign;

import java.util.List;

class GuideListDesignListToken extends TypeToken<List<ListDesign>> {

	final GuideListDesignCallback callback;

	GuideListDesignListToken(GuideListDesignCallback callback) {
		this.callback = callback;
	}

}
