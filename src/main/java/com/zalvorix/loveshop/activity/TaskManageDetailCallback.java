/*
 * Loads the people of a task and lists them in the detail activity's contentLayout. onStart shows
 * progress, and a failure shows a network toast and hides it. On success the progress is hidden
 * first. A JSON body with ResultStatus "Success" and a non-empty Result is then parsed by Gson
 * into the activity's persons list, and one inflated row per person is appended showing name,
 * state text and colour, and avatar.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Person;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class TaskManageDetailCallback extends RequestCallBack<String>
{
    final TaskManageDetailActivity activity;

    TaskManageDetailCallback(TaskManageDetailActivity detailActivity)
    {
        activity = detailActivity;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        ToastUtils.showShort(activity, "请检查您的网络");
        activity.dismissProgress();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        // Dismissed before parsing, so the indicator goes away whatever the body holds.
        activity.dismissProgress();
        String str = responseInfo.result;
        try
        {
            if (StringUtils.isNotEmpty(str))
            {
                JSONObject json = new JSONObject(str);
                // Both conditions must hold; any other status or an empty Result adds no rows.
                if (json.optString("ResultStatus").equals("Success") && StringUtils.isNotEmpty(json.optString("Result")))
                {
                    // PersonListTypeToken supplies the List<Person> type that Gson needs for a
                    // generic list, and the result replaces the activity's persons field.
                    activity.persons = activity.gson.fromJson(json.optString("Result"),
                            new PersonListTypeToken(this).getType());
                    if (activity.persons.size() > 0)
                    {
                        // Rows are appended to contentLayout without clearing it, so a second
                        // success adds a second set after the first.
                        for (int i = 0; i < activity.persons.size(); i++)
                        {
                            Person person = activity.persons.get(i);
                            LinearLayout personLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_task_person, null);
                            ((TextView) personLayout.findViewById(R.id.tv_name)).setText(person.getName());
                            TextView stateText = (TextView) personLayout.findViewById(R.id.tv_state);
                            // States 0, 1 and 2 each set their own text and colour; any other
                            // state leaves the layout's default.
                            if (person.getState() == 0)
                            {
                                stateText.setText("");
                                stateText.setTextColor(Color.parseColor(""));
                            }
                            else if (person.getState() == 1)
                            {
                                stateText.setText("");
                                stateText.setTextColor(Color.parseColor(""));
                            }
                            else if (person.getState() == 2)
                            {
                                stateText.setText("");
                                stateText.setTextColor(Color.parseColor(""));
                            }
                            // Without an image name the avatar keeps its layout default; with one,
                            // it is loaded from the picture base URL.
                            if (StringUtils.isNotEmpty(person.getImage()))
                            {
                                CircleImageView avatarView = (CircleImageView) personLayout.findViewById(R.id.circleImageView1);
                                ImageLoader.getInstance().displayImage("http://shop.example/images/picture/" + person.getImage(), avatarView, activity.displayOptions,
                                        null);
                            }
                            activity.contentLayout.addView(personLayout);
                        }
                    }
                }
            }
        }
        catch (JSONException exception)
        {
            // Only JSONException is caught here, and the progress has already been dismissed.
            exception.printStackTrace();
        }
    }
}
