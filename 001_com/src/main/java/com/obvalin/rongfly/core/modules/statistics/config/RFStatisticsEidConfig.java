package com.obvalin.rongfly.core.modules.statistics.config;

/**
 * 统计事件 Eid 常量，按功能模块分组。
 */
public class RFStatisticsEidConfig
{

	/** 应用中心 */

	/** 应用中心- 个人信息 */
	public static final String APP_CENTER_PROFILE_INFO = "00001";
	/** 应用中心- 朋友圈 */
	public static final String APP_CENTER_CIRCLE = "00002";
	/** 应用中心- 小组 */
	public static final String APP_CENTER_LITTLE_GROUP = "00003";
	/** 应用中心- 红包 */
	public static final String APP_CENTER_RED_PACKAGE = "00004";
	/** 应用中心- 收藏 */
	public static final String APP_CENTER_COLLECTION = "00005";
	/** 应用中心- 活动中心 */
	public static final String APP_CENTER_ACTIVE_CENTER = "00006";
	/** 应用中心- 在线营业厅 */
	public static final String APP_CENTER_ONLINE_BUSINESS = "00007";
	/** 应用中心- 表情商城 */
	public static final String APP_CENTER_EXPRESSION_MALL = "00008";
	/** 应用中心- 设置 */
	public static final String APP_CENTER_SETTING = "00009";
	/** 应用中心- 群发 */
	public static final String APP_CENTER_MASS = "00010";
	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// ---------------------------------------- 设备相关 ------------------------------------------

	/** 设备-我 Windows打开会话 对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION = "00005";
	/** 设备-我 Windows打开会话 点击位置对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION_ADDRESS = "00009";
	/** 设备-我 Windows打开会话 点击名片对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION_CARD = "00010";
	/** 设备-我 Windows打开会话 点击文件对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION_FILE = "00008";
	/** 设备-我 Windows打开会话 点击图片对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION_IMAGE = "00006";
	/** 设备-我 Windows打开会话 点击视频对应->来自Eid 00005 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_OPNE_SESSION_VIDEO = "00007";

	/** 设备-我 Windows发送消息  来自Eid 00003 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_SEND_MESSAGE = "00003";

	/** 设备-我 windows退出登录来自Eid 00004 (客户端路由) */
	public static final String DEVICE_MY_WINDOWNS_QUIT_LOGIN = "00004";

	/** 设备-消息 windows打开后，点击消息TAB 来自Eid 00001 (客户端路由) */
	public static final String DEVICE_NEWS_TAB_TO_MY_WINDOWNS = "00001";

	/** 设备-消息 windows打开后，消息TAB提示 来自Eid 00002 (客户端路由) */
	public static final String DEVICE_NEWS_TAB_TO_MY_WINDOWNS_HINT = "00002";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// ---------------------------------------- 登录相关 ------------------------------------------

	/** 登录-短信激活网关成功 */
	public static final String LOGIN_GATEWAY_SUCCESS = "00003";

	/** 登录-短信激活发送失败 */
	public static final String LOGIN_GATEWAY_FAILED = "00002";

	/** 登录-短信激活网关开始 */
	public static final String LOGIN_GATEWAY_START = "00001";

	/** 登录-请求获取手机号码 */
	public static final String LOGIN_REQUEST_MOBILENUM = "00005";

	/** 登录-获取手机号码成功 */
	public static final String LOGIN_GET_MOBILENUM = "00006";

	/** 登录-发送短信请求发送 */
	public static final String LOGIN_SEND_SMS = "00004";

	/** 登录-获取短信验证码 */
	public static final String LOGIN_GET_SMSCODE = "00010";

	/** 登录-请求发送短信上下行 */
	public static final String LOGIN_SMSUP_START = "00007";

	/** 登录-短信上下行发送成功 */
	public static final String LOGIN_SMSUP_SUCCESS = "00009";

	/** 登录-短信上下行发送失败 */
	public static final String LOGIN_SMSUP_FAILED = "00008";

	/** 登录-接收短信成功 */
	public static final String LOGIN_SMSCODE_RECEIVERED = "00011";

	/** 登录-重新获取短信验证码 */
	public static final String LOGIN_REGET_SMSCODE = "00013";

	/** 登录-输入验证码-激活成功 */
	public static final String LOGIN_INPUT_SMSCODE = "00012";

	/** 登录-获取图形验证码 */
	public static final String LOGIN_APPERA_GRAPHIC_CODE = "00014";

	/** 登录-密码登录-失败 */
	public static final String LOGIN_PASSWORD_LOGIN_FAILED = "00016";

	/** 登录-密码登录-成功 */
	public static final String LOGIN_PASSWORD_LOGIN_SUCCESS = "00017";

	/** 登录-被踢下线 */
	public static final String LOGIN_KICK_OFFLINE = "00018";

	/** 登录-未注册成功 */
	public static final String LOGIN_UNREGISTER = "00019";

	/** 登录-token invalid */
	public static final String LOGIN_TOKEN_INVALID = "00020";

	/** 登录-点击去注册按钮的 */
	public static final String LOGIN_GOTO_REGISTER = "00021";

	/** 登录-注册激活完成后点击完成按钮的 */
	public static final String LOGIN_COMPLETE_REGISTER = "00022";

	/** 登录-注册激活完成后直接到应用的 */
	public static final String LOGIN_FINISH_REGISTER = "00023";

	/** 登录-扫码登录提示框 */
	public static final String LOGIN_SAO_DIALOG = "00024";

	/** 登录-pc端多终端登录弹窗 */
	public static final String LOGIN_PCLOGIN_DIALOG = "00025";

	/** 登录-pc端多终端登录弹窗点击扫一扫 */
	public static final String LOGIN_PCLOGIN_CLICK = "00026";

	/** 登录-断线重连开始 */
	public static final String LOGIN_RECONNECTION_START = "00027";

	/** 登录-断线重连失败 */
	public static final String LOGIN_RECONNECTION_FAILED = "00028";

	/** 登录-断线重连成功 */
	public static final String LOGIN_RECONNECTION_SUCCESS = "00029";

	/** 登录-点击登录按钮 */
	public static final String LOGIN_CLICK_LOGIN = "00015";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// ---------------------------------------- 公众号账号 ------------------------------------------

	/** 公众号-切换到通讯录tab */
	public static final String PUBLIC_CONTACT_TAB = "00001";

	/** 公众号-切换到通讯录tab成功 */
	public static final String PUBLIC_CONTACT_TAB_SELECT = "00002";

	/** 公众号-切换到连聊tab */
	public static final String PUBLIC_CHAT_TAB = "00003";

	/** 公众号-切换到连聊tab成功 */
	public static final String PUBLIC_CHAT_TAB_SELECT = "00004";

	/** 公众号-点击连聊tab */
	public static final String PUBLIC_CHAT_TAB_CLICK = "00005";

	/** 公众号-进入公众号会话页面 */
	public static final String PUBLIC_SESSION = "00006";

	/** 公众号-进入公众号详情页 */
	public static final String PUBLIC_SESSION_DETAIL = "00007";

	/** 公众号-发送消息 */
	public static final String PUBLIC_SEND_MESSAGE = "00008";

	/** 公众号-收到消息推送 */
	public static final String PUBLIC_RECEIVE_PUSH_MESSAGE = "00009";

	/** 公众号-点击消息推送 */
	public static final String PUBLIC_CLICK_RECEIVE_PUSH_MESSAGE = "00010";

	/** 公众号消息；透传消息转发群；消息来源公众号列表 */
	public static final String PUBLIC_TRANSMIT_CLUSTER = "00034";

	/** 公众号-点击二级菜单 */
	public static final String PUBLIC_CHAT_SECOND_MENU = "00016";

