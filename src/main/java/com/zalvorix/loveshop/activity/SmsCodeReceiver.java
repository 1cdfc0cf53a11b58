/*
 * Fills the verification code field from an incoming SMS by taking a six-digit run from its text.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.receiver.SmsListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeReceiver implements SmsListener{
    final RegisterActivity activity;

	SmsCodeReceiver(RegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSmsReceived(String message) {
		// The leading .* is greedy, so the last six digits of a run are captured; in "1234567" the
		// group is 234567.
		Pattern pattern=Pattern.compile("^.*([0-9]{6}).*$");
		Matcher matcher=pattern.matcher(message);
		if(matcher.find())
		{
			activity.codeEdit.setText(matcher.group(1));
		}
			
		
	}
}
