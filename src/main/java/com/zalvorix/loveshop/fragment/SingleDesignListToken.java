/*
 * Gives Gson the generic type List<SingleDesign>, which parseDesigns uses to read a page's designs
 * from the ateffects field.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SingleDesign;

import java.util.List;

class SingleDesignListToken extends TypeToken<List<SingleDesign>> {
	
	final SingleDesignFragment fragment;
	
	SingleDesignListToken(SingleDesignFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