	/** 公众号-收到的透传消息 */
	public static final String PUBLIC_TRANSMIT_PUSH_MESSAGE = "00032";

	/** 公众号-一对一转发透传消息数 */
	public static final String PUBLIC_TRANSMIT_PUSH_MESSAGE_ONE_BY_ONE = "00033";

	/** 公众号-对当前公众号取消关注 */
	public static final String PUBLIC_CANCEL_FOLLOW = "00042";

	/** 公众号-一级菜单点击数 */
	public static final String PUBLIC_CHAT_FIRST_MENU = "00012";

	/** 公众号-详情页关注 */
	public static final String PUBLIC_DETAIL_FOLLOW = "00036";

	/** 公众号-入口 */
	public static final String PUBLIC_DETAIL_ENTRY = "00035";

	/** 公众号-分享给好友数据 */
	public static final String PUBLIC_SHARE_FRIEND = "00037";

	/** 公众号- -分享给好友通讯录联系人 */
	public static final String PUBLIC_SHARE_FRIEND_CONTACT = "00038";

	/** 公众号- -分享给好友陌生人 */
	public static final String PUBLIC_SHARE_FRIEND_ADDRESS = "00039";

	/** 公众号- 清空消息会话后上报 */
	public static final String PUBLIC_CLEAR_MESSAGE = "00041";

	/** 公众号-举报后上报信息 */
	public static final String PUBLIC_COMMIT_REPORT = "00044";

	/** 公众号-查看历史消息上报 */
	public static final String PUBLIC_HISTORY_MESSAGE = "00045";

	/** 公众号- 接收短信数量 */
	public static final String PUBLIC_RECEIVE_SMS = "00046";

	/** 公众号- 短信连贴中有几条带“框”的回复使用按钮 */
	public static final String PUBLIC_CLICK_SMS_CHAINED_SERVICE_BUTTON = "00047";

	/** 公众号-举报 */
	public static final String PUBLIC_REPORT = "00043";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// --------------------------------------- 红包 ------------------------------------------------

	/** 红包-一对流程 */
	public static final String REDBAG_TWO_CHAT_FLOW = "00001";

	/** 红包-单聊-点击流程单聊界面 */
	public static final String REDBAG_TWO_CHAT_CLICK_FLOW_NOTIFY = "00002";

	/** 红包-群聊-流程 */
	public static final String REDBAG_GROUP_CHAT_FLOW = "00008";

	/** 红包-群聊-点击流程群聊界面 */
	public static final String REDBAG_GROUP_CHAT_CLICK_FLOW_NOTIFY = "00009";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// --------------------------------------群发助手相关---------------------------------------------------------------
	/** 群发-群发中Tab-点击次数 */
	public static final String MASS_MESSAGE_TAB_CLICK = "00001";

	/** 群发-记录列表-点击次数 */
	public static final String MASS_MESSAGE_LIST_CLICK = "00002";

	/** 群发-群发助手-记录列表-点击“发起群发” */
	public static final String MASS_START_SEND = "00003";

	/** 群发-记录列表-清除群发记录页-点击”是” */
	public static final String MASS_CLEAR_LOG_YES = "00004";

	/** 群发-记录列表-清除群发记录页-点击”否” */
	public static final String MASS_CLEAR_LOG_NO = "00005";

	/** 群发-群发页-点击创建新的群发 */
	public static final String MASS_START_CREATE_MASS = "00006";

	/** 群发-群发页-点击选择已有群发 */
	public static final String MASS_START_SELECT_MASS = "00007";

	/** 群发-群发页-进入设置页面 */
	public static final String MASS_START_SETTING = "00008";

	/** 群发-群发页-点击搜索好友条数 */
	public static final String MASS_SEARCH_FRIEND = "00009";

	/** 群发-群发页-点击搜索通讯录条数 */
	public static final String MASS_SEARCH_ADDRESS = "00010";

	/** 群发-搜索并选择页-选择好友点击-是 */
	public static final String MASS_SEARCH_PAGE_SELECT_FRIEND = "00011";

	/** 群发-搜索并选择页-选择通讯录点击-是 */
	public static final String MASS_SEARCH_PAGE_SELECT_ADDRESS = "00012";

	/** 群发-已选择人数 */
	public static final String MASS_SELECT_MEMBER_COUNT = "00013";

	/** 群发-搜索并选择页-退出搜索页点击次数 */
	public static final String MASS_SEARCH_BACK_PRESS = "00014";

	/** 群发-群发发送消息-发送条数 */
	public static final String MASS_SEND_MESSAGE = "00015";

	/** 群发-群发发送消息-发送文本条数 */
	public static final String MASS_SEND_TEXT_MESSAGE = "00016";

	/** 群发-群发发送消息-发送语音条数 */
	public static final String MASS_SEND_AUDIO_MESSAGE = "00017";

	/** 群发-群发发送消息-发送图片条数 */
	public static final String MASS_SEND_IMAGE_MESSAGE = "00018";

	/** 群发-群发列表-重新发送 */
	public static final String MASS_RESEND_MESSAGE = "00019";

	/** 群发-群发编辑-添加成员-点击次数 */
	public static final String MASS_EDIT_ADD_MEMBER = "00020";

	/** 群发-群发编辑-删除成员-点击次数 */
	public static final String MASS_EDIT_DELETE_MEMBER = "00021";

	/** 群发-群发编辑-保存-点击次数 */
	public static final String MASS_EDIT_SAVE = "00022";

	/** 群发-群发编辑-保存-弹出窗-点击“是” */
	public static final String MASS_EDIT_SAVE_DIALOG_OK = "00023";

	/** 群发-群发编辑-保存-弹出窗-点击“否” */
	public static final String MASS_EDIT_SAVE_DIALOG_CANCEL = "00024";

	/** 群发-群发编辑-选择号码-有搜索结果 */
	public static final String MASS_EDIT_SELECT_NUMBER_DISPLAYS_RESULT = "00025";

	/** 群发-群发编辑-选择号码-未搜到结果 */
	public static final String MASS_EDIT_SELECT_NUMBER_NO_DISPLAYS_RESULT = "00026";

	/** 群发-群发编辑-选择号码-删除搜索结果（点击X） */
	public static final String MASS_EDIT_SEARCH_DELETE = "00027";

	/** 群发-群助手退出条数 */
	public static final String MASS_HELPER_STOP = "00028";

	/** 群发-群助手开启条数 */
	public static final String MASS_HELPER_START = "00029";
	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	// ---------------------------------------- 搜索 ----------------------------------------

	/** 搜索-联系人-点击次数（含分页） */
	public static final String SEARCH_CONTACT = "00006";

	/** 搜索-联系人-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_CONTACT = "00007";

	/** 搜索-通讯录-点击次数（含分页） */
	public static final String SEARCH_ADDRESSBOOK = "00008";

	/** 搜索-通讯录-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_ADDRESSBOOK = "00009";

	/** 搜索-群组-点击次数（含分页） */
	public static final String SEARCH_CLUSTER = "00010";

	/** 搜索-群组-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_CLUSTER = "00011";

	/** 搜索-公众账号-点击次数（含分页） */
	public static final String SEARCH_PUBLIC = "00012";

	/** 搜索-公众账号-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_PUBLIC = "00013";

	/** 搜索-聊天记录-点击次数（含分页） */
	public static final String SEARCH_CHAT_LOG = "00014";

	/** 搜索-聊天记录-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_CHAT_LOG = "00015";

	/** 搜索-朋友圈-点击次数（含分页） */
	public static final String SEARCH_CIRCLE = "00016";

