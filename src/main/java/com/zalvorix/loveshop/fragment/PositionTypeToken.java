/*
 * Gives Gson the generic type List<DesignType>, which parseDesigns uses to test whether the
 * position field parses at all.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DesignType;

import java.util.List;

class PositionTypeToken extends TypeToken<List<DesignType>> {
	
	final SingleDesignFragment fragment;
	
	PositionTypeToken(SingleDesignFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
