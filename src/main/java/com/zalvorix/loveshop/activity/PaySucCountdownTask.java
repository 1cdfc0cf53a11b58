/*
 * Counts down on a background thread. Once a second it sends -9 to the activity's handler to show
 * activity.countdown, until the count reaches zero or skipRequested is set. It then sends -8 so
 * the handler navigates away.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

class PaySucCountdownTask implements Runnable {
    final PaySucActivity activity;

	PaySucCountdownTask(PaySucActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void run() 
    { 
        while (activity.countdown > 0&&!activity.skipRequested)
        { 
            activity.handler.sendEmptyMessage(-9); 
        	Log.i("info", activity.countdown+"");
            try { 
                Thread.sleep(1000);
            }
            catch(InterruptedException e) { 
               e.printStackTrace();
               // An interrupt returns before -8 is sent, so no navigation follows.
               return;
            } 
            activity.countdown--;
        } 
        activity.handler.sendEmptyMessage(-8); 
    	
    }
}
