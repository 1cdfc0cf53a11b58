/*
 * Main-thread handler for EditPwdActivity. It mirrors the phone handler's three message codes: -7
 * carries an SMS verification outcome, -9 updates the countdown text and -8 resets the get-code
 * checkbox and sets countdown to 60. On success it stores newPassword through prefsEditor and
 * closes the screen. Unlike the phone handler, a success event outside the three named ones prints
 * obj as a Throwable, and no CODE_FAILED toast exists.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.ApiClient;
import com.zalvorix.loveshop.util.ToastUtils;

class EditPwdHandler extends Handler{
    final EditPwdActivity activity;

    EditPwdHandler(EditPwdActivity editPwdActivity) {
        this.activity = editPwdActivity;
    }

    /**
     * 处理验证码按钮的倒计时及短信验证结果
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -7:
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                if (result == ApiClient.TYPE_SUCCESS) {
                    // Verification success commits the new password before finish, so the
                    // preference is written before the screen closes.
                    if (event == ApiClient.CODE_SUCCESS) {
                        Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                        activity.prefsEditor.putString("", activity.newPassword);
                        activity.prefsEditor.commit();
                        activity.finish();
                    } else if (event == ApiClient.CODE_SMS_SENT) {
                        ToastUtils.showShort(activity, "验证码已经发送");
                        activity.submitButton.setEnabled(true);
                        activity.submitButton.setBackgroundResource(R.drawable.bg_red_btn_click);
                    } else if (event == ApiClient.CODE_SMS_FAILED) {
                        Log.i("info", "验证码发送失败");
                    } else {
                        ((Throwable) data).printStackTrace();
                    }
                } else if (result == ApiClient.TYPE_ERROR) {
                    // Error results set submitted back to false before any message is shown.
                    // Events other than SMS failure and network error get no message.
                    activity.submitted = false;
                    if (event == ApiClient.CODE_SMS_FAILED) {
                        ToastUtils.showShort(activity, "验证码发送失败");
                    } else if (event == ApiClient.CODE_NETWORK_ERROR){
                        ToastUtils.showShort(activity, "请检查您的网络");
                    }

                }
                // Progress is hidden after every -7 message, whichever branch ran.
                activity.dismissProgress();
                break;
            case -9:
                // The text is rebuilt on every -9 message. For example, a countdown of 5 shows
                // "5)".
                activity.getCodeCheckBox.setText(activity.countdown + ")");
                break;
            case -8:
                //所有的状态保持最初的状态
                activity.getCodeCheckBox.setText("");
                activity.getCodeCheckBox.setClickable(true);
                activity.getCodeCheckBox.setChecked(false);
                // Resetting to 60 prepares countdown for the next PwdCountdownTask, which loops
                // only while the value is positive.
                activity.countdown = 60;
                break;
            default:
                break;
        }
    }
}
