/*
 * Runs the resend-code countdown on a background thread. Once a second it sends -9 to the register
 * handler and decrements countdownSeconds, then sends -8 at zero so the handler re-enables the
 * button.
 */
package com.zalvorix.loveshop.activity;

class RegisterCountdownTask implements Runnable {
    final RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void run() 
    { 
        while (activity.countdownSeconds > 0)
        { 
            activity.countdownHandler.sendEmptyMessage(-9); 
            if(activity.countdownSeconds<=0)
            {
            	activity.countdownSeconds=30;
            	break;
            }
            try { 
                Thread.sleep(1000);
            }
            catch(InterruptedException e) { 
               // An interrupt is only printed, and the loop keeps counting.
               e.printStackTrace();
            } 
            activity.countdownSeconds--;
        } 
        activity.countdownHandler.sendEmptyMessage(-8); 
    	
    }
}
