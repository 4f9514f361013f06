/*
 * Holds the fixed cloud catalog node IDs, catalog display names, local catalog keys and local
 * storage paths used by backup and restore, plus integer codes for task types and file types. A
 * static initializer pairs two private arrays index by index to fill
 * SERVER_CATALOG_NAME_CATALOG_ID, so the name at position i maps to the ID at position i.
 * getCatalogName maps a few sync node IDs to separate display labels that differ from the server
 * names. Every path constant is computed once, when the class is first loaded, from the external
 * storage directory at that moment.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers read the values directly and never need an instance.
 */
public class CatalogConstant
{
    /** 我的资源目录ID */
    public static final String MY_CATALOG_ID = "00019700101000000001";
    
    /** 私密保险箱目录ID */
    public static final String SAFE_BOX_CATALOG_ID = "00019700101000000040";
    
    /** shared目录ID (官方收藏目录)*/
    public static final String OFFICIAL_SHARE_CATALOG_ID = "1234567890123";
    
    /** 手机固定目录ID */
    public static final String MOBILE_CATALOG_ID = "00019700101000000041";
    
    /** SD卡备份目录ID */
    public static final String SD_BACKUP_CATALOG_ID = "00019700101000000042";
    
    /** 同步的图片目录节点id */
    public static final String SYNC_PICTURE_CATALOG_ID = "00019700101000000043";
    
    /** 同步的视频目录节点id */
    public static final String SYNC_VIDEO_CATALOG_ID = "00019700101000000044";
    
    /** 同步的音乐目录节点id */
    public static final String SYNC_MUSIC_CATALOG_ID = "00019700101000000045";
    
    /** 同步的文档目录节点id */
    public static final String SYNC_DOCUMENT_CATALOG_ID = "00019700101000000046";
    
    /** 同步的安装包目录节点id */
    public static final String INSTALL_PACKAGE_CATALOG_ID = "00019700101000000048";
    
    /** 同步的通话记录目录节点id */
    public static final String CALLLOG_CATALOG_ID = "00019700101000000050";
    
    /** 同步的日历目录节点id */
    public static final String CALENDAR_CATALOG_ID = "00019700101000000049";
    
    /** 同步的其他文档目录节点id */
    public static final String SYNC_OTHER_DOCUMENT_CATALOG_ID = "00019700101000000062";
    
    /** 同步的电子书文档目录节点id */
    public static final String SYNC_BOOK_CATALOG_ID = "00019700101000000064";
    
    /** 公共目录ID */
    public static final String PUBLIC_CATALOG_ID = "00019700101000000503";
    
    /** 接收所有用户的分享目录ID */
    public static final String RECEIVE_SHARE_CATALOG_ID = "00019700101000000067";
    
    /** 群B群组分享文件目录ID */
    public static final String GROUP_FILE_CATALOG_ID = "00019700101000000216";
    
    /** 回收站目录ID */
    public static final String RECYCLE_BIN_ID = "00019700101000000054";
    
    /** 公众号分享目录ID */ 
    public static final String MY_PUBLIC_ACCOUNTS_ID = "987654321";
    
    /** 用户扩展信息节点ID */
    public static final String SYNC_USER_EXTERNINFO_ID = "00019700101000000209";
    
    
    /** 根目录 */
    public static final String CATALOG_TYPE_MOBILE = "手机文件夹";
    
    /** SD卡中的文件（包括多媒体文件） */
    public static final String CATALOG_TYPE_SD_BACKUP = "SD卡备份";
    
    /** 图片 */
    public static final String CATALOG_TYPE_PICTURE = "图片";
    
    /** 音乐 */
    public static final String CATALOG_TYPE_MUSIC = "音乐";
    
    /** 视频 */
    public static final String CATALOG_TYPE_VIDEO = "视频";
    
    /** 文档 */
    public static final String CATALOG_TYPE_DOCUMENT = "文档";
    
    /** 文件 */
    public static final String CATALOG_TYPE_FILE = "文件";
    
    /** 安装包 */
    public static final String CATALOG_TYPE_INSTALL_PACKAGE = "安装包";
    
    /** 日历 */
    public static final String CATALOG_TYPE_CALENDAR = "日历";
    
    /** 通话记录 */
    public static final String CATALOG_TYPE_CALL_RECORD = "通话记录";
    
    /** 电子书 */
    public static final String CATALOG_TYPE_BOOK = "电子书";
    
    /** 我的文档 */
    public static final String CATALOG_TYPE_MY_DOCUMENT = "CATALOG_TYPE_MY_DOCUMENT";
    
    /**手机相册 */
    public static final String LOCAL_PICTURE = "local_picture";
    
    /** 手机视频 */
    public static final String LOCAL_VIDEO = "local_video";
    
    /** 手机音乐 */
    public static final String LOCAL_MUSIC = "local_music";
    
    /** 手机文档 */
    public static final String LOCAL_DOCUMENT = "local_doucment";
    
    /** 其它文档 */
    public static final String LOCAL_FILES = "local_files";
    
    /** 通讯录 */
    public static final String LOCAL_ADDRESSBOOK = "local_addressBook";
    
