package com.cylalix.config;

/*
 * Handler消息常量
 */
public class HandlerMessageConfig {
	
	/** CMCC登陆接口 开始申请动态密码*/
	public final static int AUTHOR_CMCC_APPLY_DYNAMICPASSWORD 	= 0x000F4241;
	/** CMCC登陆接口 用动态密码登陆*/
	public final static int AUTHOR_CMCC_APPLY_DYNAMICLOGIN		= 0x000F4242;
	/** CMCC登陆接口 验证是否已经登陆*/
	public final static int AUTHOR_CMCC_ALREADYLOGIN			= 0x000F4243;
	/** CMCC登陆接口 未登陆*/
	public final static int AUTHOR_CMCC_NOTLOGIN				= 0x000F4244;
	/** CMCC登陆接口 绑定账号*/
	public final static int AUTHOR_CMCC_BINDINGACCOUNT			= 0x000F4245;	
	/** CMCC登陆接口 解绑账户*/
	public final static int AUTHOR_CMCC_UNBINDINGACCOUNT		= 0x000F4246;	
	/** CMCC登陆接口 退出登录 */
	public final static int AUTHOR_CMCC_APPLY_LOGINOUT			= 0x000F4247;	
	
	/**收藏设置成功*/
	public final static int COLLECTION_SETTING_SUCCESS			= 0x000F424D;
	
	/**收藏设置失败*/
	public final static int COLLECTION_SETTING_FAIL	    		= 0x000F424E;
	
	/**
	  *匹配模板结束
	*/
	public final static int LAUNCHER_GET_ADDRESS = 10000_21;
	
	/**
	 * 开始匹配模板
	 */
	public final static int LAUNCHER_START_GET_ADDRESS = 10000_22;
	/**
	 * 开始匹配模板
	 */
	public final static int LAUNCHER_START_GET_LOCADDRESS = 10000_221;
	
	/**
	 * 开始计时
	 */
	public final static int LAUNCHER_START_TIME = 10000_23;
	
	/**
	 * LogUpload完成
	 */
	public final static int LogUpload_Finished = 10000_31;
	
	/**
	 * 流量统计上报
	 */
	public final static int TrafficStatsSerivce = 10000_51;
	
	/**
	 * 用户修改个人信息获取城市列表
	 */
	public final static int USERINFO_MODIFY_GETCITYLIST = 10000_15;
	
	/**
	 * 热门商品接口调用
	 */
	public final static int HOT_GOODS = 10000_62;
	
	/**
	 * 栏目NEW
	 */
	public final static int COLUMN_QUERY = 10000_61;
}
