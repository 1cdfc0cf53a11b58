/*
 * Gson type token whose subclass captures List<Design>, so getType() returns the full
 * parameterized list type for deserializing.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Design;

import java.util.List;

class GuideDesignListToken extends TypeToken<List<Design>> {

	final GuideDesignActivity activity;

	GuideDesignListToken(GuideDesignActivity activity) {
		this.activity = activity;
	}

}
