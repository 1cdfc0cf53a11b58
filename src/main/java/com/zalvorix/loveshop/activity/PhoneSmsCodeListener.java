/*
 * Fills EditPhoneActivity's code field from a received SMS body by taking a run of six digits. If
 * no match is found, the field is left unchanged.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.receiver.SmsListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneSmsCodeListener implements SmsListener {
    final EditPhoneActivity activity;

    PhoneSmsCodeListener(EditPhoneActivity editPhoneActivity) {
        this.activity = editPhoneActivity;
    }

    @Override
    public void onSmsReceived(String code) {
        // The greedy leading .* makes the match take the last six-digit run. For example, "code
        // 1234567" yields "234567".
        Pattern r = Pattern.compile("^.*([0-9]{6}).*$");
        Matcher m = r.matcher(code);
        if (m.find()) {
            activity.codeEdit.setText(m.group(1));
        }
    }
}
