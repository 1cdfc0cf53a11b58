/*
 * Gives Gson the generic type List<DesignType> through getType, which parseDesigns uses to read
 * the position list.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class PositionTypeListToken extends TypeToken<List<DesignType>> {	
	final SingleDesignFragment fragment;	
	PositionTypeListToken(SingleDesignFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