	/** 搜索-朋友圈-点击该功能后进入更多界面 */
	public static final String SEARCH_MORE_CIRCLE = "00017";

	/** 搜索-联系人图标-点击悟空后进入联系人搜索界面 */
	public static final String SEARCH_CONTACT_ICON = "00018";

	/** 搜索-朋友圈图标-点击悟空后进入朋友圈搜索界面 */
	public static final String SEARCH_CIRCLE_ICON = "00019";

	/** 搜索-公众号图标-点击悟空后进入公众号搜索界面 */
	public static final String SEARCH_PUBLIC_ICON = "00020";

	/** 搜索-悟空-点击次数（含分页） */
	public static final String SEARCH_MOBILE_FROM_NET = "00001";

	/** 搜索-悟空-弹出键盘后点击键盘或点击搜索按钮 */
	public static final String SEARCH_FROM_NET = "00002";

	/** 搜索-悟空-点击次数悟空搜索朋友圈tab */
	public static final String SEARCH_CIRCLE_FROM_NET = "00003";

	/** 搜索-悟空-点击次数悟空搜索公众号tab */
	public static final String SEARCH_PUBLIC_FROM_NET = "00004";

	/** 搜索-悟空-点击次数悟空搜索收藏tab */
	public static final String SEARCH_SCRAP_FROM_NET = "00005";

	// ========================= 群组相关 ==============================

	/** 群消息-回复点击：收到一条回复的公告点击次数 */
	public static final String GROUP_MESSAGE_REPLY_CLICK_NOTICE = "00001";

	/** 群消息-回复-展开详情导航失败 ：前由于GB限制，无法展开导航界面上报 */
	public static final String GROUP_MESSAGE_REPLY_EXPANSION_NAVIGATION_FAILED = "00003";

	/** 群消息-回复-表决点击 */
	public static final String GROUP_MESSAGE_REPLY_CLICK_VOTE = "00021";

	/** 群消息-回复-展开详情失败 */
	public static final String GROUP_MESSAGE_REPLY_CLICK_EXPANSION_DETAIL_FAILED = "00057";

	/** 群组-点击会话列表中的通讯录按钮的次数 */
	public static final String GROUP_CONTACT_TAB_CLICK = "00051";

	/** 群组-点击会话列表中的群消息按钮的次数 */
	public static final String GROUP_MESSAGE_TAB_CLICK = "00050";
	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 群组-创建群点击确定次数 */
	public static final String GROUP_CREATE_REQUEST = "00003";
	/** 群组-创建群失败次数 */
	public static final String GROUP_CREATE_REQUEST_FAIL = "00004";

	/** 群组-从群组中创建群聊 */
	public static final String GROUP_CHAT_TAB_CREATE_CHAT = "00005";

	/** 群组-通讯录Tab单击创建群聊 */
	public static final String GROUP_CHAT_CONTACTLIST_CREATE_CHAT = "00006";

	/** 群组-创建群聊选择联系人-右上角按钮 */
	public static final String GROUP_CHAT_CREATE_ADD_MEMBER = "00007";

	/** 群组-群组中点击右上角添加群成员 */
	public static final String GROUP_CHAT_DATAPAGE_ADD = "00008";

	/** 群组-群组中点击添加添加群成员的次数 */
	public static final String GROUP_CHAT_MEMBERLIST_ADD = "00009";

	/** 群组-点击群聊详情页面的删除群组成员次数 */
	public static final String GROUP_CHAT_DATAPAGE_DELETE_MEMBER = "00010";

	/** 群组-点击群聊详情页的群聊详情页面的转让群主次数 */
	public static final String GROUP_CHAT_DATAPAGE_TRANSFER_AUTHORITY = "00011";

	/** 群组-点击群聊详情页面的解散群右键出次数 */
	public static final String GROUP_CHAT_DATAPAGE_DISSOLUTION = "00012";

	/** 群组-点击群聊详情页面的删除并退出按钮次数 */
	public static final String GROUP_CHAT_DATAPAGE_DELTE_EXIT = "00013";

	/** 群组-点击群聊详情页面的一群一码（设置） */
	public static final String GROUP_CHAT_EDIT_GROUP_AND = "00014";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 群组-sao码加群次数 */
	public static final String GROUP_CHAT_SAO_QRCODE_JOIN_GROUP = "00001";

	/** 群组-输入群码加群次数 */
	public static final String GROUP_CHAT_INPUT_CODE_JONIN_GROUP = "00002";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------

	/** 群组-点击群详情页面群聊名称编辑按钮 */
	public static final String GROUP_CHAT_EDIT_GROUP_NAME = "00031";

	/** 群组-点击群详情页面群公告编辑按钮 */
	public static final String GROUP_CHAT_EDIT_GROUP_NOTICE = "00032";

	/** 群组-点击聊天界面右键搜索聊天内容次数 */
	public static final String GROUP_CHAT_SEARCH_CHAT_CONTENT = "00033";

	/** 群组-点击聊天界面右键编辑自己昵称 */
	public static final String GROUP_CHAT_EDIT_NICKNAME = "00034";

	/** 群组-点击聊天界面右键清空聊天记录 */
	public static final String GROUP_CHAT_CLEAR_RECORD = "00035";

	/** 群组-创建群成功次数 */
	public static final String GROUP_CREATE_REQUEST_SUCCESS = "00036";

	/** 群组-点击添加群员toast显示的次数 */
	public static final String GROUP_INVITE_ADD_GROUP_REQUEST = "00037";

	/** 群组-点击邀请添加群成员失败的次数 */
	public static final String GROUP_INVITE_ADD_GROUP_REQUEST_FAIL = "00038";

	/** 群组-点击转让群主超过长度失败的次数 */
	public static final String GROUP_CHANGE_ADMIN_REQUEST = "00040";

	/** 群组-点击群聊解散群的次数 */
	public static final String GROUP_DISMISS_GROUP = "00041";

	/** 群组-点击群设置删除此群聊退出群组的次数 */
	public static final String GROUP_QUIT_GROUP = "00042";

	/** 群组-点击通讯录群组界面右键添加群成员的次数 */
	public static final String GROUP_ADD_WAYS = "00043";

	/** 群组-点击打开带群聊图标session聊天界面的次数 */
	public static final String GROUP_OPEN_CLUSTER_SESSION = "00044";

	/** 群组-发布群聊消息的条数 */
	public static final String GROUP_SEND_CLUSTER_MESSAGE = "00045";

	/** 群组-点击群聊界面群成员头像以界面的次数 */
	public static final String GROUP_CLICK_PORTRAIT = "00046";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 群组-点击删除群成员的次数 */
	public static final String GROUP_DELETE_MEMBER_REQUEST = "00039";

	/** 群组-选择联系人的次数 */
	public static final String GROUP_SELECT_MEMBER = "00047";

	/** 群组-友盟-搜索选择联系人的次数 */
	public static final String GROUP_SEARCH_SELECT_MEMBER = "00048";

	/** 群组-群聊聊天界面长按At或右键@次数 */
	public static final String GROUP_AT_NO_OPERATION = "00049";

	/** 群组-发消息成功数 */
	public static final String GROUP_SEND_MESSAGE_SUCCESS = "00052";

	/** 群组-发消息失败数 */
	public static final String GROUP_SEND_MESSAGE_FAILE = "00053";

	/** 群组-添加图片 */
	public static final String GROUP_ADD_IMAGE = "00054";

	/** 群组-添加图片-拍照 */
	public static final String GROUP_ADD_IAMGE_SHOOTING = "00055";

	/** 群组-拍照图片-重拍 */
	public static final String GROUP_ADD_IAMGE_SHOOTING_REMAKE = "00056";

