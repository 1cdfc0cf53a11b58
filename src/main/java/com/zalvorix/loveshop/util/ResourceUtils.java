package com.zalvorix.loveshop.util;

import android.content.Context;

public class ResourceUtils {

	/**
	 * 
	 * 根据传入的资源id获取颜色值
	 * 
	 * @param context 上下文
	 * @param colorId 颜色id
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getColor2(Context context, int colorId) {
		return context.getResources().getColor(colorId);
	}

}
