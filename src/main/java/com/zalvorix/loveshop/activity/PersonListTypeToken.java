/*
 * Subclasses Gson's TypeToken so that getType() yields List<Person> for TaskManageDetailCallback's
 * parsing; the callback field plays no part in the type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Person;

import java.util.List;

class PersonListTypeToken extends TypeToken<List<Person>>
{
    final TaskManageDetailCallback callback;

    PersonListTypeToken(TaskManageDetailCallback detailCallback)
    {
        this.callback = detailCallback;
    }
}