	/** 群组-拍照图片-使用图片 */
	public static final String GROUP_ADD_IMAGE_SHOOTING_USE_IAMGE = "00057";

	/** 群组-从相册选择图片 */
	public static final String GROUP_ADD_IMAGE_SELECT_IN_ALBUM = "00058";

	/** 群组-从相册选择图片-预览 */
	public static final String GROUP_ADD_IMAGE_SELECT_IN_ALBUM_PREVIEW = "00059";

	/** 群组-从相册选择图片-选择完毕(点击确定或完成) */
	public static final String GROUP_ADD_IMAGE_SELECT_IN_ALBUM_SEND = "00060";

	/** 群组-添加视频-点击 */
	public static final String GROUP_ADD_VIDEO = "00061";

	/** 群组-添加位置信息-点击位置 */
	public static final String GROUP_ADD_ADDRESS = "00062";

	/** 群组-添加位置信息-点击发送按钮 */
	public static final String GROUP_ADD_ADDRESS_SEND = "00063";

	/** 群组-消息长按菜单-回复 */
	public static final String GROUP_ADD_REPLY_MSEEAGE = "00064";

	/** 群组-添加表情 */
	public static final String GROUP_EXPRESSION = "00065";

	/** 群组-添加表情-点击 */
	public static final String GROUP_EXPRESSION_ADD = "00066";

	/** 群组-PanelBar-发送群消息点击 */
	public static final String GROUP_MESSAGE_CREATE_MSG = "00067";

	/** 群组-消息卡片 */
	public static final String GROUP_MESSAGE_ADD_CARD = "00069";

	/** 群组-消息卡片-好友 */
	public static final String GROUP_MESSAGE_ADD_CARD_FRIEND = "00070";

	/** 群组-消息卡片地址 */
	public static final String GROUP_MESSAGE_ADD_CARD_ADDRESS = "00071";

	/** 群组-消息卡片-搜索-好友 */
	public static final String GROUP_MESSAGE_ADD_CARD_SEARCH_FRIEND = "00072";

	/** 群组-消息卡片-搜索-地址 */
	public static final String GROUP_MESSAGE_ADD_CARD_SEARCH_ADDRESS = "00073";

	/** 群组-消息卡片-无操作返回 */
	public static final String GROUP_MESSAGE_ADD_CARD_NONE = "00074";

	/** 群组-群消息未读@提示框左键出点击次数 */
	public static final String GROUP_MESSAGE_CLICK_UNREAD_AT_HINT = "00076";

	/** 群组-群消息未读关键字提示框左键出点击次数 */
	public static final String GROUP_MESSAGE_CLICK_UNREAD_KEYWARD_HINT = "00077";

	/** 群组-群消息未读@回复提示框左键出点击次数 */
	public static final String GROUP_MESSAGE_CLICK_UNREAD_REPLY_HINT = "00078";

	/** 群组-群消息长按消息提示@ */
	public static final String GROUP_MESSAGE_CLICK_At_All = "00079";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 小组-群设置 */
	public static final String TEAM_GROUP_SETTING = "00081";

	/** 小组-消息长按 */
	public static final String TEAM_MESSAGE_LONG_CLICK = "00082";

	/** 小组-查看通知 */
	public static final String TEAM_NOTIFY_LOOK = "00083";

	/** 小组-长按创建-确定 */
	public static final String TEAM_LONG_CLICK_CREATE_OK = "00084";

	/** 小组-长按创建-取消 */
	public static final String TEAM_LONG_CLICK_CREATE_CANCEL = "00085";

	/** 小组-长按创建提醒-确定 */
	public static final String TEAM_LONG_CLICK_REMIND_CREATE_OK = "00086";

	/** 小组-长按创建提醒-取消 */
	public static final String TEAM_LONG_CLICK_REMIND_CREATE_CANCEL = "00087";

	/** 小组-群资料页创建-确定 */
	public static final String TEAM_GROUP_INFO_CREATE_OK = "00088";

	/** 小组-群资料页创建-取消 */
	public static final String TEAM_GROUP_INFO_CREATE_CANCEL = "00089";

	/** 小组-群资料页创建提醒-确定 */
	public static final String TEAM_GROUP_INFO_REMIND_CREATE_OK = "00090";

	/** 小组-群资料页创建提醒-取消 */
	public static final String TEAM_GROUP_INFO_REMIND_CREATE_CANCEL = "00091";

	/** 小组-创建时成员数量提示 */
	public static final String TEAM_CREATE_MEMBER_SIZE_TOAST = "00092";

	/** 小组-群资料页返回 */
	public static final String TEAM_GROUP_INFO_RETURN = "00093";

	/** 小组-从群创建 */
	public static final String TEAM_CREATE_FROM_GROUP = "00094";

	/** 小组-更换头像 */
	public static final String TEAM_CHANGE_IMAGE = "00095";

	/** 小组-更换头像-从相册选择 */
	public static final String TEAM_CHANGE_IMAGE_FROM_GALLERY = "00096";

	/** 小组-更换头像-拍照 */
	public static final String TEAM_CHANGE_IMAGE_FROM_CAMERA = "00097";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 新消息-添加图片 */
	public static final String NEW_MESSAGE_ADD_IMAGE = "00025";

	/** 新消息-添加图片-拍照 */
	public static final String NEW_MESSAGE_ADD_IMAGE_SHOOTING = "00026";

	/** 新消息-拍照图片-重拍 */
	public static final String NEW_MESSAGE_ADD_IMAGE_SHOOTING_REMAKE = "00027";

	/** 新消息-拍照图片-使用图片 */
	public static final String NEW_MESSAGE_ADD_IMAGE_SHOOTING_USE_IAMGE = "00028";

	/** 新消息-从相册选择图片 */
	public static final String NEW_MESSAGE_ADD_IMAGE_SELECT_IN_ALBUM = "00029";

	/** 新消息-从相册选择图片-预览 */
	public static final String NEW_MESSAGE_ADD_IMAGE_SELECT_IN_ALBUM_PREVIEW = "00030";

	/** 新消息-从相册选择图片-选择完毕(点击确定或完成) */
	public static final String NEW_MESSAGE_ADD_IMAGE_SELECT_IN_ALBUM_SEND = "00031";

	/** 新消息-添加视频-点击 */
	public static final String NEW_MESSAGE_ADD_VIDEO = "00032";

	/** 新消息-添加位置信息-点击位置 */
	public static final String NEW_MESSAGE_ADD_ADDRESS = "00033";

	/** 新消息-添加位置信息-点击发送按钮 */
	public static final String NEW_MESSAGE_ADD_ADDRESS_SEND = "00034";

	/** 新消息-名片-进入卡片来源选择页面的次数 */
	public static final String NEW_MESSAGE_ADD_CARD = "00035";

	/** 新消息-名片-发给朋友-个数 */
	public static final String NEW_MESSAGE_ADD_CARD_SELECT_FRIENDS = "00036";

	/** 新消息-添加名片-发给陌生人-个数 */
	public static final String NEW_MESSAGE_ADD_CARD_SELECT_CONTACTS = "00037";

	/** 新消息- 进入名片-通讯录选择界面检索-添加朋友-个数 */
	public static final String NEW_MESSAGE_ADD_CARD_SEARCH_FOR_FRIENDS = "00038";

	/** 新消息-进入名片-通讯录选择界面检索-添加陌生人-个数 */
	public static final String NEW_MESSAGE_ADD_CARD_SEARCH_FOR_CONTACTS = "00039";

	/** 新消息-进入名片界面-无操作返回-个数 */
	public static final String NEW_MESSAGE_ADD_CARD_No_OPERATION_RETURNS = "00040";

	/** 新消息-点击表情的次数 */
	public static final String NEW_MESSAGE_EXPRESSION = "00041";

