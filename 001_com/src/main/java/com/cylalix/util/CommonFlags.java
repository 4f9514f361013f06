package com.cylalix.util;

/**
 * Shared key strings; each value is spelled the same as its field name.
 */
public class CommonFlags {

	public static final String FLAG_TYPE = "FLAG_TYPE";
	
	//传 网址(富媒体)
	public static final String FLAG_URL = "FLAG_URL";
	
	//传 文本内容
	public static final String FLAG_CONTENT = "FLAG_CONTENT";
	
	//传 状态
	public static final String FLAG_STATE = "FLAG_STATE";
	
	//传 图片网址
	public static final String FLAG_IMG_URL = "FLAG_IMG_URL";
	
	//传title(标题栏文字)
	public static final String FLAG_TITLE = "FLAG_TITLE";
	
	//传 text (图文摘要)
	public static final String FLAG_TEXT = "FLAG_TEXT";
	
	//传 是否显示时间轴
	public static final String FLAG_IS_TIME_LINE = "FLAG_IS_TIME_LINE";
}
