/*
 * Handles the answer to a request made for CommunicationFragment by sorting the people in it into
 * three groups for the fragment's list. On success it dismisses the progress and reads the body as
 * JSON. When ResultStatus is Success, each entry of the Result array goes to the group matching
 * its type field, 1, 2 or 3. The three groups are then appended to fragment.items in that order,
 * and refreshAdapter is called. A failed request or malformed JSON shows a toast instead.
 */
package com.zalvorix.loveshop.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommunicationCallback extends RequestCallBack<String> {

	final CommunicationFragment fragment;

	CommunicationCallback(CommunicationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		ToastUtils.showShort(fragment.getActivity(), "错误");
		fragment.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		// The progress is closed first, so it also closes for an empty body or a status other than
		// Success, and in both cases the list stays as it was.
		fragment.dismissProgress();
		String object = responseinfo.result;
		boolean flag = StringUtils.isNotEmpty(object);
		try {
			if (flag) {
				JSONObject json = new JSONObject(object);
				if (json.optString("ResultStatus").equals("Success")) {
					JSONArray jsonarray = json.optJSONArray("Result");
					CommunicationGroup notReachedGroup = new CommunicationGroup(
							fragment, "未打通");
					// Each group makes its own pass over the whole array. An entry whose type is
					// not 1, 2 or 3 lands in no group, and a group is added even when it is empty.
					// Example: types [2, 1, 2] put one item in the first group, two in the second
					// and none in the third.
					for (int i = 0; i < jsonarray.length(); i++) {
						JSONObject persontype = jsonarray.optJSONObject(i);
						if (persontype.optInt("type") == 1)
							notReachedGroup.items
									.add(new CommunicationItem(
											fragment,
											Integer.valueOf(persontype
													.optInt("id")),
											persontype.optString("name")));
					}

					// The groups are added to whatever fragment.items already holds.
					fragment.items.add(notReachedGroup);
					CommunicationGroup noInterestGroup = new CommunicationGroup(
							fragment, "无意向");
					for (int j = 0; j < jsonarray.length(); j++) {
						JSONObject persontype = jsonarray.optJSONObject(j);
						if (persontype.optInt("type") == 2)
							noInterestGroup.items
									.add(new CommunicationItem(
											fragment,
											Integer.valueOf(persontype
													.optInt("id")),
											persontype.optString("name")));
					}

					fragment.items.add(noInterestGroup);
					CommunicationGroup interestedGroup = new CommunicationGroup(
							fragment, "有意向");
					for (int k = 0; k < jsonarray.length(); k++) {
						JSONObject persontype = jsonarray.optJSONObject(k);
						if (persontype.optInt("type") == 3)
							interestedGroup.items
									.add(new CommunicationItem(
											fragment,
											Integer.valueOf(persontype
													.optInt("id")),
											persontype.optString("name")));
					}

					fragment.items.add(interestedGroup);
					fragment.refreshAdapter();
				}
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			ToastUtils.showShort(fragment.getActivity(), "错误");
		}
	}
}
