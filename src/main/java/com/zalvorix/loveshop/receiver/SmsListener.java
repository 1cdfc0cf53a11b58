/*
 * Callback that receives the body text of an incoming SMS message.
 */
package com.zalvorix.loveshop.receiver;

/**
 * 接口，用于回访短信接收
 */
public interface SmsListener {

    void onSmsReceived(String sms);
}
