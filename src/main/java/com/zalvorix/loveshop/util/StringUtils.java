package com.zalvorix.loveshop.util;

/**
 * <span
 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; "> 字符串工具类</span>
 * 
 * 
 */
public class StringUtils {
	/**
	 * <span
	 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">校验字符串不为Null和空</span>
	 */
	public static boolean isNotEmpty(final String str) {
		// Only null and "" are empty; " " counts as not empty.
		return str != null && !"".equals(str);
	}

}
