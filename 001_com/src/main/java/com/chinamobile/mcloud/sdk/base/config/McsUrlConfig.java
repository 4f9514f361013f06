/*
 * Supplies endpoint strings as constants and does nothing else. Most are request paths grouped
 * under several service prefixes (tellin, mcmm, richlifeApp/devapp, isbo/openApi, csbo, gateway,
 * cloudSEE); the rest are one bare host name and two absolute page addresses. The relative paths
 * carry no host, so whatever sends a request must join each one to a base address. Some paths
 * start with a slash and others do not, even under the same prefix, so the joining code sees both
 * forms. Keep each constant exactly as written unless that joining code is checked as well.
 */
package com.chinamobile.mcloud.sdk.base.config;

/**
 * McsAPI接口地址
 **/
public class McsUrlConfig
{
    /**
     * No leading slash, like the other tellin paths; it is a path only and is joined to a host
     * elsewhere.
     */
    public static final String GET_TMPTICKET = "tellin/usr/puc/ispace/sso/gettmpticket.do";
    /**
     * 三方登录
     */
    public static final String THIRD_LOGIN = "tellin/thirdlogin.do";
    /**
     * Shares the tellin prefix with the third-party login and dynamic-password paths; all three
     * lack a leading slash.
     */
    public static final String REFRESH_TOKEN = "tellin/authTokenRefresh.do";
    /**
     * 获取动态密码
     */
    public static final String VERIFY_CODE = "tellin/getDyncPasswd.do";
    /**
     * 开放服务地址(账号中心)
     */
    public static final String URL_OPEN_CLOUD_SERVICE = "www.cmpassport.com";
    /**
     * 获取广告 GET 
     */
    public static final String IADVERT = "mcmm/api/v2/IAdvert";
    /**
     * 批量获取广告 POST
     */
    public static final String GET_ADVERT = "mcmm/api/getAdverts";


    /**
     * 获取所有相册 POST
     */
    public static final String ICATALOG = "richlifeApp/devapp/ICatalog";

    /**
     * POST
     */
    public static final String ICONTENT = "richlifeApp/devapp/IContent";

    /**
     * POST
     */
    public static final String IUSER = "richlifeApp/devapp/IUser";

    /**
     * Starts with a slash, unlike ICATALOG, ICONTENT and IUSER under the same richlifeApp/devapp
     * prefix. URL_GET_OUT_LINK below also starts with one, so code joining these paths meets both
     * forms within one prefix.
     */
    public static final String ICHANG = "/richlifeApp/devapp/IChange";


    /**
     * 获取外链接口 POST
     */
    public static final String URL_GET_OUT_LINK = "/richlifeApp/devapp/IOutLink";

    /**
     * 文件上传（移动、复制、创建相册、创建家庭等）POST
     */
    public static final String IUPLOAD_AND_DOWNLOAD = "richlifeApp/devapp/IUploadAndDownload";
    
    
    /**
     * 用户协议页面
     */
   public static final String URL_SMS_LOGIN_USER_AGREEMENT = "https://yun.139.com/doc/agreement.html";
   
   /**
    * 隐私政策页面
    */
  public static final String URL_SMS_LOGIN_SECRET_AGREEMENT = "https://yun.139.com/doc/policy.html";

    //  上传文件到群组文件夹
    public static final String URL_ISBO_UPLOAD_CONS_TOGROCATALOG = "/isbo/openApi/uploadConsToGroCatalog";
    
    //  复制群内容到相册内相簿
    public static final String COPY_CONS_TO_PRO_CATALOG = "/isbo/openApi/copyConsToProCatalog";
    
    //  查询群动态最新信息
    public static final String QUERY_DYNAMIC_CONTENT_INFO = "/isbo/openApi/queryDynamicContentInfo";
    
    //  创建群
    public static final String CREATE_GROUP = "/isbo/openApi/createGroup";
    
    //  删除群
    public static final String DELETE_GROUP = "/isbo/openApi/deleteGroup";
    
    //  修改群组
    public static final String UPDATE_GROUP = "/isbo/openApi/updateGroup";
    
    //  查询群的信息
    public static final String QUERY_GROUP = "/isbo/openApi/queryGroup";
    
    //  新建群组内目录
    public static final String CREATE_GROUP_CATALOG = "/isbo/openApi/createGroupCatalog";
    
