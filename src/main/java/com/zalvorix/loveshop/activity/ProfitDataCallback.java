/*
 * Handles the HTTP response that loads the profit screen's activity data. A progress indicator
 * shows while the request runs and is hidden on success or failure. On success, the JSON body is
 * parsed into the activity's profit and achievement lists using the activity's Gson instance. When
 * the act list has entries, the counters are filled, the first entry becomes the default selection
 * if no date is chosen yet, and the selected date is split into year, month and day labels. When
 * the list is empty, today's date from the activity's date format is shown with a no-activity
 * message instead.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ProfitDataCallback extends
    RequestCallBack<String> {
   final ActivityProfitActivity activity;
   ProfitDataCallback(ActivityProfitActivity activity){
      super();
      this.activity = activity;
   }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Every transport failure gets the same network-check toast. The progress indicator is
        // dismissed so it does not stay on screen.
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
        // Progress is dismissed before any parsing, so it is hidden even when the body is empty,
        // the status is not Success, or parsing fails.
        activity.dismissProgress();
        final String value = responseInfo.result;
        Log.d("data", value);
        // An empty body or a status other than Success leaves the lists and views unchanged, apart
        // from the hidden progress indicator.
        if (StringUtils.isNotEmpty(value)) {
            try {
                JSONObject json = new JSONObject(value);
                if (json.optString("ResultStatus").equals("Success")) {
                    JSONObject Result = json.optJSONObject("Result");
                    // profitList is cleared before it is filled, so each load replaces it.
                    // achievementList is added to without a clear.
                    activity.profitList.clear();
                    activity.profitList.addAll(activity.gson.fromJson(Result.optString("act"), new GuideProfitListToken(this).getType()));
                    activity.achievementList.addAll(activity.gson.fromJson(Result.optString("achievement"), new ProfitAchievementListToken(this).getType()));
                    
                    
                    if (activity.profitList != null&& activity.profitList.size() > 0) {
                        activity.showListLayout();
                        activity.arrowView.setVisibility(View.VISIBLE);
                        activity.closeIcon.setVisibility(View.VISIBLE);
                        // The title comes from the first activity's theme only when shopCode is
                        // empty.
                        if (!StringUtils.isNotEmpty(activity.shopCode)) {
                            activity.titleView.setText(activity.profitList.get(0)
                                    .getTheme());
                        }
                        // optInt returns 0 for a missing key, so an absent count shows as 0.
                        activity.leagueCountView.setText(new StringBuilder().append(
                                Result.optInt("contributeOrderNum"))
                                .toString());
                        activity.profitTotalView.setText(new StringBuilder().append(
                                Result.optInt("soldCardNum")).toString());
                        activity.profitCountView.setText(new StringBuilder().append(
                                Result.optInt("orderdNum")).toString());
                        activity.initPreferences();
                        
                        // The first activity supplies the id, selected date and date range only
                        // while no date is selected. Later responses keep the existing selection.
                        if (!StringUtils.isNotEmpty(activity.selectDate)) {
                            activity.actId = activity.profitList.get(0).getId();
                            activity.selectDate = activity.profitList.get(0)
                                    .getSelectTime();
                            activity.startDate = activity.profitList.get(0)
                                    .getStarTime();
                            activity.endDate = activity.profitList.get(0)
                                    .getEndTime();
                        }
                        // selectDate is cut at fixed offsets, so it must have at least 10
                        // characters. For a yyyy-MM-dd value, keyword gets the year, areaName the
                        // month and orderNo the day, shown as year.month and day.
                        activity.keyword = activity.selectDate.substring(0, 4);
                        activity.areaName = activity.selectDate.substring(5, 7);
                        activity.orderNo = activity.selectDate.substring(8, 10);
                        activity.averageView
                                .setText(new StringBuilder().append(activity.keyword)
                                        .append(".").append(activity.areaName)
                                        .toString());
                        activity.rateView.setText(new StringBuilder().append(activity.orderNo)
                                .append("").toString());
                        
                        Log.d("isSum", new StringBuilder().append(activity.isSum).toString());
                        if (activity.isSum == 1) {
                            activity.sumView.setText("");
                        } else {
                            activity.sumView.setText("");
                            Log.d("isSum", new StringBuilder().append(activity.isSum).append("+++++++++").toString());
                        }
                        Log.d("startTime", activity.areaName);
                        Log.d("startTime", activity.orderNo);
                        Log.d("startTime", activity.keyword);

                    } else {
                        // With no activities, today's date formatted by dateFormat is split on
                        // '-'. The parts are shown as year.month and day, which needs at least
                        // three dash-separated parts.
                        final String time = activity.dateFormat.format(new Date());
                        if (time != null) {
                            final String[] times = time.split("-");
                            activity.averageView.setText(new StringBuilder().append(times[0])
                                    .append(".").append(times[1]).toString());
                            activity.rateView.setText(new StringBuilder().append(times[2])
                                    .append("").toString());
                        }
                        // The data layout and a no-activity toast take the place of the list. The
                        // arrow and close icons become INVISIBLE, so they keep their space in the
                        // layout.
                        activity.showDataLayout();
                        ToastUtils.showShort(activity, "本店暂无活动");
                        activity.arrowView.setVisibility(View.INVISIBLE);
                        activity.closeIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (JSONException e) {
                // Only JSONException is caught here. It is printed, and the screen keeps its
                // earlier state.
                e.printStackTrace();
            }
        }
        
        
        
    }

}