    /** 手机联系人 */
    public static final String LOCAL_CONTACT = "local_contact";
    
    /** 手机短信 */
    public static final String LOCAL_SMS = "local_sms";
    
    /** 我的文档 */
    public static final String LOCAL_MY_DOCUMENT = "local_my_document";
    
    /** 手机文件 */
    public static final String LOCAL_PHONE_FILES = "local_phone_files";
    
    /** 手机安装包 */
    public static final String LOCAL_APKPACKAGE = "local_apkPackage";
    
    /** 手机日历 */
    public static final String LOCAL_CALENDAR = "local_calendar";
    
    /** sd卡备份 */
    public static final String LOCAL_SDCARD_BACKUPS = "local_sdcard_backups";
    
    /**
     * Nine local catalog keys in a fixed order. LOCAL_CONTACT, LOCAL_SMS, LOCAL_MY_DOCUMENT and
     * LOCAL_PHONE_FILES are not in it, so code that iterates this array never sees those keys.
     */
    public static final String[] LOCAL_CATALOG_NAME_LIST = {LOCAL_SDCARD_BACKUPS, LOCAL_PICTURE, LOCAL_VIDEO,
        LOCAL_MUSIC, LOCAL_DOCUMENT, LOCAL_FILES, LOCAL_APKPACKAGE, LOCAL_CALENDAR, LOCAL_ADDRESSBOOK};
    
    /** 服务器创建文件夹时的名称和对应的ID　*/
    private static final String[] SERVER_CATALOG_NAME_LIST = {CATALOG_TYPE_SD_BACKUP, CATALOG_TYPE_PICTURE, CATALOG_TYPE_VIDEO, CATALOG_TYPE_MUSIC, CATALOG_TYPE_DOCUMENT, CATALOG_TYPE_INSTALL_PACKAGE, CATALOG_TYPE_CALENDAR, CATALOG_TYPE_CALL_RECORD, CATALOG_TYPE_BOOK}; 
    
    /** 服务器创建相应目录时的ID */
    private static final String[] SERVER_CATALOG_ID = {CatalogConstant.SD_BACKUP_CATALOG_ID, CatalogConstant.SYNC_PICTURE_CATALOG_ID, CatalogConstant.SYNC_VIDEO_CATALOG_ID, CatalogConstant.SYNC_MUSIC_CATALOG_ID, CatalogConstant.SYNC_DOCUMENT_CATALOG_ID, CatalogConstant.INSTALL_PACKAGE_CATALOG_ID, CatalogConstant.CALENDAR_CATALOG_ID,CatalogConstant.CALLLOG_CATALOG_ID, CatalogConstant.SYNC_BOOK_CATALOG_ID}; 
    
    /** 云端固定目录名称与节点ID的映射 */
    public static final Map<String, String> SERVER_CATALOG_NAME_CATALOG_ID = new HashMap<String, String>();
    
    /**
     * The two private arrays are parallel: index 1 pairs "图片" with SYNC_PICTURE_CATALOG_ID, and
     * index 7 pairs "通话记录" with CALLLOG_CATALOG_ID. Both must keep the same length and order. An
     * ID array longer than the name array leaves the extra IDs unmapped. A shorter one makes class
     * initialization fail with ArrayIndexOutOfBoundsException.
     */
    static
    {
        for (int i = 0; i < SERVER_CATALOG_NAME_LIST.length; i++)
        {
            // All nine names are distinct, so no put overwrites an earlier one and the map ends
            // with nine entries.
            SERVER_CATALOG_NAME_CATALOG_ID.put(SERVER_CATALOG_NAME_LIST[i], SERVER_CATALOG_ID[i]);
        }
    }
    
    /** 通过同步目录的节点ID获取节点名称  */
	public static String getCatalogName(String nodeID)
    {
		// A fresh map is built on every call and covers only six IDs. The calendar ID yields the
		// plain label "calendar", while the other five yield Chinese display names.
		Map<String, String> map = new HashMap<String, String>();
        map.put(CatalogConstant.SYNC_PICTURE_CATALOG_ID, "手机相册");
        map.put(CatalogConstant.SYNC_VIDEO_CATALOG_ID, "手机视频");
        map.put(CatalogConstant.SYNC_DOCUMENT_CATALOG_ID, "手机文档");
        map.put(CatalogConstant.SYNC_MUSIC_CATALOG_ID, "手机音乐");
        map.put(CatalogConstant.SYNC_BOOK_CATALOG_ID, "手机电子书");
        map.put(CatalogConstant.CALENDAR_CATALOG_ID, "calendar");
        // A miss is not an error: MOBILE_CATALOG_ID, any other unlisted ID, or null all return
        // null, because HashMap accepts a null key. Callers must handle a null result.
        String catalogName = map.get(nodeID);
        
        return catalogName;
    }
    
    /**
     * LOCAL_PATH_MCLOUD spells this same folder name as its own literal instead of using this
     * constant, so the two must be edited together.
     */
    public static final String M_CLOUD = "M_Cloud";
    
