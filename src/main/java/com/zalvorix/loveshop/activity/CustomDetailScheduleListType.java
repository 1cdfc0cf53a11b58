/*
 * Gson TypeToken whose getType() yields List<ScheduleItem>, so CustomDetailLoadCallback can
 * deserialize the schedule extra into a generic list; parent is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.ScheduleItem;

import java.util.List;

class CustomDetailScheduleListType extends TypeToken<List<ScheduleItem>> {
    final CustomDetailLoadCallback parent;

    CustomDetailScheduleListType(CustomDetailLoadCallback parentCallback) {
        this.parent = parentCallback;
    }
}
