/*
 * Sends the account-related JSON POST requests (SMS code, registration, forgotten password,
 * password reset, contact change) through HttpHelper's shared HttpUtils. Each reply goes to a
 * request-specific RequestCallBack, and that class reports to the one static ResultCallback.
 * setCallback must run before any request, because the reply classes call ApiClient.callback
 * directly. cancelAll cancels pending requests and clears that callback, so setCallback has to be
 * called again afterwards.
 */
package com.zalvorix.loveshop.util;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class ApiClient {

	/**
	 * Handle of the latest SMS request. A new sendSmsCode call overwrites it, so cancelAll can
	 * only reach the most recent request of each kind; the same holds for the handler fields
	 * below.
	 */
	private static HttpHandler<String> smsHandler = null;

	private static HttpHandler<String> registerHandler = null;

	private static HttpHandler<String> forgetPasswordHandler = null;

	private static HttpHandler<String> resetPasswordHandler = null;

	private static HttpHandler<String> updateContactHandler = null;

	/**
	 * Single listener shared by every reply class, which call onResult(code, type, message) with
	 * one CODE_ value and one TYPE_ value.
	 */
	static ResultCallback callback;

	/**
	 * TYPE_ values separate success from error, while CODE_ values name the outcome. All of them
	 * are plain distinct ints, not bit flags.
	 */
	public static int TYPE_SUCCESS = 0x11;

	public static int TYPE_ERROR = 0x22;

	public static int CODE_SMS_SENT = 0x33;

	/**
	 * 发送成功，短信验证码发送失败
	 */
	public static int CODE_SMS_FAILED = 0x44;

	/**
	 * 请求成功
	 */
	public static int CODE_SUCCESS = 0x55;

	/**
	 * 请求失败
	 */
	public static int CODE_FAILED = 0x66;

	/**
	 * 网络请求失败
	 */
	public static int CODE_NETWORK_ERROR = 0x77;

	/**
	 * Replaces any earlier listener, so only the last caller receives results.
	 */
	public static void setCallback(ResultCallback callback) {

		ApiClient.callback = callback;
	}

	/**
	 * 发送短信验证码
	 * 
	 * @param mobile
	 */
	public static void sendSmsCode(String mobile) {

		try {

			RequestParams params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object().key("mobile").value(mobile).endObject().toString();
			// StringEntity(String) encodes with its default charset (ISO-8859-1 in Apache
			// HttpCore), not UTF-8.
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);
			smsHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/app/api/smsService/sendSMS", params, new SmsCodeCallback());
		} catch (Exception e) {
			// An error while building the body ends here: no request is sent and the callback is
			// never notified. The same applies to every method below.
			e.printStackTrace();
		}

	}

	public static void register(String userName, String password, String verificationCode) {

		try {
			RequestParams params = HttpHelper.getRequestParams();
			// This endpoint takes the verification code under "smsCode", whereas the password and
			// contact endpoints take it under "code".
			String json = new JSONStringer().object().key("userName").value(userName).key("password").value(password)
					.key("smsCode").value(verificationCode).endObject().toString();
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);
			registerHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/app/api/userService/userRegister", params, new RegisterCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void resetPassword(String userId, String contact, String password, String verificationCode) {
		try {

			RequestParams params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object().key("contact").value(contact).key("password")
					.value(password).key("code").value(verificationCode).key("userId").value(userId).endObject()
					.toString();
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);
			// The reply is handled by SimpleUpdateCallback, not by a reset-specific class.
			resetPasswordHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/app/api/userService/upUserPassword", params, new SimpleUpdateCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Release all handler request
	 * 
	 * @param callback
	 */
	public static void cancelAll(ResultCallback callback) {

		if (smsHandler != null) {
			smsHandler.cancel();
		}

		if (registerHandler != null) {
			registerHandler.cancel();
		}

		if (forgetPasswordHandler != null) {
			forgetPasswordHandler.cancel();
		}

		// The listener is cleared along with the requests, so setCallback must be called again
		// before the next request.
		if (ApiClient.callback != null) {
			ApiClient.callback = null;
		}

		if (resetPasswordHandler != null) {
			resetPasswordHandler.cancel();
		}

		if (updateContactHandler != null) {
			updateContactHandler.cancel();
		}

	}

	public static void forgetPassword(String contact, String password, String verificationCode) {
		try {
			RequestParams params = HttpHelper.getRequestParams();

			String json = new JSONStringer().object().key("contact").value(contact).key("password").value(password)
					.key("code").value(verificationCode).endObject().toString();
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);
			forgetPasswordHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/app/api/userService/forgetPassword", params,
					new ForgetPasswordCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void updateContact(String userId, String contact, String verificationCode) {

		try {

			RequestParams params = HttpHelper.getRequestParams();
			// The body carries userId, contact and code in that key order; the server reads the
			// keys by name, so order does not matter.
			String json = new JSONStringer().object().key("userId").value(userId).key("contact").value(contact)
					.key("code").value(verificationCode).endObject().toString();
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);
			updateContactHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/app/api/userService/upUserContact", params, new UpdateCallback());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
