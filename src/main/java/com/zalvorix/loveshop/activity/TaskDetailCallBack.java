/*
 * Loads one task for MyTaskDetailActivity. It fills four labels from the name, releaseDate,
 * content and finishDate fields of a Success reply's Result object. When an image name is present,
 * it then loads the task image through Universal Image Loader.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class TaskDetailCallBack extends RequestCallBack<String> {

    TaskDetailCallBack(MyTaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        ToastUtils.showShort(this.activity, "\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC");
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> info) {
        this.activity.dismissProgress();
        String result = info.result;
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // Any status other than Success returns silently and leaves the labels unchanged.
                if (!json.optString("ResultStatus").equals("Success")) {
                    return;
                }

                JSONObject task = json.optJSONObject("Result");
                // getString throws when a key is missing, so a reply that lacks one of these
                // fields stops at that line, with the earlier labels already set.
                this.activity.taskTitleText.setText(task.getString("name"));
                this.activity.taskTimeText.setText(task.getString("releaseDate"));
                this.activity.taskDescText.setText(task.getString("content"));
                this.activity.taskStatusText.setText(task.getString("finishDate"));
                if (StringUtils.isNotEmpty(task.getString("image"))) {
                    // The image name is appended to a fixed base path and shown with the
                    // activity's display options; passing null means no loading listener is
                    // attached.
                    ImageLoader.getInstance().displayImage("http://shop-server.example/images/picture/" + task.getString("image"), this.activity.taskImage, this.activity.imageOptions, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return;
    }

    final MyTaskDetailActivity activity;
}
