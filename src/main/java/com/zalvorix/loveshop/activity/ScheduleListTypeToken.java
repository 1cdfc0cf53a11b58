/*
 * TypeToken subclass that lets Gson read the "schedule" array into progressItems as a
 * List<ScheduleItem>.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ScheduleItem;

import java.util.List;

class ScheduleListTypeToken extends TypeToken<List<ScheduleItem>> {
	private final CustomListCallback callback;

	ScheduleListTypeToken(CustomListCallback callback){
        this.callback=callback;
    }
}