	/** 新消息-添加表情-点击 */
	public static final String NEW_MESSAGE_EXPRESSION_ADD = "00042";

	/** 新消息-接收讯飞听写消息的条数 */
	public static final String NEW_MESSAGE_RECEIVE_DIALOG = "00043";

	/** 新消息-点击讯飞听写消息-清空按钮的次数 */
	public static final String NEW_MESSAGE_CLEAR_DIALOG = "00044";

	/** 新消息-创建消息 */
	public static final String NEW_MESSAGE_CREATE_MSG = "00045";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 新消息-好友详情页面的点击次数 */
	public static final String NEW_MESSAGE_MESSAG_FRIENDS_DETAILS_PAGE_START_CHAT = "00001";

	/** 新消息-陌生人详情页面中“开始聊天”的点击次数 */
	public static final String NEW_MESSAGE_MESSAG_STRANGER_DETAILS_PAGE_START_CHAT = "00002";

	/** 新消息-通讯录详情页面中“开始聊天”的点击次数 */
	public static final String NEW_MESSAGE_MESSAG_ADDRESS_CONTACTS_DETAILS_PAGE_START_CHAT = "00003";

	/** 新消息-选择通讯录弹框点击确定的条数 */
	public static final String NEW_MESSAGE_MESSAG_ADDRESS_CONTACTS_DETAILS_PAGE_AROUSE_LOCAL_MSG = "00004";

	/** 新消息-起群聊两个session */
	public static final String NEW_MESSAGE_MESSAG_START_GROUP_CHAT_TWO_SESSIONS = "00005";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 新消息-点击拷贝的次数 */
	public static final String NEW_MESSAGE_OPERATE_COPY = "00006";

	/** 新消息-点击转发的次数 */
	public static final String NEW_MESSAGE_OPERATE_FORWARDING = "00007";

	/** 新消息-点击撤回的次数 */
	public static final String NEW_MESSAGE_OPERATE_WITHDRAW = "00008";

	/** 新消息-点击删除的次数 */
	public static final String NEW_MESSAGE_OPERATE_DELETE = "00009";

	/** 新消息-点击“更多”的次数 */
	public static final String NEW_MESSAGE_OPERATE_MORE = "00010";

	/** 新消息-点击“更多”》“转发”的次数 */
	public static final String NEW_MESSAGE_OPERATE_MORE_FORWARDING = "00011";

	/** 新消息-点击“更多”》“合并转发”的次数 */
	public static final String NEW_MESSAGE_OPERATE_MORE_MERGE_FORWARDING = "00012";

	/** 新消息-点击“更多”》“删除”的次数 */
	public static final String NEW_MESSAGE_OPERATE_MORE_DELETE = "00013";

	/** 新消息-从一对一转发的次数 */
	public static final String NEW_MESSAGE_OPERATE_FORWARDING_ONE_TO_ONE = "00014";

	/** 新消息-从群转发的次数 */
	public static final String NEW_MESSAGE_OPERATE_FORWARDING_GROUP = "00015";

	/** 新消息-点击消息长按-》扬声器播放的次数 */
	public static final String NEW_MESSAGE_OPERATE_SPEAKERS_PLAY = "00016";

	/** 新消息-点击消息长按-》手机播放的次数 */
	public static final String NEW_MESSAGE_OPERATE_HANDSET_PLAY = "00017";

	/** 新消息-进入一对一会话-会话界面 */
	public static final String NEW_MESSAGE_OPEN_SESSION = "00019";

	/** 新消息-点击消息体的次数 */
	public static final String NEW_MESSAGE_CLICK_MESSAGE_BODY = "00020";

	/** 新消息-多个一对一会话tab界面点击上方出现的分组标注 */
	public static final String NEW_MESSAGE_TAB_CHAT_TWO_SESSION = "00021";

	/** 新消息-拖拽消拽一对一会话Tab的提示语 */
	public static final String NEW_MESSAGE_TAB_DRAG_READ_MESSAGE = "00022";

	/** 新消息-合并转发 成功条数 */
	public static final String NEW_MESSAGE_SEND_MESSAGE_SUCCESS = "00023";

	/** 新消息-合并转发 失败 条数 */
	public static final String NEW_MESSAGE_SEND_MESSAGE_FAILE = "00024";

	/** 新消息-发送消息条数 */
	public static final String NEW_MESSAGE_SEND_MESSAGE = "00018";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 通讯录-通讯录Tab的群成员点击次数 */
	public static final String CONTACT_CONTACTLIST_ADD_FRIEND = "00007";

	/** 通讯录-通讯录Tab的朋友列表点击次数 */
	public static final String CONTACT_FRIENDLIST_ADD_FRIEND = "00008";

	/** 通讯录-拨号盘点击自动加为新联系人次数 */
	public static final String CONTACT_DIAL_SEARCH_ADD_NEW_FRIEND = "00009";

	/** 通讯录-拨号盘搜索后点击添加朋友次数 */
	public static final String CONTACT_DIAL_SEARCH_ADD_FRIEND = "00010";

	/** 通讯录-添加好友发送请求成功条数 */
	public static final String CONTACT_SEND_ADD_FRIENDS_REQUEST_SUCCESS = "00011";

	/** 通讯录-添加好友发送请求失败條數 */
	public static final String CONTACT_SEND_ADD_FRIENDS_REQUEST_FAIL = "00018";

	/** 通讯录-好友条目删除点击次数 */
	public static final String CONTACT_FRIEND_DETAIL_DELETE = "00012";

	/** 通讯录-陌生人列表详情页-添加朋友点击次数 */
	public static final String CONTACT_STRANGE_ADD_FRIEND = "00006";

	/** 通讯录-扫一扫添加朋友的次数 */
	public static final String CONTACT_ADD_FRIEND_SAO = "00014";

	/** 通讯录-扫一扫加好友的次数 */
	public static final String CONTACT_NAVI_SAO = "00015";

	/** 通讯录-好友详情页面被动添加联系人 */
	public static final String CONTACT_PROFILE_ADD_CONTACTS = "00004";

	/** 通讯录-手动输入或者自动获取手机号点击次数 */
	public static final String CONTACT_NAVI_ADD_FRIEND = "00001";

	/** 通讯录-从手机通讯录中选择添加朋友点击次数 */
	public static final String CONTACT_PROFILE_ADD_FRIEND = "00002";

	/** 通讯录-被点击添加朋友的id */
	public static final String CONTACT_PROFILE_CREATE_CONTACTS = "00003";

	/** 通讯录-朋友列表点击添加朋友的次数 */
	public static final String CONTACT_DETAIL_ADD_FRIEND = "00005";

	/** 通讯录-好友详细页面删除联系人的次数 */
	public static final String CONTACT_DETAIL_DELETE_CONTACTS = "00013";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 消息-新消息-弹弹框的次数 */
	public static final String NEW_SUBMSG_CLICK_MSG = "00052";

	/** 消息-新消息-提示无消息条数 */
	public static final String NEW_SUBMSG_CLICK_UNREAD_HINT = "00053";

	/** 消息-新消息-点击全部已读 */
	public static final String NEW_SUBMSG_UNREAD_CLEAR = "00049";

	/** 消息-新消息-从群内点击群套餐 */
	public static final String NEW_SUBMSG_GROUP_CONTACT = "00050";

	/** 消息-新消息-从联系人点击群套餐 */
	public static final String NEW_SUBMSG_GROUP_CLUSTER = "00051";

	/** 消息-新消息-切换到"未读关键词"tab */
	public static final String NEW_SUBMSG_CHANGE_TAB = "00048";

