/*
 * Background countdown for EditPwdActivity's get-code button. While countdown is positive, it
 * posts -9 to the handler, sleeps one second and decrements the value. Afterwards it posts -8, so
 * EditPwdHandler resets the button and restores 60. A start of 60 gives 60 ticks over about a
 * minute.
 */
package com.zalvorix.loveshop.activity;

class PwdCountdownTask implements Runnable {
    final EditPwdActivity activity;

    PwdCountdownTask(EditPwdActivity editPwdActivity) {
        this.activity = editPwdActivity;
    }

    @Override
    public void run() {
        // A countdown that is already zero or below skips straight to the -8 reset.
        while (activity.countdown > 0) {
            activity.handler.sendEmptyMessage(-9);
            if (activity.countdown <= 0) {
                activity.countdown = 30;
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the countdown goes on.
                e.printStackTrace();
            }
            activity.countdown--;
        }
        activity.handler.sendEmptyMessage(-8);
    }
}
