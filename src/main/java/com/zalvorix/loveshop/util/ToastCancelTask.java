/*
 * Cancels the toast shared by ToastUtils; it is posted only after that toast has been assigned.
 */
package com.zalvorix.loveshop.util;

class ToastCancelTask implements Runnable {

    @Override
    public void run() {
        ToastUtils.toast.cancel();
    }
}
