/*
 * Gives Gson the generic type List<DesignType> through getType, which parseDesigns uses to read
 * the style list.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class StyleTypeListToken extends TypeToken<List<DesignType>> {	
	final SingleDesignFragment fragment;
	
	StyleTypeListToken(SingleDesignFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
