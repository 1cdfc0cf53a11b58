/*
 * Captures the generic type List<SteeringParent> through a subclass, so Gson can turn a JSON array
 * into that list type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SteeringParent;

import java.util.List;

class SteeringListTypeToken extends TypeToken<List<SteeringParent>> {
    final SteeringCenterActivity activity;

	SteeringListTypeToken(SteeringCenterActivity activity) {
		super();
		this.activity = activity;
	}
}
