/*
 * Holds the page labels recorded when a screen is visited, each a Chinese page title, an
 * underscore and a screen name, plus a file name for saved favorite ordering and a key for app
 * enter and exit times. Every field is a fixed string, so the class holds no state and needs no
 * set-up.
 */
package com.cylalix.config;

public class ConstOptionLog {
	
	//首页
	public static final String LOG_VISIT_WicityMainActivity = "首页_WicityMainActivity";
	//闪屏
	public static final String LOG_VISIT_WicityLauncherActivity = "闪屏_WicityLauncherActivity";
	//登陆
	public static final String LOG_VISIT_Login = "登录_WicityLoginActivity";
	//注册
	public static final String LOG_VISIT_Register = "注册_WicityRegisterActivity";
	//切换城市
	public static final String LOG_VISIT_CityManager = "切换城市_CityManagerActivity"; 
	//热门商品
	public static final String LOG_VISIT_HotGoods = "热门商品_HotGoodsActivity";
	//频道列表
	public static final String LOG_VISIT_Channel = "频道列表_Channel";
	//黄页
	public static final String LOG_VISIT_YellowPage = "黄页_AppWapActivity";
	//个人中心
	public static final String LOG_VISIT_UserCenterView = "我的_UserMainActivity";
	//收藏
	public static final String LOG_VISIT_MyCollectView = "收藏_MyCollectView";
	//我的订单
	public static final String LOG_VISIT_Order = "我的订单_UserOrdersActivity";
	//我的票券
	public static final String LOG_VISIT_UserBills = "我的票券_UserBillsActivity";
	//会员权益
	public static final String LOG_VISIT_UserLevel = "会员权益_UserLevelInfoActivity";
	//设置
	public static final String LOG_VISIT_MY_CITY = "我的城市_MyCity";
	/**
	 * Sits under the settings comment, but the string it supplies names the MoreActivity screen,
	 * next to the more-services entry below.
	 */
	public static final String LOG_VISIT_SettingsView = "更多_MoreActivity";
	public final static String LOG_VISIT_MoreService = "更多服务_MoreServiceActivity";
	//搜索
	public final static String LOG_VISIT_SearchView = "搜索_SearchNewActivity";
	//本地生活
	public static final String LOG_VISIT_SlidingUpView = "本地生活_LocalListAppActivity";
	/**
	 * 排行榜
	 */
	public static final String LOG_VISIT_WicityRankingListActivity = "排行榜_RankListView";
	/**
	 * 精品服务
	 * 更多--摇一摇
	 */
	public static final String LOG_VISIT_WicityFineServiceActivity ="精品服务_QualityAppsView";
	public static final String LOG_VISIT_ShakeApp = "摇一摇_ShakeAppActivity";
	/**
	 * Follows the same title, underscore, screen-name form as every other page entry here, with a
	 * view name rather than an activity after the underscore.
	 */
	public static final String LOG_VISIT_RecommendPagerView = "推荐_RecommendPagerView";

	// 收藏排序记录文件
	public final static String favSort_Filename = "/myfavsort.dat";
	
	//日志记录进入时间和退出时间的key
	public final static String LOG_IN_OUT_APP_VISIT_TIME = "screen_inandout_visit_1";
	
}
