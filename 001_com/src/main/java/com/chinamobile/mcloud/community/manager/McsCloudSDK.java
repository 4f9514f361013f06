/*
 * Single entry point a host app uses to configure, log in to and drive the cloud SDK. Nearly every
 * method forwards its arguments unchanged to one of the manager singletons (jump, login, card,
 * family, mini program, upload), and results come back through the caller's callbacks. The only
 * state held here is the family type. setFamilyType must run before isFamilyAlbumMovie gives a
 * meaningful answer. assignConfigInfo is static and stores configuration and the login-state
 * callback in the login manager; the login methods, navigation, and file and family operations
 * then act through those managers.
 */
package com.chinamobile.mcloud.community.manager;

import android.app.Activity;
import android.content.Context;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsCloudModuleType;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginData;
import com.chinamobile.mcloud.sdk.base.data.sdk.McsLoginInfo;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.List;

public class McsCloudSDK {

    /**
     * Values for setFamilyType; isFamilyAlbumMovie tests only FAMILY_MOVIE, so any other value
     * counts as not album.
     */
    public static final int FAMILY_NORMAL = 1;
    public static final int FAMILY_MOVIE = 2;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static McsCloudSDK instance;
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts at 0, which matches neither FAMILY_NORMAL nor FAMILY_MOVIE until setFamilyType is
     * called.
     */
    private int mFamilyType;

    private McsCloudSDK() {
    }

    /**
     * 获取单例引用
     */
    public synchronized static McsCloudSDK getInstance() {
        // Check-and-create runs inside the synchronized method, so concurrent first calls share
        // one instance.
        if (instance == null) {
            instance = new McsCloudSDK();
        }
        return instance;
    }

    /**
     * 判断当前SDK是否初始化
     */
    public boolean checkSdkInitialized() {
        // All status checks are answered by CloudSdkJumpManager; this class keeps no login or init
        // flag of its own.
        return CloudSdkJumpManager.getInstance().checkSdkInitialized();
    }

    /**
     * 判断当前用户是否登录
     *
     * @return boolean 返回类型
     */
    public boolean checkIsLogined() {
        // Delegates to checkSdkIsLogin; getUserInfo relies on this result.
        return CloudSdkJumpManager.getInstance().checkSdkIsLogin();
    }

    /**
     * 判断sdk是否初始化并且登录
     */
    public boolean checkSdkInitializedAndLogin() {
        // Combined check answered by a single call on the jump manager, not by combining the two
        // checks above.
        return CloudSdkJumpManager.getInstance().checkSdkInitAndLogin();
    }

    /**************************
     * sdk初始化相关 start
     **********************************/


    /**
     * 对API的请求进行初始化配置
     *
     * @param appId                    cpid
     * @param clientType               APP客户端类型
     * @param versionCode              APP版本号
     * @param ssoKey                   统一认证client标识
     * @param channel                  请求API接口的渠道号
     * @param sdkChannel               sdk渠道号
     * @param mcsCloudModuleTypeArrays 用户自己构建的云盘版本模块
     * @param memberLinkUrl            首页点击开通云盘链接
     * @param cloudSdkLoginCallback    登录状态回调
     */
    public static void assignConfigInfo(String appId, String clientType, String versionCode, String ssoKey,
                                        String channel, String sdkChannel,
                                        McsCloudModuleType[] mcsCloudModuleTypeArrays, String memberLinkUrl,
                                        CloudSdkLoginManager.CloudSdkLoginCallback cloudSdkLoginCallback) {
        // Static, so it can run before getInstance. It packs eight of the nine arguments into a
        // new McsLoginInfo, storing appId as cpid and sdkChannel as sdk_channel.
        McsLoginInfo loginInfo = new McsLoginInfo();
        loginInfo.setVersionCode(versionCode);
        loginInfo.setClientType(clientType);
        loginInfo.setCpid(appId);
        loginInfo.setChannel(channel);
        loginInfo.setSsoKey(ssoKey);
        loginInfo.setSdk_channel(sdkChannel);
        loginInfo.setCloudModuleTypes(mcsCloudModuleTypeArrays);
        loginInfo.setMemberLinkUrl(memberLinkUrl);
        // The callback is registered on the login manager before the info is saved; both go to the
        // same login manager singleton.
        CloudSdkLoginManager.getInstance().setLoginStateCallback(cloudSdkLoginCallback);
        CloudSdkLoginManager.getInstance().saveLoginInfo(loginInfo);
    }

