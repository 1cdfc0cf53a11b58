/*
 * Gson type token for List<DesignType>; subclassing TypeToken keeps the generic argument available
 * at runtime through getType().
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class GuideDesignTypeListTokenB extends TypeToken<List<DesignType>> {

	final GuideDesignActivity activity;

	GuideDesignTypeListTokenB(GuideDesignActivity activity) {
		this.activity = activity;
	}

}