	/** 消息-新消息-点击“关注” */
	public static final String NEW_SUBMSG_CLICK_CONCERN = "00054";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 设置-更换头像 点击次数 */
	public static final String SETTING_CHANGE_PORTRAIT = "00001";

	/** 设置-更换昵称的点击次数 */
	public static final String SETTING_CHANGE_NICKNAME = "00002";

	/** 设置-更换impresa的点击次数 */
	public static final String SETTING_CHANGE_IMPRESA = "00003";

	/** 通讯录-好友详情页面点击标签次数*/
	public static final String SETTING_CONTACT_DETAIL_LABEL = "00004";

	/** 通讯录-好友详细页面近期活动标签条数*/
	public static final String SETTING_CONTACT_DETAIL_MENU_LABEL = "00005";

	/** 通讯录-编辑页面修改本地备注条数*/
	public static final String SETTING_EDIT_LOCAL_NAME = "00006";

	/** 通讯录-编辑页面修改添加标签条数*/
	public static final String SETTING_EDIT_LABEL = "00007";

	/** 设置-备注信息的点击次数 */
	public static final String SETTING_NOTE_INFO = "00008";

	/** 设置-我的共享名片的点击次数 */
	public static final String SETTING_SHARE_CARD = "00009";

	/** 设置-群成员点击查看个人共享联系人名片成功次数 */
	public static final String SETTING_SHARE_CONTACT_CARD = "00010";

	/** 设置-点击通讯录界面我的共享地址名片的次数 */
	public static final String SETTING_SHARE_ADDRESS_CARD = "00011";

	/** 设置-通讯录-好友列表-点击星标好友 */
	public static final String SETTING_SET_STAR_FRIEND = "00012";

	/** 设置-查看酷信通短信移动成功次数 */
	public static final String SETTING_SET_HISTORICAL_RECORD_MIGRATION = "00013";

	/** 消息-新消息 */
	public static final String SETTING_SET_NEW_SUBMSG = "00014";

	/** 消息-新消息-进入好友关注页面 */
	public static final String SETTING_SET_NEW_SUBMSG_CONCER = "00015";

	/** 消息-新消息-关注的次数 */
	public static final String SETTING_SET_NEW_SUBMSG_CONCER_ADD = "00017";

	/** 消息-新消息-关注成功次数 */
	public static final String SETTING_SET_NEW_SUBMSG_CONCER_ADD_SUCCESS = "00018";

	/** 消息-新消息-进入关键字关注页面 */
	public static final String SETTING_SET_NEW_SUBMSG_KEYWARD = "00016";

	/** 消息-新消息-关键字关注的次数 */
	public static final String SETTING_SET_NEW_SUBMSG_KEYWARD_ADD = "00019";

	/** 消息-新消息-关键字关注成功次数 */
	public static final String SETTING_SET_NEW_SUBMSG_KEYWARD_ADD_SUCCESS = "00020";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 网络性能-网关HTTP请求返回401的次数 */
	public static final String PERFORMANCE_HTTP_REQUEST_RSP401 = "00001";

	/** 网络性能-头像发送请求总数 */
	public static final String PERFORMANCE_PORTRAIT_REQUEST = "00002";

	/** 网络性能-头像发送请求成功数 */
	public static final String PERFORMANCE_PORTRAIT_REQUEST_SUCCESS = "00003";

	/** 网络性能-头像发送请求失败数 */
	public static final String PERFORMANCE_PORTRAIT_REQUEST_FAILED = "00004";

	/** 网络性能-下载语音文件请求达到通道 */
	public static final String PERFORMANCE_DOWNLOAD_AUDIO = "00005";

	/** 网络性能-下载视频文件请求达到通道 */
	public static final String PERFORMANCE_DOWNLOAD_VIDEO = "00006";

	/** 网络性能-大图下载请求和缩略图下载请求成功数 */
	public static final String PERFORMANCE_PORTRAIT_IMAGE = "00007";

	/** 网络性能-大群创建接口请求 */
	public static final String PERFORMANCE_MASS_CREATE = "00008";

	/** 网络性能-大群列表请求 */
	public static final String PERFORMANCE_MASS_LIST = "00009";

	/** 网络性能-百度定位SDK */
	public static final String PERFORMANCE_BAIDU_LOCATION = "00010";

	/** 网络性能-公众号列表请求失败数 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_LIST_FAILED = "00011";

	/** 网络性能-用户行为上报请求失败数 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_REPORT_FAILED = "00012";

	/** 网络性能-公众号单独设置请求失败 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_SETTING_ACCETPT_FAILED = "00013";

	/** 网络性能-公众号详情请求失败数 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_DETAIL_FAILED = "00014";

	/** 网络性能-订阅公众号请求失败数 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_SUBSCRIBE_FAILED = "00015";

	/** 网络性能-公众号点击菜单失败数 */
	public static final String PERFORMANCE_PUBLIC_REQUEST_MENU_FAILED = "00018";

	/** 网络性能-续签网关AUTH鉴权TOKEN失败 */
	public static final String PERFORMANCE_RENEWAL_AUTH_TOKEN_FAILED = "00035";

	/** 网络性能-获取验证码失败 */
	public static final String PERFORMANCE_GET_SMSCODE_FAILED = "00037";

	/** 网络性能-PC登录验证失败 */
	public static final String PERFORMANCE_VERIFY_LOGIN_PC_FAILED = "00038";

	// 群组网络性能记录

	/** 群组-创建群聊接口返回非200结果 */
	public static final String CLUSTER_REQUEST_PARSE_ERROR = "00044";

	/** 群组-创建群聊网络失败 */
	public static final String CLUSTER_REQUEST_FAILED_CODE = "00045";

	/** 群组-通讯录接口返回非200结果 */
	public static final String CONTACTS_REQUEST_PARSE_ERROR = "00041";

	/** 群组-通讯录网络失败 */
	public static final String CONTACTS_REQUEST_FAILED_CODE = "00043";

	/** 个人信息-个人页面接口返回非200结果 */
	public static final String PERSONAL_REQUEST_PARSE_ERROR = "00048";

	/** 个人信息-个人页面网络失败 */
	public static final String PERSONAL_REQUEST_FAILED_CODE = "00049";

	/** 头像请求失败 */
	public static final String PORTRAIT_REQUEST_FAILED = "00047";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 显示升级弹窗 */
	public static final String UPDATE_APP_SHOW_DIALOG = "00001";

	/** 点击update */
	public static final String UPDATE_APP_UPDATE_CLICK = "00002";

	/** 无网络再次连接的次数 */
	public static final String UPDATE_APP_RECONNECT_URL = "00004";

	/** 第一次链接地址的次数 */
	public static final String UPDATE_APP_CONNECT_URL = "00003";

	/** 链接地址成功次数 */
	public static final String UPDATE_APP_CONNECT_URL_SUCCESS = "00005";

	/** 链接地址失败再次连接的次数 */
	public static final String UPDATE_APP_CONNECT_URL_FAILED = "00006";

	/** 下载失败重新下载 */
	public static final String UPDATE_APP_FAILED_RETRY = "00007";

	/** 失败重试中使用默认的下载器的次数 */
	public static final String UPDATE_APP_FAILED_OPEN_WEBVIEW = "00008";

	/** 开始下载 */
	public static final String UPDATE_APP_START_DONWLOAD = "00009";

	/** 重新下载（不是直接重试） */
	public static final String UPDATE_APP_RECONNECT_DOWNLOAD = "00010";

	/** 下载成功 */
	public static final String UPDATE_APP_DOWNLOAD_SUCCESS = "00011";

	/** 下载失败 */
	public static final String UPDATE_APP_DOWNLOAD_FAILED = "00012";

