/*
 * Holds the route path strings used to navigate to the SDK's screens, grouped under comment
 * headings by feature. Each value has the form /group/segment/Name, and the first segment matches
 * its heading, such as mcsMain for Group Main or mcsTrans for Group Trans. The Discovery path is
 * the one exception to the cloudSdk middle segment: it uses /opencontent/ui/ instead. The class
 * holds only constants, so changing a value changes the target for every caller that references
 * that field.
 */
package com.chinamobile.mcloud.sdk.base.arouter;

/**
 * 路由常量
 */
public class CloudSdkRouterConstant {

    //Group Main
    public static final String ACTION_MAIN_MAIN = "/mcsMain/cloudSdk/CloudSdkMainActivity";
    /**
     * Every path in this block starts with /mcsMain/cloudSdk/. A new Main entry keeps that prefix
     * so it stays in the same group as its neighbours.
     */
    public static final String ACTION_MAIN_MORE_NEWS = "/mcsMain/cloudSdk/CloudSdkMoreNewsActivity";

    //Group File
    public static final String ACTION_FILE_LIST = "/mcsFile/cloudSdk/CloudSdkFileListActivity";

    //Group Trans
    public static final String ACTION_TRANS_MANAGER = "/mcsTrans/cloudSdk/TransManagerActivity";
    public static final String ACTION_CHOOSE_PICTURE_ALBUM = "/mcsTrans/cloudSdk/CloudSdkChoosePictureAlbumActivity";
    public static final String ACTION_TRANS_UPLOADLOC_FILE = "/mcsTrans/cloudSdk/CloudSdkUploadLocFileActivity";
    public static final String ACTION_TRANS_UPLOADLOC_PICTURE = "/mcsTrans/cloudSdk/CloudSdkUploadLocPictureActivity";
    public static final String ACTION_TRANS_UPLOADLOC_VIDEO = "/mcsTrans/cloudSdk/CloudSdkUploadLocVideoActivity";
    /**
     * A constant's name need not match the last path segment. For example,
     * ACTION_TRANS_UPLOAD_MUSIC ends in CloudSdkUploadLocMusicActivity, and
     * ACTION_CHOOSE_PICTURE_ALBUM carries no TRANS in its name but still sits in the mcsTrans
     * group.
     */
    public static final String ACTION_TRANS_UPLOAD_MUSIC = "/mcsTrans/cloudSdk/CloudSdkUploadLocMusicActivity";

    //Group Community
    public static final String ACTION_COMMUNITY_AUDIO_PLAY = "/mcsCommunity/cloudSdk/CloudSdkAudioPlayActivity";
    /**
     * ACTION_COMMUNITY_VIDEO_PLAY and ACTION_COMMON_VIDEO_PLAY both end in
     * CloudSdkVideoPlayActivity but differ in group (mcsCommunity vs mcsCommon). They are
     * therefore two distinct paths, and swapping one for the other changes which target is
     * reached.
     */
    public static final String ACTION_COMMUNITY_VIDEO_PLAY = "/mcsCommunity/cloudSdk/CloudSdkVideoPlayActivity";
    public static final String ACTION_COMMUNITY_ZOOM_IMAGE = "/mcsCommunity/cloudSdk/CloudSdkZoomActivity";
    public static final String ACTION_COMMUNITY_SIMPLE_ZOOM_IMAGE = "/mcsCommunity/cloudSdk/CloudSdkSimpleZoomActivity";
    public static final String ACTION_COMMUNITY_DOCUMENT_PREVIEW = "/mcsCommunity/cloudSdk/CloudSdkDocumentPreviewActivity";
    public static final String ACTION_COMMUNITY_SMS_LOGIN = "/mcsCommunity/cloudSdk/CloudSdkSmsLoginActivity";
    public static final String ACTION_COMMUNITY_INVITE = "/mcsCommunity/cloudSdk/CloudSdkShareGroupInviteActivity";
    public static final String ACTION_COMMUNITY_PIC_DETAIL = "/mcsCommunity/cloudSdk/CloudSdkPicDetailUploadActivity";

    //Group Group
    public static final String ACTION_SHARE_GROUP_HOME = "/mcsShareGroup/cloudSdk/CloudSdkShareGroupActivity";

    //Group Backup
    public static final String ACTION_BACKUP_TEST = "/mcsBackup/cloudSdk/BackupTestActivity";
    /**
     * Backup names and path segments diverge: ACTION_BACKUP_CLOUD ends in NewCloudBackupActivity
     * and ACTION_SMS_BACKUP ends in MainSMSActivity. Match targets by the path value rather than
     * by the constant name.
     */
    public static final String ACTION_BACKUP_CLOUD = "/mcsBackup/cloudSdk/NewCloudBackupActivity";
    public static final String ACTION_ALBUM_BACKUP = "/mcsBackup/cloudSdk/ImageBackupActivity";
    public static final String ACTION_CONTACTS_BACKUP = "/mcsBackup/cloudSdk/ContactBackupActivity";
    public static final String ACTION_WE_CHAT_BACKUP = "/mcsBackup/cloudSdk/WeChatBackupActivity";
    public static final String ACTION_SMS_BACKUP = "/mcsBackup/cloudSdk/MainSMSActivity";

    //Group Common
    public static final String ACTION_COMMON_VIDEO_PLAY = "/mcsCommon/cloudSdk/CloudSdkVideoPlayActivity";
    public static final String ACTION_COMMON_WEB = "/mcsCommon/cloudSdk/CloudSdkWebViewActivity";

    //Group Family
    public static final String ACTION_FAMILY_MAIN = "/mcsFamily/cloudSdk/FamilyMainActivity";
    public static final String ACTION_FAMILY_MOVIE = "/mcsFamily/cloudSdk/FamilyMovieActivity";
    public static final String ACTION_FAMILY_CREATE_FAMILY = "/mcsFamily/cloudSdk/CloudSdkFamilyCreateActivity";
    public static final String ACTION_FAMILY_DELETE_MEMBER = "/mcsFamily/cloudSdk/CloudSdkFamilyMemberDeleteActivity";
    public static final String ACTION_FAMILY_SETTING = "/mcsFamily/cloudSdk/CloudSdkFamilySettingsActivity";
    public static final String ACTION_FAMILY_SWITCH_FAMILY = "/mcsFamily/cloudSdk/CloudSdkFamilySwitchActivity";
    public static final String ACTION_FAMILY_MEMBERS = "/mcsFamily/cloudSdk/CloudSdkFamilyMembersActivity";
    public static final String ACTION_FAMILY_CREATE_ALBUM = "/mcsFamily/cloudSdk/CloudSdkFamilyGalleryCreateActivity";
    /**
     * Despite lacking a FAMILY_ prefix, ACTION_UPLOAD_PHOTO_DESCRIPTION's path is in the mcsFamily
     * group like the rest of this block.
     */
    public static final String ACTION_UPLOAD_PHOTO_DESCRIPTION = "/mcsFamily/cloudSdk/UploadPhotoDescriptionActivity";

    //Discovery
    public static final String ACTION_DISCOVERY = "/opencontent/ui/CloudsContentOpenActivity";
}
