/*
 * Loads the day's supervision status for DailySupervisionActivity and rebuilds dateLayout with two
 * fixed rows. Each row is inflated, the second gets a different background, and row 0 reads
 * supervisionFlag while row 1 reads dayworkFlag to colour its sign view. Each row also gets a
 * click listener carrying its index. Failure shows a network toast, and progress is dismissed on
 * both success and failure.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DailySupervisionCallback extends RequestCallBack<String> {

	/**
	 * Package-visible so DailySupervisionItemClickListener can reach the activity and its date
	 * through this callback.
	 */
	final DailySupervisionActivity activity;

	DailySupervisionCallback(DailySupervisionActivity dailySupervisionActivity){
		this.activity=dailySupervisionActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.showShort(activity, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
		activity. dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity. dismissProgress();
        String data = responseInfo.result;
        Log.d("data", data);
        if (StringUtils.isNotEmpty(data)) {
        	try {
        		JSONObject object = new JSONObject(data);
        		// When "Result" is absent, returnObject is null and the first flag read throws;
        		// the trailing catch of Exception logs it, and dateLayout stays cleared because
        		// the row is not yet added.
        		JSONObject returnObject = object.optJSONObject("Result");
        		// Old rows are removed first so repeated loads, such as after a date change, do
        		// not stack rows.
        		activity.dateLayout.removeAllViews();
        		for(int i=0;i<2;i++){
        			LinearLayout li = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_daily_supervision,null);
        			if(i%2!=0){
        				RelativeLayout layout = (RelativeLayout) li.findViewById(R.id.layout);
        				layout.setBackgroundColor(Color.parseColor(""));
        			}
        			TextView text = (TextView) li.findViewById(R.id.text_);
        			View view = li.findViewById(R.id.sign_view);
        			// the sign view's colour marks whether the item was uploaded (0 no, 1 yes)
        			if(i==0){
						text.setText("\u6bcf\u65e5\u7763\u5bfc\u91cd\u5fc3");
        				if(returnObject.optInt("supervisionFlag")==0){
        					view.setBackgroundColor(Color.parseColor(""));
        				}else if(returnObject.optInt("supervisionFlag")==1){
        					view.setBackgroundColor(Color.parseColor(""));
        				}
        			}else if(i==1){
        				text.setText("");
        				// Flag values other than 0 and 1 leave the sign view with its layout
        				// default background.
        				if(returnObject.optInt("dayworkFlag")==0){
        					view.setBackgroundColor(Color.parseColor(""));
        				}else if(returnObject.optInt("dayworkFlag")==1){
        					view.setBackgroundColor(Color.parseColor(""));
        				}
        			}
        			li.setOnClickListener(new DailySupervisionItemClickListener(this,i));
        			activity.dateLayout.addView(li);
        		}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
	}

}
