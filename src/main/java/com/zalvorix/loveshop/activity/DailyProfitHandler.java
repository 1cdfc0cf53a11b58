/*
 * Handler bound to the creating thread's looper for DailyProfitActivity: message what 1 ends the
 * profit list's pull-to-refresh, and all other codes are ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class DailyProfitHandler extends Handler {
	private final DailyProfitActivity activity;

	DailyProfitHandler(DailyProfitActivity dailyProfitActivity){
		this.activity=dailyProfitActivity;
	}

	 @Override
     public void handleMessage(Message msg) {

   	  switch(msg.what) {
   	  // refresh finished
   	  case 1:
   		  activity.profitList.onRefreshComplete();
   		  break;
   	  }
     }
}
