/*
 * Handles the request that checks whether a payment has gone through. onStart shows a progress
 * dialog, and both cancel and failure dismiss it. On success, the reply's ResultStatus and
 * Result.isOverdue fields choose the outcome. It either shows a wait-and-refresh toast or a
 * server-error toast, or it opens the payment-success screen and finishes this one.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class PayStatusCallBack extends RequestCallBack<String> {
    final PayWaittingActivity activity;

	PayStatusCallBack(PayWaittingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onCancelled() {
        super.onCancelled();
        activity.dismissProgress();
    }
    @Override
    public void onFailure(HttpException exception, String strMsg) {
        activity.dismissProgress();
        ToastUtils.showShort(activity,activity.getString(R.string.prompt_error_connect));
        
    }
    @Override
    public void onStart() {
        super.onStart();
        
        activity.showProgress("");
    }
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
       
        try{
        	Log.i("info", "data==>"+responseInfo.result);	
        	if(StringUtils.isNotEmpty(responseInfo.result))
			{
        		
				JSONObject json = new JSONObject(responseInfo.result);
				// Result is read only inside the Success branch; other statuses ignore it.
				JSONObject jo=json.optJSONObject("Result");
				String ResultStatus=json.optString("ResultStatus");
				if(ResultStatus.equals("Success"))
				{
					// isOverdue defaults to 1 when missing, so an incomplete reply counts as still
					// processing. The user is told to refresh later instead of being sent to the
					// success screen; any value other than 0 or 1 does nothing.
					String isOverdue=jo.optString("isOverdue", "1");
					if("1".equals(isOverdue))
					{
						ToastUtils.showLong(activity, "正在处理,请稍后刷新...");
					}
					else if("0".equals(isOverdue))
					{
						activity.startActivity(new Intent(activity, PaySucActivity.class));
						activity.finish();
					}
				}
				else if(ResultStatus.equals("Error"))
				{
					ToastUtils.showShort(activity, activity.getString(R.string.prompt_error_server));
				}
               	
    		}
            // Runs for empty replies too, but not when parsing throws, since the catch only prints
            // the error.
            activity.dismissProgress();
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
		
	
	}
       
	}
