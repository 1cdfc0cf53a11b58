/*
 * Gson type token capturing List<DesignType>, letting Gson build a typed list of design types
 * rather than raw maps.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class GuideDesignTypeListTokenC extends TypeToken<List<DesignType>> {

	final GuideDesignActivity activity;

	GuideDesignTypeListTokenC(GuideDesignActivity activity) {
		this.activity = activity;
	}

}
