/*
 * Applies the payment-success countdown messages on the thread that created it: -9 redraws the
 * seconds left, and -8 resets the count to 10 and returns to the main screen.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalvorix.loveshop.application.AppManager;

class PaySucHandler extends Handler
{
    final PaySucActivity activity;

    PaySucHandler(PaySucActivity activity)
    {
    	super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
    	switch (message.what)
    	{
    	case -9: 
        	activity.tipView.setText( activity.countdown+"");   
        	break; 
    	case -8:
    		activity.countdown=10;
    		Intent mIntent = new Intent(activity, MainActivity.class);
    		activity.startActivity(mIntent);
    		// AppManager closes the activities it tracks; this activity is also finished
    		// explicitly.
    		AppManager.getInstance().finishAll();
    		activity.finish();
    		break;	
    	}
    }
}
