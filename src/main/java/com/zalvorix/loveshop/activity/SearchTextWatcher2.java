package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Search as you type: each change asks for the list of the screen's type (1 community, 2
 * building-material type, 3 brand of the type typeId) whose names hold the text.
 */
class SearchTextWatcher2 implements TextWatcher {
	final ChooseAreaActivity activity;

	SearchTextWatcher2(ChooseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = s.toString().trim();
		try {
			if (activity.areaType == 1) {
				activity.postAreaRequest(new JSONStringer().object()
						.key("shopId").value(activity.preferences.getString("shopId", ""))
						.key("name").value(name).key("province").value(activity.province)
						.key("city").value(activity.city).key("county").value(activity.county)
						.key("pageNo").value(1).key("pageSize").value(20).endObject().toString(),
						"http://api.example/service/api/CommunityService/getlist");
			} else if (activity.areaType == 2) {
				activity.postAreaRequest(new JSONStringer().object().key("name").value(name).endObject().toString(),
						"http://api.store.example/store/api/basic/getMatype");
			} else if (activity.areaType == 3) {
				activity.postAreaRequest(new JSONStringer().object().key("name").value(name)
						.key("typeId").value(activity.typeId).endObject().toString(),
						"http://api.store.example/store/api/basic/getBrand");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