    /**
     * @param info
     */
    public void login(Activity activity, McsLoginInfo info, CloudSdkLoginManager.CloudSdkLoginCallback cloudSdkLoginCallback) {
        // Login with a prepared McsLoginInfo and an Activity; the callback given here is handed to
        // the login manager with this call.
        CloudSdkLoginManager.getInstance().login(activity, info, cloudSdkLoginCallback);
    }

    /**
     * 登录方法
     *
     * @param appId
     * @param appKey
     */
    public void login(final String appId, final String appKey, CloudSdkLoginManager.CloudSdkLoginCallback cloudSdkLoginCallback) {
        // Login overload taking an app id and key, with no Activity.
        CloudSdkLoginManager.getInstance().login(appId, appKey, cloudSdkLoginCallback);
    }
    /**************************
     * sdk初始化相关 end
     **********************************/

    /**
     * 退出登录
     */
    public void loginOut() {
        // Logout is handled entirely by the login manager.
        CloudSdkLoginManager.getInstance().loginOut();
    }


    /**************************
     * 首页相关 start
     **********************************/

    /**
     * 跳转首页
     *
     * @param context
     */
    public void jumpHomeActivity(Context context) {
        // Navigation methods here pass the caller's Context straight to the jump manager.
        CloudSdkJumpManager.getInstance().jumpHomeActivity(context);
    }

