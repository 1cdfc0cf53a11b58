/*
 * Defines integer codes for filter categories, and getDataTypeName maps each code to its Chinese
 * heading. The create methods each return a new String array of option labels for one filter,
 * shown by views such as PopFilterView.
 */
package com.zalvorix.loveshop.view.expand;

/**
 *          删选对应的数据 - 静态类
 */
public class PopFilterDataSource {
	// 首先定义出数据类型
	public final static int FILTER_DATA_TYPE_STYLE = 1;
	public final static int FILTER_DATA_TYPE_HOUSETYPE = 2;
	public final static int FILTER_DATA_TYPE_PRICE = 3;
	public final static int FILTER_DATA_TYPE_AREA = 4;

	public final static int FILTER_DATA_TYPE_SPACE = 6;
	public final static int FILTER_DATA_TYPE_PROCESS = 7;
	public final static int FILTER_DATA_TYPE_lEVEL = 8;
	public final static int FILTER_DATA_TYPE_FROM = 9; // 客户来源查询
	/**
	 * 获取显示名称
	 */
	public static String getDataTypeName(int showid) {
		// The codes skip 5, so 5 and any other unlisted code fall through to an empty string.
		if (FILTER_DATA_TYPE_STYLE == showid) {
			return "全部风格";
		} else if (FILTER_DATA_TYPE_HOUSETYPE == showid) {
			return "全部户型";
		} else if (FILTER_DATA_TYPE_PRICE == showid) {
			return "价格";
		} else if (FILTER_DATA_TYPE_AREA == showid) {
			return "全部面积";
		} else if (FILTER_DATA_TYPE_SPACE == showid) {
			return "全部空间";
		} else if (FILTER_DATA_TYPE_PROCESS == showid) {
			return "装修进度";
		} else if (FILTER_DATA_TYPE_lEVEL == showid) {
			return "装修档次";
		}else if (FILTER_DATA_TYPE_FROM == showid) {
			return "客户来源";
		}
		return "";
	}

	public static String[] createStyleFilterItems() {
		return new String[] { "全部风格", "中式", "欧式", "美式", "现代", "地中海", "田园", "其它" };
	}

	public static String[] createHouseTypeFilterItems() {
		return new String[] { "全部户型", "一居", "两居", "三居", "四居", "五居" };
	}

	/**
	 * Year and quarter periods, used as a time filter rather than by any category code.
	 */
	public static String[] createAllFilterItems() {
		return new String[] { "本年", "第一季", "第二季", "第三季", "第四季" };
	}

	public static String[] createAreaFilterItems() {
		return new String[] { "全部面积", "40㎡-以下", "40-80㎡", "80-120㎡", "120-150㎡", "150-200㎡", "200㎡-以上" };
	}
	
	public static String[] createProcessFilterItems() {
		return new String[] { "装修前", "水电", "泥瓦", "木工", "油漆",
				"软装","入住" };
	}
	
	public static String[] createSpaceFilterItems() {
		return new String[] { "全部空间", "客厅", "卧室", "厨房", "书房", "卫生间", "阳台", "其它" };
	}
	
	public static String[] createFromFilterItems() {
		return new String[] { "活动", "日常" };
	}

	public static String[] createWeekFilterItems() {
		return new String[] { "本周", "上周" };
	}

	public static String[] createMonthFilterItems() {
		return new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	}

	/** 档级别 */
	public static String[] createLevelFilterItems() {
		// Budget ranges in units of W, with the boundaries shared between neighbouring labels.
		return new String[] { "20W以下","20-35W","35-50W","50W以上" };
	}

}
