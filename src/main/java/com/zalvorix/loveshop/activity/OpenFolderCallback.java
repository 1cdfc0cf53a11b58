package com.zalvorix.loveshop.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.GridItem;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 文件夹内容：第一格为“添加”，其后为子文件夹和图片
 */
class OpenFolderCallback extends RequestCallBack<String> {
	final CloudGridActivity activity;

	OpenFolderCallback(CloudGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		ToastUtils.showShort(activity, "请检查您的网络");
		activity.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> txt) {
		activity.dismissProgress();
		try {
			if (StringUtils.isNotEmpty(txt.result)) {
				JSONObject json = new JSONObject(txt.result);
				if (json.optString("ResultStatus").equals("Success")) {
					List<GridItem> list = new Gson().fromJson(json.optString("Result"), new TypeToken<List<GridItem>>() {
					}.getType());
					activity.items.clear();
					activity.items.add(new GridItem(-1, "add", "", "", ""));
					if (list != null) {
						activity.items.addAll(list);
					}
					activity.refreshAdapter();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
