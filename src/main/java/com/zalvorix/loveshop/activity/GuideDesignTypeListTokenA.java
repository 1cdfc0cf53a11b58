/*
 * Gson type token capturing List<DesignType>, so getType() yields the parameterized type that
 * fromJson needs for a design type list.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class GuideDesignTypeListTokenA extends TypeToken<List<DesignType>> {

	final GuideDesignActivity activity;

	GuideDesignTypeListTokenA(GuideDesignActivity activity) {
		this.activity = activity;
	}

}
