/*
 * Background countdown for EditPhoneActivity's get-code button. While countdown is positive, it
 * posts -9 to the handler, sleeps one second and decrements the value. When the count ends it
 * posts -8, so EditPhoneHandler resets the button and sets countdown to 60. Starting from 60, this
 * gives 60 updates over about a minute.
 */
package com.zalvorix.loveshop.activity;

class PhoneCountdownTask implements Runnable {
    final EditPhoneActivity activity;

    PhoneCountdownTask(EditPhoneActivity editPhoneActivity) {
        this.activity = editPhoneActivity;
    }

    @Override
    public void run() {
        // Because the loop runs only while countdown is positive, a value already at zero goes
        // straight to the -8 reset.
        while (activity.countdown > 0) {
            activity.handler.sendEmptyMessage(-9);
            if (activity.countdown <= 0) {
                activity.countdown = 30;
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt only prints a trace, and the loop keeps counting instead of
                // stopping.
                e.printStackTrace();
            }
            activity.countdown--;
        }
        activity.handler.sendEmptyMessage(-8);
    }
}