	/** 下载失败重新下载 */
	public static final String UPDATE_APP_DOWNLOAD_RETRY = "00013";

	/** 取消的次数 */
	public static final String UPDATE_APP_CANCEL = "00016";

	/** 安装 */
	public static final String UPDATE_APP_INSTALL = "00015";

	// ----------------------------------分割
	// Line-------------------------------------------------------------------
	/** 文件上传成功 */
	public static final String File_Upload_Success = "00035";

	/** 文件上传失败 */
	public static final String File_Upload_Failed = "00036";

	/** 文件下载成功 */
	public static final String File_Download_Success = "00042";

	/** 文件下载失败 */
	public static final String File_Download_Failed = "00043";

	/** 群文件上传成功 */
	public static final String File_Upload_Success_Cluster = "00078";

	/** 群文件上传失败 */
	public static final String File_Upload_Failed_Cluster = "00079";

	/** 群文件下载成功 */
	public static final String File_Download_Success_Cluster = "00085";

	/** 群文件下载失败 */
	public static final String File_Download_Failed_Cluster = "00086";

	/** 打开下载器使用下载器下载的次数 */
	public static final String UPDATE_APP_OPEN_WEBVIEW = "00014";

	// ----------------------------------统计app启动、切换到后台
	// Line-------------------------------------------------------------------
	/** 统计app启动 */
	public static final String STATISTICS_APP_START = "00001";

	/** 统计app切换到后台 */
	public static final String STATISTICS_APP_CUT_BACKGROUND = "00002";

	/** app进程开启：产生login_start进程的时候 */
	public static final String STATISTICS_APP_PROCESS_START = "00003";

	// ----------------------------------悟空统计
	// Line-------------------------------------------------------------------
	/** 多方通话，发起的总数--起群聊 */
	public static final String MULTI_CALL_START = "00037";

	/** 多方通话，发起成功的次数 */
	public static final String MULTI_CALL_START_OK = "00038";

	/** VOWIFI语音--发起总数 */
	public static final String VOWIFI_VOICE_START_ALL = "00060";

	/** VOWIFI视频--发起总数 */
	public static final String VOWIFI_VIDEO_START_ALL = "00061";

	/** VOWIFI多方通话--发起总数 */
	public static final String VOWIFI_MULTI_CALL_ALL = "00062";

	/** 通过拨号页面进行拨号的总人数 ；点击拨号页面的VOpage的通话的人数 ） */
	public static final String VOWIFI_VOICE_START_DIAL = "00001";

	/** 通过拨号盘搜索进行拨号的人数；通过CC搜索进行拨号的人数 */
	public static final String VOWIFI_VOICE_START_DIAL_SEARCH = "00002";

	/** 通过通话记录开始（拨号/图标）的人数 */
	public static final String VOWIFI_VOICE_START_CALL_LOG = "00003";

	/** 联系人详情页开启点语音（归属于酷信通用户）的人数 */
	public static final String VOWIFI_VOICE_START_DETAIL_BUDDY = "00004";

	/** 联系人详情页开启点语音（归属于陌生人）的人数 */
	public static final String VOWIFI_VOICE_START_DETAIL_CONTACT = "00005";

	/** 陌生人详情页点击VOWIFI语音（归属于运营商）的人数 */
	public static final String VOWIFI_VOICE_START_DIAL_STRANGER = "00006";

	/** （语音）功能客户端访问的设备数 */
	public static final String VOWIFI_VOICE_START_CHAT_PLUS = "00007";

	/** 在聊天记录中点击开启语音（通讯录/好友）的人数 */
	public static final String VOWIFI_VOICE_START_CHAT_HISTORY = "00008";

	/** 开始语音促成拨打成功数 */
	public static final String VOWIFI_VOICE_CALL_OK = "00009";

	/** 主叫中开始语音促成成功数 */
	public static final String VOWIFI_VOICE_CALLER_HEAR = "00011";

	/** 正常开启，挂断的语音总次数 */
	public static final String VOWIFO_VOICE_CALLER_CANCEL = "00013";

	/** 最小化窗口方式结束的语音总次数 */
	public static final String VOWIFI_VOICE_WINDOW_MIN = "00018";

	/** 拖拽窗口至点击结束的语音总次数 */
	public static final String VOWIFI_VOICE_WINDOW_MIN_DRAG = "00019";

	/** 拖拽窗口至其他图标结束的语音通话的人数 ：挂断语音通话后点击Windows(wifi版本) */
	public static final String VOWIFI_VOICE_WINDOW_MIN_DRAG_OTHER = "00020";

	/** 开始视频促成拨打成功数 */
	public static final String VOWIFI_VIDEO_CALL_OK = "00025";

	/** 被叫中开始视频促成成功数 */
	public static final String VOWIFI_VIDEO_CALLEE_SEE = "00028";

	/** 主叫中开始视频促成成功数 */
	public static final String VOWIFI_VIDEO_CALLER_SEE = "00027";

	/** （视频）功能客户端访问的设备数 */
	public static final String VOWIFI_VIDEO_START_CHAT_PLUS = "00023";

	/** 在聊天记录中点击开启视频（通讯录/好友）的人数 */
	public static final String VOWIFI_VIDEO_START_CHAT_HISTORY = "00024";

	/** 通过通话记录开始（拨号/图标）的人数 */
	public static final String VOWIFI_VIDEO_START_CALL_LOG = "00021";

	/** 联系人详情页开启点视频（归属于酷信通用户）的人数 */
	public static final String VOWIFI_VIDEO_START_DETAIL_BUDDY = "00022";

	/** 正常开启视频后挂断电话的人次 */
	public static final String VOWIFO_VIDEO_CALLER_CANCEL = "00029";

	/** 最小化窗口方式结束的视频总次数 */
	public static final String VOWIFI_VIDEO_WINDOW_MIN = "00032";

	/** 拖拽窗口至点击结束的视频总次数 */
	public static final String VOWIFI_VIDEO_WINDOW_MIN_DRAG = "00033";

	/** 拖拽窗口至其他图标结束的视频通话的人数 ：挂断视频通话后点击Windows(wifi版本 ) */
	public static final String VOWIFI_VIDEO_WINDOW_MIN_DRAG_OTHER = "00034";

	/** 视频窗口-切换视频画面 */
	public static final String VOWIFI_VIDEO_WINDOW_VIDEO_SWITCH = "00035";

	/** 视频窗口-切换摄像头 */
	public static final String VOWIFI_VIDEO_WINDOW_CAMERA_SWITCH = "00036";

	/** 结束视频通话，然后点击Windows */
	public static final String VOWIFO_VIDEO_END = "00031";

	/** 电话没打通，匹配异常 */
	public static final String VOWIFO_VIDEO_CALLER_FAIL = "00030";

	/** 开始语音促成拨打被叫失败，不存在繁忙 */
	public static final String VOWIFO_VOICE_CALLER_FAIL = "00014";

	/** 返回拨号页面stopcall */
	public static final String VOWIFO_VOICE_END = "00015";

	/** 语音转CS通话取消 */
	public static final String VOWIFO_VOICE_TO_CS_CALL_CANCEL = "00017";

	/** 语音转CS通话成功 */
	public static final String VOWIFO_VOICE_TO_CS_CALL_OK = "00016";

	/** 开始语音转视频的成功通话次数 */
	public static final String VOWIFI_VOICE_TO_VIDEO = "00056";

	/** 开始语音转视频的失败通话次数 */
	public static final String VOWIFI_VOICE_TO_VIDEO_FAIL = "00057";

	/** 开始视频转语音的成功通话次数 */
	public static final String VOWIFI_VIDEO_TO_VOICE = "00058";

	/** 开始视频转语音的失败通话次数 */
	public static final String VOWIFI_VIDEO_TO_VOICE_FAIL = "00059";

