/*
 * Gson TypeToken subclass that keeps the List<DailyProfit> element type at runtime so a JSON array
 * can be read into profit records.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.DailyProfit;

import java.util.List;

class DailyProfitListTypeToken extends TypeToken<List<DailyProfit>> {
	private final DailyProfitActivity activity;

	DailyProfitListTypeToken(DailyProfitActivity dailyProfitActivity){
        this.activity=dailyProfitActivity;
    }
}
