/*
 * Gson type token capturing List<Design>, so getType() returns the parameterized list type used
 * when deserializing designs.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Design;

import java.util.List;

class GuidePhotosDesignListToken extends TypeToken<List<Design>> {

	final GuidePhotosActivity activity;

	GuidePhotosDesignListToken(GuidePhotosActivity activity) {
		this.activity = activity;
	}

}
