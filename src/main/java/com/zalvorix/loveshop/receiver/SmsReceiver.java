/*
 * Parses SMS_RECEIVED broadcasts into messages and passes each message body to the listener.
 */
package com.zalvorix.loveshop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
	/**
	 * The field is static, so setListener on any instance changes the listener used by every
	 * receiver instance.
	 */
	private static SmsListener listener;

	public void setListener(SmsListener listener) {
		this.listener = listener;
	}

	@Override
	@SuppressWarnings("all")
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			Object[] pdu = (Object[]) bundle.get("pdus");
			// Each PDU is delivered separately, so one multipart message reaches the listener as
			// several calls.
			for (Object p : pdu) {
				byte[] b = (byte[]) p;
				SmsMessage message = SmsMessage.createFromPdu(b);
				String content = message.getDisplayMessageBody();
				listener.onSmsReceived(content);
			}

		}
	}
}
