/*
 * Handles the paged customer-list request for CustomListActivity and writes the results into the
 * activity's fields. onStart shows progress and onFailure shows the error view. onSuccess hides
 * progress and, for a "Success" status, updates the hint with the reply's count, appends the page
 * to activity.customs, fills the filter options and calls initPreferences. Any other status only
 * ends the list's pull-to-refresh.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Custom;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CustomListCallback extends RequestCallBack<String> {

	private final CustomListActivity activity;

	CustomListCallback(CustomListActivity customListActivity){
		this.activity=customListActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.showErrorView();
		activity.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Progress is hidden before parsing, so it closes even when the body is empty or its JSON
		// fails and is only logged.
		activity. dismissProgress();
        String data = responseInfo.result;
        Log.d("data", data);
        if (StringUtils.isNotEmpty(data)) {
        	try {
        		JSONObject object = new JSONObject(data);
        		if(object.optString("ResultStatus").equals("Success")){
        			JSONObject returnObject = object.optJSONObject("Result");
        			activity.hintText.setText("["+returnObject.optInt("count")+"\u4e2a\u7b26\u5408\u6761\u4ef6\u7684\u5ba2\u6237]");
					// The TypeToken subclass carries the List<Custom> element type to Gson; a null
					// result, which Gson gives for an empty string, is handled by the page checks
					// below.
					List<Custom> list = activity.gson.fromJson(returnObject.optString("communitys"), new CustomListTypeToken(this).getType());
        			// styleName is taken only while it is still empty, so later pages never
        			// overwrite it.
        			if(!StringUtils.isNotEmpty(activity.styleName)&&StringUtils.isNotEmpty(returnObject.optString("style"))){
        				activity.styleName = returnObject.optString("style");
        			}
        			// filter options are only taken from the first response that carries them
        			if(!StringUtils.isNotEmpty(activity.scheduleName)&&StringUtils.isNotEmpty(returnObject.optString("schedule"))){
        				activity.scheduleName = returnObject.optString("schedule");
        				activity.levelName = returnObject.optString("level");
        				activity.demandName = returnObject.optString("demand");
        				// progressItems and levelItems are parsed only inside this branch, so they
        				// are set only while scheduleName was still empty.
        				activity.progressItems = activity.gson.fromJson(returnObject.optString("schedule"), new ScheduleListTypeToken(this).getType());
        				activity.levelItems = activity.gson.fromJson(returnObject.optString("level"), new LevelListTypeToken(this).getType());
    					Log.d("size", activity.levelItems.size()+"");
        			}
					// empty first page shows the empty view, empty later page only notifies
					if((list==null||list.size()==0)&&activity.pageNo==1){
						activity.showEmptyView();
        			}else if((list==null||list.size()==0)&&activity.pageNo>1){
        				ToastUtils.showShort(activity, "");
        			}else{
        				activity.showListView();
        				activity.customs.addAll(list);
        			}
					activity.initPreferences();
        		}else{
					activity.customList.onRefreshComplete();
				}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
	}

}
