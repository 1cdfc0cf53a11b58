/*
 * Checks whether the device's SIM is ready and whether a string has the shape of an 11-digit
 * mobile number.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * <span
 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">手机工具类</span>
 * 
 */
public class PhoneUtils {

	/**
	 * <span
	 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">判断SIM卡状态是否正常</span>
	 */
	public static boolean isSimReady(Context context) {

		boolean isReady = false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only SIM_STATE_READY counts; any other state, or an exception from the telephony
			// lookup, gives false.
			if (TelephonyManager.SIM_STATE_READY == telephonyManager
					.getSimState()) {
				isReady = true;
			} else {
				isReady = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			isReady = false;
		}
		return isReady;
	}

	/**
	 * matches needs the whole string to be 1, then one of 3 4 5 7 8, then nine digits. So
	 * 13812345678 passes, while 12812345678 fails, as does a number with a leading + or spaces.
	 */
	public static boolean isMobileNumber(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches("[1][34578]\\d{9}");
	}

}