    //  修改群组内目录
    public static final String MODIFY_GROUP_CATALOG = "/isbo/openApi/modifyGroupCatalog";
    
    //  修改群组内内容
    public static final String MODIFY_GROUP_CONTENT = "/isbo/openApi/modifyGroupContent";
    
    //  删除群组内目录和内容
    public static final String DELETE_GROUP_CATALOG_CONTENT = "/isbo/openApi/deleteGroupCatalogContent";
    
    //  移动群内容
    public static final String MOVE_GROUP_CONTENT_CATALOG = "/isbo/openApi/moveGroupContentCatalog";
    
    //  查询群组内容列表
    public static final String QUERY_GROUP_CONTENT_LIST = "/isbo/openApi/queryGroupContentList";
    
    //  查询成员
    public static final String QUERY_MEMBERS = "/isbo/openApi/queryMembers";

    //  修改成员
    public static final String UPDTE_MEMBER = "/isbo/openApi/updateMember";

    //  删除成员
    public static final String DELETE_MEMBERS = "/isbo/openApi/deleteMembers";

    //  生成群分享的二维码路径
    public static final String GENERATE_INVITATION_QRCODE_URL = "/csbo/api/wechat/getacode";
    
    //  生成群分享的路径
    public static final String GENERATE_INVITATION_URL = "/isbo/openApi/generateInvitationUrl";
    
    //  通过短信方式邀请群成员
    public static final String INVITE_MEMBERS_BY_SMS = "/isbo/openApi/inviteMembersBySms";


    /**
     * 获取群组文件上传地址
     */
    public static final String GET_GROUP_FILE_UPLOAD_URL = "/isbo/openApi/getGroupFileUploadURLV3";

    /**
     * 获取群组同步上传任务信息
     */
    public static final String GET_GROUP_SYNC_UPLOAD_TASK_INFO = "/isbo/openApi/getSyncUploadTaskInfo";

    /**
     * 获取群组文件下载地址
     */
    public static final String GET_GROUP_FILE_DOWNLOAD_URL = "/isbo/openApi/getGroupFileDownLoadURL";
    /**
     * 获取多媒体json文件地址
     */
    public static final String URL_GET_GROUP_FILE_WATCH = "/isbo/openApi/getGroupFileWatchURL";
    /**
     * 查询用户群组消息
     */
    public static final String QUERY_USER_GROUP_MESSAGE = "/isbo/openApi/queryUserGroupMessage";

    /**
     * Uses the slash-free form of ICATALOG and IUPLOAD_AND_DOWNLOAD. URL_IUSER_SAES below, also
     * under richlifeApp/devapp, starts with a slash, and every isbo/openApi path in this class
     * begins with one.
     */
    public static final String URL_OSE_RECORD_ILOG = "richlifeApp/devapp/ILog";

    /**
     * 查询当前账号下剩余权益
     */
    public static final String QUERY_ISBO_AVAILABLE_BENEFIT = "/isbo/openApi/queryAvailableBenefit";

    /**
     * 创建群组动态信息
     */
    public static final String URL_ISBO_CREATE_USER_DYNAMICINFO = "/isbo/openApi/createUserDynamicInfo";

    /**
     * ISBO接口请求SAES服务的接口地址
     */
    public static final String URL_IUSER_SAES = "/richlifeApp/devapp/saes_user.IUser";

    /**
     * 获取系统配置
     */
    public static final String URL_GET_SYS_CFG = "/isbo/openApi/getSysCfg";

    /**
     * 根据群组或群相册ID最新更新标识
     */
    public static final String URL_QUERY_GROUP_LATEST_FLAG = "/isbo/openApi/queryGroupLatestFlag";
    /**
     * 更新群组内容最新阅读状态
     */
    public static final String URL_UPDATE_GROUP_LATEST_READ_STATUS = "/isbo/openApi/updateGroupLatestReadStatus";

    /**
     * 获取同享群头像
     */
    public static final String URL_GET_SHARE_GROUP_AVATARS = "/gateway/fetch_avatars";

    /**
     * 查询vsbo业务开通情况
     */
    public static final String URL_VSBO_QUERY_SUBSCRIBE_RELATION = "/cloudSEE/openApi/querySubscribeRelationV1";

}