	/** 收到语音来电的通话次数 */
	public static final String VOWIFI_VOICE_CALL_RECEIVE = "00039";

	/** 收到视频来电的通话次数 */
	public static final String VOWIFI_VIDEO_CALL_RECEIVE = "00040";

	/** 语音呼叫超时无应答次数（呼出） */
	public static final String VOWIFI_VOICE_CALL_TIMEOUT = "00041";

	/** 视频呼叫超时无应答次数（呼出） */
	public static final String VOWIFI_VIDEO_CALL_TIMEOUT = "00045";

	/** 语音来电我拒绝的通话次数 */
	public static final String VOWIFI_VOICE_CALL_DECLINED = "00043";

	/** 视频来电我拒绝的通话次数 */
	public static final String VOWIFI_VIDEO_CALL_DECLINED = "00047";

	/** 语音主动中断呼叫次数（呼出） */
	public static final String VOWIFI_VOICE_CALL_CANNCELD_NOTIFY = "00042";

	/** 视频主动中断呼叫次数（呼出） */
	public static final String VOWIFI_VIDEO_CALL_CANNCELD_NOTIFY = "00046";

	/** 语音对方拒绝的次数 */
	public static final String VOWIFI_VOICE_CALL_DECLINED_NOTIFY = "00044";

	/** 视频对方拒绝的次数 */
	public static final String VOWIFI_VIDEO_CALL_DECLINED_NOTIFY = "00048";

	/** 包月，包天，包次方式打开语音应用 */
	public static final String VOWIFI_VOICE_REQUEST_DETAIL = "00091";

	/** 包月，包天，包次方式打开视频应用 */
	public static final String VOWIFI_VIDEO_REQUEST_DETAIL = "00092";

	/** 以上四种方式开通语音、视频请求失败的次数 */
	public static final String VOWIFI_CS_REQUEST_DETAIL = "00089";

	/** 点击开通语音、视频应用时出现关注弹框的次数 */
	public static final String VOWIFI_CS_STRANGER_DETAIL = "00088";

	/** 多方通话-群组-包月，包天，包次方式打开 */
	public static final String VOWIFI_MULTI_CALL_GROUP = "00063";

	// -------------VOWIFI相关------------------------------
	/** 国政模式-发起总数 */
	public static final String VOWIFI_CS_ALL = "00073";
	/** 开始 联系人详情页点VoWIFI 的卖点信息页面-开通语音按钮(开通免费) */
	public static final String VOWIFI_CS_DETAIL_CONTACT = "00071";
	/** 开始 酷信通好友详情页点VoWIFI 的卖点信息页-开通语音按钮(开通免费) */
	public static final String VOWIFI_CS_DETAIL_BUDDY = "00070";
	/** 开始 陌生人详情页点VoWIFI 的卖点信息页面-开通语音按钮(庆典免费开通) */
	public static final String VOWIFI_CS_CALLLOG_DETAIL = "00072";
	/** 通话记录条目-开通语音按钮 */
	public static final String VOWIFI_CS_CALLLOG_ITEM = "00090";

	// -----------------4911多方通话相关------------------------------
	/** 多方通话-通话记录条目 */
	public static final String VOWIFI_MULTI_CALL_CALLLOG_ITEM = "00064";
	/** 多方通话-通话记录详情 */
	public static final String VOWIFI_MULTI_CALL_CALLLOG_DETAIL = "00065";

	/** 会话功能入口-开始语音按钮-统一款名表（通讯录）-发起总数 */
	public static final String VOWIFI_VOICE_START_CHAT_ACT = "00051";
	/** 会话功能入口-开始视频按钮-统一款名表（通讯录）-发起总数 */
	public static final String VOWIFI_VIDEO_START_CHAT_ACT = "00053";
	/** 联系人详情页-开始语音按钮-统一款名表（通讯录）-发起总数 */
	public static final String VOWIFI_LOCAL_START_CHAT_ACT = "00052";
	/** 会话功能入口-开始视频按钮-统一款名表（通讯录）-主叫成功案例 */
	public static final String VOWIFI_VIDEO_CALLER_HEAR = "00054";
	/** 会话功能入口-开始视频按钮-统一款名表（通讯录）-被叫成功案例 */
	public static final String VOWIFI_VIDEO_CALLEE_HEAR = "00055";
	/** 会话功能入口-免费来电-统一款名表（通讯录）-呼入事件打点（包括暂不开启语音应用） */
	public static final String VOWIFI_VOICE_CALL_ACCEPT = "00010";
	/** 会话功能入口-免费来电-统一款名表（通讯录）-呼入事件打点（包括暂不开启视频应用） */
	public static final String VOWIFI_VIDEO_CALL_ACCEPT = "00026";
	/** 会话功能入口-免费来电-统一款名表（通讯录）-被叫有效案例 */
	public static final String VOWIFI_VOICE_CALLEE_HEAR = "00012";

	/** 4911接口-注册请求http接口 */
	public static final String VOWIFI_HTTP_REQUEST = "00022";

	/** 4911接口-注册返回http接口 */
	public static final String VOWIFI_HTTP_RESPONSE = "00023";

	/** 4911接口-监听到服务器的sessionid变化 */
	public static final String VOWIFI_INVALID_SESSION_CHANGE = "00024";

	/** 4911接口-MQTT连接成功 */
	public static final String VOWIFI_MQTT_NOTIFY = "00025";

	// 多方通话相关--------------------------------
	/** 多方通话-群组-统一款名表（通讯录）-免费来电-呼叫小组成员总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_PROMOTER = "00076";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话总次数 */
	public static final String VOWIFI_MULTI_FREE_CALL_NO_DURATION = "00077";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话异网用户打点总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_DIFF_NETWORK_USER = "00078";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-选购5方流程中通话总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_OPTIONAL_UP_FIVE = "00079";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-添加成员总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_ADD_USER = "00080";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-删除成员总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_DELETE_USER = "00081";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-禁言总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_GAG_USER = "00082";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-重新呼叫某成员（未接成员） */
	public static final String VOWIFI_MULTI_FREE_CALL_REDIAL_USER = "00083";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-禁言全部成员总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_THE_GAG = "00084";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-挂断通话总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_HANG_UP = "00085";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-取消禁言总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_CANCEL_GAG = "00086";

	/** 多方通话-群组-统一款名表（通讯录）-免费来电-通话中-取消全部禁言总数 */
	public static final String VOWIFI_MULTI_FREE_CALL_CANCEL_THE_GAG = "00087";

	/** 联系人详情-联系人点击开启语音功能VoWiFi-陌生人/呼入来电（包月，包天，包次方式打开）的人数 */
	public static final String VOWIFI_VOICE_CALLLOG_DETAIL = "00074";

	/** 联系人详情-联系人点击开启视频功能VoWiFi-陌生人/呼入来电（包月，包天，包次方式打开）的人数 */
	public static final String VOWIFI_VIDEO_CALLLOG_DETAIL = "00075";

	/** 通话详情-包月，包天，包次方式打开语音应用-拨号盘/img1 */
	public static final String VOWIFI_VOICE_CALLER_RING = "00066";

	/** 通话详情-包月，包天，包次方式打开语音应用-通话记录/img2 */
	public static final String VOWIFI_VOICE_CALLEE_RING = "00067";

	/** 通话详情-包月，包天，包次方式打开视频应用-拨号盘/img1 */
	public static final String VOWIFI_VIDEO_CALLER_RING = "00068";

	/** 通话详情-包月，包天，包次方式打开视频应用-通话记录/img2 */
	public static final String VOWIFI_VIDEO_CALLEE_RING = "00069";

}
