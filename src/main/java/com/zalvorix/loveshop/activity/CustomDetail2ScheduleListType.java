/*
 * Gson TypeToken whose getType() yields List<ScheduleItem>, so CustomDetail2LoadCallback can
 * deserialize the schedule extra into a generic list; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ScheduleItem;

import java.util.List;

class CustomDetail2ScheduleListType extends TypeToken<List<ScheduleItem>> {
    final CustomDetail2LoadCallback parent;

    CustomDetail2ScheduleListType(CustomDetail2LoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
