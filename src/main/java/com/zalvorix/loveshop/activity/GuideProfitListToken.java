/*
 * Gson type token capturing List<Profit>; its field keeps the ProfitDataCallback passed at
 * construction.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Profit;

import java.util.List;

class GuideProfitListToken extends TypeToken<List<Profit>> {

	final ProfitDataCallback activity;

	GuideProfitListToken(ProfitDataCallback activity) {
		this.activity = activity;
	}

}
