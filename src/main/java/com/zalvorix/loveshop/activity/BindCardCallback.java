/*
 * Callback that loads card options for the bind-card screen: progress shows on start and hides on
 * failure or success. On a "Success" status it parses the Result string into the activity's card
 * list with Gson; when that list is non-empty it takes the first card's id as activityId and fills
 * the card-type spinner with an ArrayAdapter over the same list.
 */
package com.zalvorix.loveshop.activity;

import android.widget.ArrayAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Card;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class BindCardCallback extends RequestCallBack<String> {
	final BindCardActivity activity;

	BindCardCallback(BindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		ToastUtils.showShort(activity, "请检查您的网络");
		activity.dismissProgress();

	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		String data = null;
		data = responseInfo.result;
		if (StringUtils.isNotEmpty(data)) {
			try {
				JSONObject jsonObj = new JSONObject(data);
				if (jsonObj.optString("ResultStatus").equals("Success")) {
					String result = jsonObj.optString("Result");
					Type type = new CardListTypeToken(this).getType();
					activity.cards = activity.gson.fromJson(result, type);
					// A null or empty list leaves the spinner and activityId as they were.
					if (activity.cards != null && activity.cards.size() > 0) {
						activity.activityId = activity.cards.get(0).getId();
						// ArrayAdapter labels each spinner row with the Card's toString value.
						activity.cardAdapter = new ArrayAdapter<Card>(activity,
								android.R.layout.simple_spinner_item,
								activity.cards);
						activity.cardAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						activity.cardTypeSpinner.setAdapter(activity.cardAdapter);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