    /**
     * 跳转我的卡片
     *
     * @param context
     */
    public void jumpMyCardActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpMyCardActivity(context);
    }


    /**
     * 文件
     *
     * @param context
     */
    public void jumpFileActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpFileActivity(context);
    }

    /**
     * 发现
     *
     * @param context
     */
    public void jumpDisCoveryActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpDisCoveryActivity(context);
    }

    /**
     * 开放平台小程序
     */
    public void pullUpMiniProgram(Context context) {
        // Mini program launching goes to CloudSdkMiniProgramManager rather than the jump manager.
        CloudSdkMiniProgramManager.getInstance().pullUpMiniProgram(context);
    }


    /**
     * 登录方法
     *
     * @param cloudSdkLoginCallback
     */
    public void jumpSmsLoginActivity(Context context, CloudSdkLoginManager.CloudSdkLoginCallback cloudSdkLoginCallback) {
        // Two overloads open the SMS login screen; this one also passes a login callback.
        CloudSdkJumpManager.getInstance().jumpSmsLoginActivity(context, cloudSdkLoginCallback);
    }

    /**
     * 登录方法
     *
     * @param context
     */
    public void jumpSmsLoginActivity(Context context) {
        // Overload without a callback.
        CloudSdkJumpManager.getInstance().jumpSmsLoginActivity(context);
    }

    /**
     * 跳转我的页面
     *
     * @param context
     */
    public void jumpMine(Context context) {
        // jumpMine and openMineInfo both call openMineInfo on the jump manager, so they open the
        // same screen.
        CloudSdkJumpManager.getInstance().openMineInfo(context);
    }

    /**
     * 打开我的信息
     *
     * @param context
     */
    public void openMineInfo(Context context) {
        CloudSdkJumpManager.getInstance().openMineInfo(context);
    }

    /***********************
     * sdk首页相关 end
     *************************************/


    /*****************************
     * 云盘易件管功能 start
     ********************************/
    /**
     * 跳转云盘易管家开启备份页面
     */
    public void jumpBackupActivity(Context context) {
        // Backup screens each take only a Context and forward it unchanged.
        CloudSdkJumpManager.getInstance().jumpBackupActivity(context);
    }

    /**
     * 跳转管理联系人备份页面
     */
    public void jumpContactsBackUpActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpContactsBackUpActivity(context);
    }

    /**
     * 跳转管理短信备份页面
     */
    public void jumpSmsBackUpActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpSmsBackUpActivity(context);
    }

    /**
     * 跳转管理相册备份页面
     */
    public void jumpAlbumBackUpActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpAlbumBackUpActivity(context);
    }

    /**
     * 跳转管理微信备份页面
     */
    public void jumpWeChatBackUpActivity(Context context) {
        CloudSdkJumpManager.getInstance().jumpWeChatBackUpActivity(context);
    }

    /**************************
     * 云盘易管家功能 end
     **********************************/


    /**********************
     * 小卡片相关 start
     ***************************************/
    public void queryPersonDynamic(CloudSdkCardManager.CloudSdkCardDynamicCallback cloudSdkCardDynamicCallback) {
        //云盘动态
        CloudSdkCardManager.getInstance().requestDiskInfoWithoutUI(cloudSdkCardDynamicCallback);
    }

    /**
     * 查询备份动态
     *
     * @param cloudSdkCardDynamicCallback
     */
    public void queryBackupDynamic(CloudSdkCardManager.CloudSdkCardDynamicCallback cloudSdkCardDynamicCallback) {
        // Card dynamics are fetched without UI. Personal disk, backup and group data come from
        // CloudSdkCardManager, while family data comes from CloudSdkFamilyManager with the same
        // callback type.
        CloudSdkCardManager.getInstance().requestBackupInfoWithoutUI(cloudSdkCardDynamicCallback);
    }

    /**
     * 查询家庭云动态
     *
     * @param cloudSdkCardDynamicCallback
     */
    public void queryFamilyDynamic(CloudSdkCardManager.CloudSdkCardDynamicCallback cloudSdkCardDynamicCallback) {
        // The family query uses the family manager but reports through the card callback type.
        CloudSdkFamilyManager.getInstance().queryFamilyCloudWithoutUI(cloudSdkCardDynamicCallback);
    }

    /**
     * 查询共享空间动态
     *
     * @param cloudSdkCardDynamicCallback
     */
    public void queryGroupDynamic(CloudSdkCardManager.CloudSdkCardDynamicCallback cloudSdkCardDynamicCallback) {
        CloudSdkCardManager.getInstance().requestGroupInfoWithoutUI(cloudSdkCardDynamicCallback);
    }


    /**************************
     * 小卡片相关 end
     **********************************/

    /**************************
     * 传输列表相关 start
     **********************************/

    /**
     * 跳转传输管理
     */
    public void jumpTransManagerActivity(Context context) {
        // Opens the transfer list screen from any Context.
        CloudSdkJumpManager.getInstance().jumpTransManagerActivity(context);
    }

    /**************************
     * 传输列表相关 end
     **********************************/

    /**************************
     * 上传进度弹窗相关 start
     **********************************/

    /**
     * 跳转上传进度弹窗
     */
    public void jumpUploadWindow(Activity activity) {
        // Needs an Activity rather than a Context, unlike the other jump methods.
        CloudSdkJumpManager.getInstance().jumpUploadWindow(activity);
    }

    /**************************
     * 上传进度弹窗相关 end
     **********************************/

    /**
     * 跳转空间列表
     *
     * @param context 跳转上下文
     */
    public void jumpShareGroupActivity(Context context) {
        // Opens the shared space list.
        CloudSdkJumpManager.getInstance().jumpShareGroupActivity(context);

    }

    /**
     * 跳转到开通云盘会员页面
     */
    public void jumpMemberWeb() {
        // Takes no Context; the jump manager opens the member page on its own.
        CloudSdkJumpManager.getInstance().jumpMemberWeb();
    }


    /**
     * token过期回调事件
     */
    public void onTokenTimeOutCallEvent(CloudSdkLoginManager.CloudSdkTokenListener tokenListener) {
        // The token expiry listener is registered on the jump manager, although its type is
        // declared in CloudSdkLoginManager.
        CloudSdkJumpManager.getInstance().onTokenTimeOutCallBack(tokenListener);
    }


    /***************************************
     *  家庭云相关 start
     ****************************************/

    /**
     * 跳转家庭云
     *
     * @param context 跳转上下文
     */
    public void jumpFamilyActivity(Context context) {
        // Opens the family cloud screen.
        CloudSdkJumpManager.getInstance().jumpFamilyActivity(context);
    }


    /**
     * 设置家庭类型
     *
     * @param familyType 家庭普通类型FAMILY_NORMAL和家庭相册类型FAMILY_MOVIE
     */
    public void setFamilyType(final int familyType) {
        // Stored without checks, so any int is accepted.
        this.mFamilyType = familyType;
    }

    /**
     * 家庭的普通类型、相册类型
     */
    public int getFamilyType() {
        // Returns 0 if setFamilyType was never called.
        return this.mFamilyType;
    }

    /**
     * 家庭的类型为相册类型   家庭云电影对应云盘的家庭相册
     *
     * @return 注意先setFamilyType，再使用
     */
    public boolean isFamilyAlbumMovie() {
        // True only for FAMILY_MOVIE (2); before any setFamilyType call the field is 0, so this is
        // false.
        return this.mFamilyType == FAMILY_MOVIE;
    }

    /**
     * 跳转家庭相册
     *
     * @param context
     */
    public void jumpFamilyAlbumActivity(Context context) {
        // Both family album overloads call jumpFamilyMovieActivity; this one passes no family id.
        CloudSdkJumpManager.getInstance().jumpFamilyMovieActivity(context);
    }

    /**
     * 跳转家庭相册
     *
     * @param context
     */
    public void jumpFamilyAlbumActivity(Context context, String familyId) {
        // Same screen, targeted at the given familyId.
        CloudSdkJumpManager.getInstance().jumpFamilyMovieActivity(context, familyId);
    }


    /**
     * 跳转家庭云并上传本地文件
     *
     * @param context
     * @param localPath
     */
    public void jumpFamilyMovieAndUpload(Context context, String localPath) {
        // Opens the family screen and hands the local path on for upload.
        CloudSdkJumpManager.getInstance().jumpFamilyMovieAndUpload(context, localPath);
    }
    /**************************
     *  家庭云相关 end
     **********************************/

    /**************************
     *  个人云网盘相关 start
     **********************************/

    /**
     * 获取个人云盘信息
     */
    public void getFileDiskInfo(CloudSdkJumpManager.McsGetFileDiskInfoCallback getDiskCallback) {
        // Personal disk operations forward to the jump manager, and their results arrive only
        // through the supplied callbacks.
        CloudSdkJumpManager.getInstance().getFileDiskInfo(getDiskCallback);
    }

    /**
     * 获取网盘目录列表
     *
     * @param pageIndex 当前分页
     * @param pageSize  请求的文件数量
     * @param path      文件的目录路径
     */
    public void getFileDisk(long pageIndex, long pageSize, String path, CloudSdkJumpManager.McsGetFileDiskCallback getFileDiskCallback) {
        // pageIndex, pageSize and path are passed unchanged; paging rules are left to the jump
        // manager.
        CloudSdkJumpManager.getInstance().getFileDisk(pageIndex, pageSize, path, getFileDiskCallback);
    }


    /**
     * 上传文件到个人云盘
     *
     * @param localPath  本地文件路径
     * @param path       云端上传目录路径
     * @param uploadFile
     */
    public void uploadFile(String localPath, String path, CloudSdkJumpManager.McsUploadFileCallback uploadFile) {
        // localPath is the file on the device and path is the cloud target folder.
        CloudSdkJumpManager.getInstance().uploadFile(localPath, path, uploadFile);
    }


    /**
     * 从个人云盘下载文件到手机
     *
     * @param cloudPath    云端文件路径
     * @param localPath    本地文件路径
     * @param downloadFile
     */
    public void downloadFile(String cloudPath, String localPath, CloudSdkJumpManager.McsDownloadFileCallback downloadFile) {
        // Argument order is cloud path first, then local path, the reverse of uploadFile.
        CloudSdkJumpManager.getInstance().downloadFile(cloudPath, localPath, downloadFile);
    }

    /**************************
     * 个人云网盘相关 end
     **********************************/

    /**
     * 获取家庭云信息
     */
    public void getFamilyDiskInfo(CloudSdkJumpManager.McsGetFamilyDiskInfoCallback getDiskCallback) {
        // Family disk info is fetched through the jump manager, not the family manager.
        CloudSdkJumpManager.getInstance().getFamilyDiskInfo(getDiskCallback);
    }

    /**
     * 获取家庭云目录列表
     *
     * @param pageIndex 当前分页
     * @param pageSize  请求的文件数量
     * @param path      文件的目录路径
     * @param groupID   家庭ID
     */
    public void getFamilyDisk(long pageIndex, long pageSize, String path, String groupID, String sortField, String sortType, CloudSdkJumpManager.McsGetFamilyDiskCallback getFamilyDiskCallback) {
        // sortField and sortType are forwarded as given, along with the groupID that picks the
        // family.
        CloudSdkJumpManager.getInstance().getFamilyDisk(pageIndex, pageSize, path, groupID, sortField, sortType, getFamilyDiskCallback);
    }

    /**
     * 从家庭云下载文件到手机
     *
     * @param cloudPath    云端文件路径
     * @param localPath    本地文件路径
     * @param downloadFile
     */
    public void downloadFamilyFile(String groupID, String cloudPath, String localPath, String fileName, CloudSdkJumpManager.McsDownloadFamilyFileCallback downloadFile) {
        // groupID comes first and fileName follows localPath, unlike the personal downloadFile.
        CloudSdkJumpManager.getInstance().downloadFamilyFile(groupID, cloudPath, localPath, fileName, downloadFile);
    }

    /**
     * 上传文件到家庭云盘
     *
     * @param localPath  本地文件路径
     * @param path       云端上传目录路径
     * @param groupID    家庭群id
     * @param uploadFile
     */
    public void uploadFamilyFile(String groupID, String localPath, String path, String fileName, CloudSdkJumpManager.McsUploadFamilyFileCallback uploadFile) {
        // groupID comes first here, followed by the local path, the cloud path and the file name.
        CloudSdkJumpManager.getInstance().uploadFamilyFile(groupID, localPath, path, fileName, uploadFile);
    }

    /**
     * 获取家庭列表
     *
     * @param account
     * @param info    分页信息
     */
    public void getFamilyList(String account, PageInfo info, CloudSdkFamilyManager.FamilyListCallback familyListCallback) {
        // Family membership operations go to CloudSdkFamilyManager.
        CloudSdkFamilyManager.getInstance().getFamilyList(account, info, familyListCallback);
    }

    /**
     * 获取家庭云成员列表
     *
     * @param groupID 家庭云 ID
     * @param info    分页信息
     */
    public void getFamilyMemberList(String groupID, PageInfo info, CloudSdkFamilyManager.MemberCallback memberCallback) {
        // Members are listed per family groupID with the given page info.
        CloudSdkFamilyManager.getInstance().getFamilyMemberList(groupID, info, memberCallback);
    }


    /**
     * 邀请家庭成员人员
     *
     * @param accounts 成员账号集合
     */
    public void invitationFamilyMember(String accounts, CloudSdkFamilyManager.InvitationMemberCallback invitationMemberCallback) {
        // Takes accounts as one string and no groupID, while deleteFamilyMember takes a groupID
        // and a list of CommonAccountInfo.
        CloudSdkFamilyManager.getInstance().invitationFamilyMember(accounts, invitationMemberCallback);
    }

    /**
     * 删除家庭成员
     *
     * @param groupID  家庭云 ID
     * @param accounts 成员账号
     */
    public void deleteFamilyMember(String groupID, List<CommonAccountInfo> accounts, CloudSdkFamilyManager.DeleteMemberCallback deleteMemberCallback) {
        // Removes the listed accounts from the given family.
        CloudSdkFamilyManager.getInstance().deleteFamilyMember(groupID, accounts, deleteMemberCallback);
    }
    /**************************************
     *  家庭云相关 end
     **********************************/

    /****************************************
     * 共享空间相关 start
     ****************************************/

    /**
     * 获取共享空间文件列表
     *
     * @param pageIndex          请求列表的第几页
     * @param pageSize           请求的文件数量
     * @param groupID            共享空间ID
     * @param orderBy            排序字段
     * @param desc               排序方式
     * @param mGetGroupDiskCallboack
     */
    public void getShareGroupDisk(final long pageIndex, final long pageSize, final String groupID, final String orderBy, final String desc, CloudSdkJumpManager.McsGetGroupDiskCallback mGetGroupDiskCallboack) {
        // Shared space file listing; orderBy and desc are passed through unchanged.
        CloudSdkJumpManager.getInstance().getShareGroupDisk(pageIndex, pageSize, groupID, orderBy, desc, mGetGroupDiskCallboack);
    }

    /**
     * 上传文件到共享空间
     *
     * @param groupID   共享空间ID
     * @param localPath 上传文件本地路径
     * @param path      上传文件远程路径
     * @param file
     */
    public void uploadShareGroupFile(String groupID, String localPath, String path, String fileName, CloudSdkJumpManager.McsUploadShareGroupFileCallback file) {
        // groupID first, then the local and remote paths and the file name.
        CloudSdkJumpManager.getInstance().uploadShareGroupFile(groupID, localPath, path, fileName, file);
    }

    /**
     * 共享空间文件下载到手机
     *
     * @param groupID        共享空间ID
     * @param cloudPath      文件下载远程路径
     * @param localPath      文件下载到本地路径
     * @param downloadFile
     */
    public void downloadShareGroupFile(String groupID, String cloudPath, String localPath, String fileName, CloudSdkJumpManager.McsDownloadShareGroupFileCallback downloadFile) {
        // Downloads a shared space file to localPath under fileName.
        CloudSdkJumpManager.getInstance().downloadShareGroupFile(groupID, cloudPath, localPath, fileName, downloadFile);

    }

    /****************************************
     *  共享空间相关 end
     ****************************************/

    /**
     * 票据上传
     *
     * @param invoicePath 票据的本地绝对路径
     */

    public void startInvoiceMcsUpload(String invoicePath, String appId, CloudSdkUploadManager.FileTransferUploadCallback fileTransferUploadCallback) {
        // Invoice uploads go to CloudSdkUploadManager with the caller's appId.
        CloudSdkUploadManager.getInstance().startInvoiceMcsUpload(invoicePath, appId, fileTransferUploadCallback);
    }


    /****************
     * 票据滑动验证上传
     ***********************/
    public void startInvoiceSwipeVerificationMcsUpload(Context context, String invoicePath, String appId, CloudSdkUploadManager.FileTransferUploadCallback fileTransferUploadCallback) {
        // Swipe-verification variant of the invoice upload; it also needs a Context.
        CloudSdkUploadManager.getInstance().startInvoiceSwipeVerificationMcsUpload(context, invoicePath, appId, fileTransferUploadCallback);
    }

    public void setMcsOnMemberClickCallback(CloudSdkJumpManager.McsOnMemberClickCallback callback) {
        // Stores the member click callback on the jump manager.
        CloudSdkJumpManager.getInstance().setMcsOnMemberClickCallback(callback);
    }

    public void initLoginData(McsLoginData loginData) {
        // Hands prepared login data to the login manager.
        CloudSdkLoginManager.getInstance().initLoginData(loginData);
    }

    public void clearCache() {
        // Cache clearing is done by the login manager.
        CloudSdkLoginManager.getInstance().clearCache();
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        // Returns user info only when checkIsLogined is true; otherwise it logs an error and
        // returns null, so callers must handle null.
        if (checkIsLogined()) {
            return CloudSdkAccountManager.getUserInfo();
        } else {
            Logger.e(TAG, "中国移动云盘SDK尚未成功登录");
            return null;
        }
    }
}
