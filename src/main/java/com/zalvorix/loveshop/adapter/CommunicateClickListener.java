/*
 * Handles a tap on one child label row of the expandable customer-detail list. It builds a JSON
 * body from the shop and user ids in the activity's preferences, the activity's scId and the row's
 * type id, then posts it and keeps the request handle on the adapter. After that it moves the
 * highlight color to the tapped label and closes the drawer. The adapter's selectedView field is
 * shared by every listener of that adapter, so the previously highlighted label is reset before
 * the new one is colored.
 */
package com.zalvorix.loveshop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONStringer;

import com.zalvorix.loveshop.fragment.CommunicationItem;
import com.zalvorix.loveshop.util.HttpHelper;

class CommunicateClickListener implements View.OnClickListener{
	final ExpandableCustomAdapter outer;
	private final CommunicationItem item;
	private final TextView textView;
	CommunicateClickListener(ExpandableCustomAdapter adapter,final CommunicationItem items,final TextView orderName) {
		outer = adapter;
		this.item = items;
		this.textView = orderName;
	}
	@Override
	public void onClick(View v) {
		RequestParams params = HttpHelper.createRequestParams();
		JSONStringer data;
		try {
			// A missing shopId or userId preference is sent as an empty string.
			data = new JSONStringer()
				.object()
				.key("shopId").value(outer.activity.preferences.getString("shopId", ""))
				.key("userId").value(outer.activity.preferences.getString("userId", ""))
				.key("scid").value(outer.activity.scId)
				.key("communicate").value(item.getTypeId())
				.endObject();
			String json = data.toString();
			try {
				// If the UTF-8 encoding fails, the stack trace is printed and the request below is
				// still sent, without this JSON body.
				params.setBodyEntity(new StringEntity(json,HTTP.UTF_8));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The handle is stored on the adapter, so each later tap overwrites the one from the
			// previous tap.
			outer.requestHandler = HttpHelper.getHttpUtils().send(
					HttpMethod.POST,
					"http://service.example/shop/api/CustomerService/changeCommunicate", params,
					new CommunicateCallBack(this));
			} catch (JSONException e) {
				// On a JSON error no request is sent, but the highlight and drawer steps below
				// still run.
				e.printStackTrace();
			}
		// There are three cases. If another label was recorded, it is reset to the default color
		// and replaced. If none was recorded, this one is recorded. If this same label is already
		// recorded, it stays.
		if(outer.selectedView != null && outer.selectedView != textView){
			outer.selectedView.setTextColor(Color.parseColor("#333333"));
			outer.selectedView = textView;
		}else if(outer.selectedView == null){
			outer.selectedView = textView;
		}
		textView.setTextColor(Color.parseColor("#0d97fd"));
		outer.activity.closeDrawer();
	}
}