    public static final String TEMP = "temp";
    
    /**
     * Read once during class initialization. If external storage later changes location, this
     * value and every path built from it keep the old one.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    /**
     * With storage at /storage/emulated/0 this yields /storage/emulated/0/music. The neighbouring
     * folder paths are built the same way.
     */
    public static final String LOCAL_PATH_MUSIC = SDCARD + File.separator + "music";
    
    public static final String LOCAL_PATH_DOCUMENT = SDCARD + File.separator + "documents";
    
    public static final String LOCAL_PATH_EBOOK = SDCARD + File.separator + "ebook";
    
    /**
     * Example: /storage/emulated/0/DCIM/Camera. LOCAL_PATH_CAMERA_ONLY_DCIM below is the DCIM root
     * itself, one level up.
     */
    public static final String LOCAL_PATH_CAMERA = SDCARD + File.separator + "DCIM" + File.separator + "Camera";
    
    public static final String LOCAL_PATH_CAMERA_ONLY_DCIM = SDCARD + File.separator + "DCIM";
    
    /**
     * A further camera folder candidate, DCIM/100MEDIA.
     */
    public static final String LOCAL_PATH_CAMERA_FOP_HTC_U3W = SDCARD + File.separator + "DCIM" + File.separator + "100MEDIA";
    
    /**
     * A folder named "相机" directly under the storage root, not under DCIM.
     */
    public static final String LOCAL_PATH_XIANGJI = SDCARD + File.separator + "相机";
    
    /**
     * Photo and video folders sit as separate subfolders of DCIM, next to Camera.
     */
    public static final String LOCAL_PATH_PHOTO = SDCARD + File.separator + "DCIM" + File.separator + "mcloudphoto";
    
    public static final String LOCAL_PATH_VIDEO = SDCARD + File.separator + "DCIM" + File.separator + "mcloudvideo";
    
    public static final String LOCAL_PATH_MCLOUD = SDCARD + File.separator + "M_Cloud";
    
    /**
     * Uses the same literals as LOCAL_MY_DOCUMENT, LOCAL_PHONE_FILES and LOCAL_APKPACKAGE rather
     * than the constants, giving
     * SDCARD/M_Cloud/local_my_document/local_phone_files/local_apkPackage. Renaming one of those
     * key constants does not move this path.
     */
    public static final String LOCAL_PATH_SOFT = LOCAL_PATH_MCLOUD + File.separator + "local_my_document" + File.separator + "local_phone_files"
        + File.separator + "local_apkPackage";
    
    /**
     * SDCARD/M_Cloud/download/recover/app, a location separate from LOCAL_PATH_SOFT.
     */
    public static final String LOCAL_PATH_SOFT_CLOUD_MIGRATE = LOCAL_PATH_MCLOUD + File.separator + "download" + File.separator + "recover"
        + File.separator + "app";
    
    /**
     * 备份恢复任务类型定义
     * 
     */
    public static class TaskTypeConstants
    {
        /** 下载单个文件 */
        public static final int TYPE_DOWNLOAD = 1;
        
        /** 上传单个文件 */
        public static final int TYPE_UPLOAD = 2;
        
        /** 批量文件同步，代表多个同步目录（包括单个目录）。 */
        public static final int TYPE_ALL = 3;
        
        /** 获取下载地址 */
        public static final int TYPE_DOWNLOADURL = 4;
        
        /** 保险箱下载单个文件 */
        public static final int TYPE_SAFEBOX_DOWNLOAD = 5;
        
        /** 保险箱上传单个文件 */
        public static final int TYPE_SAFEBOX_UPLOAD = 6;
        
        /** 群B、群分享下载单个文件  */
        public static final int TYPE_GROUPSHARE_DOWNLOAD = 7;
        
        /** 群B、群分享上传单个文件  */
        public static final int TYPE_GROUPSHARE_UPLOAD = 8;
    }
    
    /**
     * 文件类型定义
     * 
     */
    public static class FileTypeConstants
    {
        /** 默认类型 */
        public static final int TYPE_ALL = 0;
        
        /** 图片 */
        public static final int TYPE_IMAGE = 1;
        
        /** 音乐 */
        public static final int TYPE_MUSIC = 2;
        
        /** 视频 */
        public static final int TYPE_VIDEO = 3;
        
        /** 文档 */
        public static final int TYPE_DOCUMENT = 4;
        
        /** 其他 */
        public static final int TYPE_OTHER = 5;
        
        /** 插件类型 */
        public static final int TYPE_PLUGIN = 6;
        
        /** sd卡备份类型 */
        public static final int TYPE_SDCARD_BACKUP = 7;
        
        /** 下载安装包时 */
        public static final int TYPE_APK = 8;
        
        /** 软件类型 */
        public static final int TYPE_SOFTWARE = 12;
        
        /** 电子书类型 */
        public static final int TYPE_BOOK = 13;
        
        /** 图片加入空间相册 */
        public static final int TYPE_JOIN_IMAGE = 14;
        
        /** 图片加入根目录 */
        public static final int TYPE_ROOT_IMAGE = 15;
    }
}
