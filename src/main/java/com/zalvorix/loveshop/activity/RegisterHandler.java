/*
 * Applies the register screen's background events on the UI thread. -9 and -8 come from the
 * countdown task and update or reset the send-code button. -7 carries an ApiClient event code in
 * arg1, a success or error type in arg2 and a payload in obj. A successful main request saves the
 * credentials and moves on to login or shop setup, depending on actionType.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.ApiClient;
import com.zalvorix.loveshop.util.ToastUtils;

class RegisterHandler extends Handler
{
    final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity)
    {
    	super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
    	switch (message.what)
    	{
    	case -9: 
        	activity.sendCodeView.setText("" + activity.countdownSeconds + ")");   
        	break;
    	case -8: 
        	activity.sendCodeView.setText("");      
        	activity.sendCodeView.setClickable(true);
        	activity.sendCodeView.setChecked(false);
        	// The next countdown starts from 60 seconds, and the button can be pressed again.
        	activity.countdownSeconds = 60;
        	break; 
    	case -7:
    		// The outer test is on the result type (arg2) and the inner test is on the event code
    		// (arg1).
    		int event=message.arg1;
    		int result=message.arg2;
    		Object data=message.obj;
    		Log.e("event", "event="+event);
    		if(result==ApiClient.TYPE_SUCCESS)
    		{
    			if(event==ApiClient.CODE_SUCCESS)
    			{
    				// actionType 1 shows the reset-password toast and then goes to LoginActivity;
    				// any other value goes to AddShopActivity.
    				String action=(activity.actionType==1)?"重置密码成功":"";
    				Toast.makeText(activity.getApplicationContext(), action, Toast.LENGTH_SHORT).show();
    				// The phone number and password are committed to preferences before this
    				// activity finishes, so they are kept.
    				activity.prefsEditor.putString("phoneNum", activity.phoneNumber);
    				activity.prefsEditor.putString("", activity.password);
    				activity.prefsEditor.commit();
    				if(activity.actionType==1)
    				{

    					
    					Intent intent = new Intent(activity,LoginActivity.class);
    					// NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task, so back
    					// does not return to registration.
    					intent.putExtra("phoneNum", activity.phoneNumber).putExtra("", activity.password)
    					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
    					activity.startActivity(intent);
    					activity.finish();
    				
    				}
    				else
    				{
    					Intent intent=new Intent();
    					intent.setClass(activity, AddShopActivity.class);
    					intent.putExtra("phoneNum", activity.phoneNumber);
    					activity.startActivity(intent);
    					activity.finish();
    				}
    			}
    			else if(event==ApiClient.CODE_SMS_SENT)
    			{

					ToastUtils.showShort(activity,"验证码已经发送");
					// Submit is enabled only once the SMS code has been sent.
					activity.submitButton.setEnabled(true);
					activity.submitButton.setBackgroundResource(R.drawable.submit_btn3);
    			}
    			else if(event==ApiClient.CODE_SMS_FAILED)
    			{
    				Log.i("info", "验证码发送失败");
    			}
    			else if(event==ApiClient.CODE_FAILED)
    			{
    				if(activity.actionType==1)
    				{
    					Log.i("info", "");
    				}
    				else if(activity.actionType==2)
    				{
    					Log.i("info", "");
    				}
    			}
    		}
    		else if(result==ApiClient.TYPE_ERROR)
    		{

				// submitting is cleared on every error result so the user can submit again; a
				// success result leaves it unchanged.
				activity.submitting=false;
    			if(event==ApiClient.CODE_FAILED)
    			{
    				if(activity.actionType==1)
    				{
    					// For CODE_FAILED errors, obj must hold a String message, or this cast
    					// throws.
    					ToastUtils.showShort(activity,(String) data);
    					
    				}
    				else if(activity.actionType==2)
    				{
    					ToastUtils.showShort(activity,(String) data);
    				}
    			}
    			else if(event==ApiClient.CODE_SMS_FAILED)
    			{
    				ToastUtils.showShort(activity,"验证码发送失败");
    			}
    			else if(event==ApiClient.CODE_NETWORK_ERROR)
    			{
					ToastUtils.showShort(activity,"请检查您的网络");
    			}
    		}
    		// The progress dialog is dismissed for every -7 message, whatever its result.
    		activity.dismissProgress();
    		break;
    	}
    }
}
