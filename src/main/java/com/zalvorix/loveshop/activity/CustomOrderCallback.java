/*
 * Drives the paged order-list request for CustomOrderActivity. onStart shows progress. On success,
 * a "Success" reply is parsed into CustomOrder items that are appended to activity.orders, and
 * then updateAdapter runs. A failed request still calls initPreferences before hiding progress,
 * and a non-Success status only ends the pull-to-refresh.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.CustomOrder;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CustomOrderCallback extends RequestCallBack<String> {

	private final CustomOrderActivity activity;

	CustomOrderCallback(CustomOrderActivity customOrderActivity){
		this.activity =customOrderActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.initPreferences();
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
        String data = responseInfo.result;
        Log.d("data", data);
        if (StringUtils.isNotEmpty(data)) {
        	try {
        		JSONObject object = new JSONObject(data);
        		if(object.optString("ResultStatus").equals("Success")){
					// The whole "Result" value is the order array; when it is absent or empty, the
					// resulting null or empty list falls into the empty-page branches below.
					List<CustomOrder> list = activity.gson.fromJson(object.optString("Result"), new CustomOrderListTypeToken(this).getType());
					// empty first page shows the empty view, empty later page only notifies
					if((list==null||list.size()==0)&& activity.pageNo ==1){
						activity.showEmptyView();
        			}else if((list==null||list.size()==0)&& activity.pageNo >1){
        				ToastUtils.showShort(activity, "");
        			}else{
        				activity.showListView();
        				activity.orders.addAll(list);
        			}
					// updateAdapter runs for all three list outcomes, including an empty page.
					activity.updateAdapter();
        		}else{
					activity.orderList.onRefreshComplete();
				}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
	}

}
