/*
 * Shared SDK constants: bundle and intent keys, numeric codes for cloud, content, catalog, task
 * status and pause reason, page sizes, storage paths, header values and server result codes. The
 * IntDef and StringDef annotation types tie some int and String parameters to their allowed
 * constants. Their SOURCE retention means lint checks them while compiling and nothing is enforced
 * at run time. Fields not marked final can be reassigned by any caller, and every value is shared
 * by the whole process.
 */
package com.chinamobile.mcloud.sdk.base.config;

import android.os.Environment;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
  @description 常量，包括home页tab常量信息，常用bundle信息
 */
public class Constant {
    public static final String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
    /**
     * Holds a key name string, not the member limit itself.
     */
    public static final String CFG_KEY_GROUP_MEMBER_MAX_AMOUNT = "isbo.groupMemberMaxAmount";

    /**
     * Each key's value is its own name, so these three never collide with one another.
     */
    public static final String SP_URL_PORTRAIT_TYPE_PIC = "SP_URL_PORTRAIT_TYPE_PIC";
    public static final String SP_URL_PORTRAIT_TYPE_DOCUMENT = "SP_URL_PORTRAIT_TYPE_DOCUMENT";
    public static final String SP_URL_PORTRAIT_TYPE_MEMBER = "SP_URL_PORTRAIT_TYPE_MEMBER";
    public static final String CLIENT_OPR_UPLOAD = "11"; //用户操作类型 11：上传

    public static String URL_PORTRAIT_TYPE_PIC = "http://static.example/private_share/groupavatar_pic.png";
    public static String URL_PORTRAIT_TYPE_DOCUMENT = "http://static.example/private_share/groupavatar_video.png";
    public static String URL_PORTRAIT_TYPE_MEMBER = "http://static.example/private_share/groupavatar_file.png";

    /**
     * These are not final. Member is 1, picture 2 and document 3, so the numbering does not follow
     * declaration order.
     */
    public static int TYPE_PORTRAIT_PICTURE = 2;
    public static int TYPE_PORTRAIT_DOCUMENT = 3;
    public static int TYPE_PORTRAIT_MEMBER = 1;


    /**
     * These bundle extra keys repeat their names as values. Two keys with one value would
     * overwrite each other in a Bundle, and these distinct strings avoid that.
     */
    public static final String INTENT_CLOUD_TYPE = "INTENT_CLOUD_TYPE";
    public static final String INTENT_CATALOG_ID = "INTENT_CATALOG_ID";// 父节点目录Id
    public static final String INTENT_CATALOG_NAME = "INTENT_CATALOG_NAME";// 父节点目录名称
    public static final String INTENT_FULL_ID_PATH = "INTENT_FULL_ID_PATH";// 父节点目录完整ID路径
    public static final String INTENT_CATALOG_PATH_LIST = "INTENT_CATALOG_PATH_LIST";// 父节点目录事件完整Path
    public static final String INTENT_BACK_FINISH = "INTENT_BACK_FINISH";// 返回主界面
    public static final String INTENT_CONTENT_CLASS = "INTENT_CONTENT_CLASS";// 内容类型
    public static final String INTENT_NEED_TRANS = "INTENT_NEED_TRANS";
    public static final String INTENT_GROUP_ID = "INTENT_GROUP_ID";
    public static final String INTENT_PARAM_CLASS = "INTENT_PARAM_CLASS";
    public static final String INTENT_FAMILY_MUSIC = "INTENT_FAMILY_MUSIC";
    public static final String INTENT_FAMILY_PHOTO = "INTENT_FAMILY_PHOTO";
    public static final String INTENT_FAMILY_DYNAMIC_INFO = "INTENT_FAMILY_DYNAMIC_INFO";
    public static final String INTENT_FAMILY_PHOTO_ID = "INTENT_FAMILY_PHOTO_ID";
    public static final String INTENT_FAMILY_CLOUD_ID = "INTENT_FAMILY_CLOUD_ID";

    // 修改共享群组
    public static final String INTENT_FILTER_EDIT_SHARE_GROUP = "com.chinamobile.mcloud.sdk.sharegroup.setting.EditShareGroup";
    // 删除共享群组
    public static final String INTENT_FILTER_DELETE_SHARE_GROUP = "com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup";

    /**
     * This has the same value as FUNCTION_ID, so both names address one extra, and a value put
     * under either is read back under the other.
     */
    public static final String HOME_DYNAMIC_TAB = "FUNCTION_ID";
    public static final int HOME_DYNAMIC_TAB_PERSONAL = 0;
    public static final int HOME_DYNAMIC_TAB_FAMILY = 1;


    // 邀请渠道
    public static String TYPE_INVITATION_CHANNEL_QQ = "3";
    public static String TYPE_INVITATION_CHANNEL_WX = "2";


    public static final String FAMILY_FILE_CATALOG_MUSIC = "FAMILY_FILE_CATALOG_MUSIC";
    public static String MEMORY_FAMILY_ROOT_PATH = "MEMORY_FAMILY_ROOT_PATH";

    /**
     * 家庭云图片或相册类型
     */
    public static String CONTENT_TYPE_CONTENT = "0";
    /**
     * These are Strings, not numbers, so compare them with equals.
     */
    public static String CONTENT_TYPE_CATALOG = "1";


    /**
     * 家庭云文件类型
     */
    public static long CATALOG_TYPE_ALL = -1;
    /**
     * Minus one stands for all types. The other values agree with the TYPE_CONTENT_ codes for
     * photo or image 1, audio 2, video 3, message 4 and document 5, though they are declared out
     * of numeric order.
     */
    public static long CATALOG_TYPE_NORMAL = 0;
    public static long CATALOG_TYPE_PHOTO = 1;
    public static long CATALOG_TYPE_AUDIO = 2;
    public static long CATALOG_TYPE_DOCUMENT = 5;
    public static long CATALOG_TYPE_VIDEO = 3;
    public static long CATALOG_TYPE_MESSAGE = 4;

    /**
     * 内容具体类型值
     */
    public static long TYPE_CONTENT_IMAGE = 1;
    public static long TYPE_CONTENT_AUDIO = 2;
    public static long TYPE_CONTENT_VIDEO = 3;
    public static long TYPE_CONTENT_MESSAGE = 4;
    public static long TYPE_CONTENT_OTHER = 0;
    public static long TYPE_CONTENT_DOCUMENT = 5;
    public static long TYPE_CONTENT_SHARED_EXCEL = 7;
    /**
     * The shared edit, excel and ppt kinds are 6, 7 and 8, declared out of order, and the APK kind
     * jumps to 12.
     */
    public static long TYPE_CONTENT_SHARED_EDIT = 6;
    public static long TYPE_CONTENT_SHARED_PPT = 8;
    public static long TYPE_CONTENT_APK = 12;

    /**
     * Long values 1 and 0, usable where a long field stands for yes or no.
     */
    public static long TRUE = 1;
    public static long FALSE = 0;

    /**
     * 家庭云文件类型
     */
    public static int FAMILY_CATALOG_TYPE_DOC = 3;
    /**
     * These family codes reuse CATALOG_TYPE_ numbers with other meanings: 3 is document here but
     * video in CATALOG_TYPE_VIDEO, so the two sets must not be mixed.
     */
    public static int FAMILY_CATALOG_TYPE_MUSIC = 2;
    public static int FAMILY_CATALOG_TYPE_MAGAZINE = 6;
    public static int FAMILY_CATALOG_TYPE_ALBUM = 5;


    /**
     * Function IDs run from 0 to 12 with no gaps or repeats.
     */
    public static final int FUNCTION_ID_MAIN = 0;
    public static final int FUNCTION_ID_PERSONAL = 1;
    public static final int FUNCTION_ID_SHARE_GROUP = 2;
    public static final int FUNCTION_ID_FAMILY = 3;
    public static final int FUNCTION_ID_MEMBER = 4;
    public static final int FUNCTION_ID_MINE = 5;
    public static final int FUNCTION_ID_BACKUP = 6;
    public static final int FUNCTION_ID_BACKUP_ALBUM = 7;
    public static final int FUNCTION_ID_BACKUP_CONTACTS = 8;
    public static final int FUNCTION_ID_BACKUP_WECHAT = 9;
    public static final int FUNCTION_ID_BACKUP_SMS = 10;
    public static final int FUNCTION_ID_MY_CARD = 11;
    public static final int FUNCTION_ID_DISCOVERY = 12;
    public static final String FUNCTION_ID = "FUNCTION_ID";

    /**
     * The four cloud kinds 0 to 3, which are the allowed values of the TaskType annotation.
     */
    public static final int TYPE_CLOUD_PERSONAL = 0;
    public static final int TYPE_CLOUD_SHARE_GROUP = 1;
    public static final int TYPE_CLOUD_FAMILY = 2;
    public static final int TYPE_CLOUD_IMAGE_BACKUP = 3;

    /**
     * Backup data kinds numbered 1 to 6. TYPE_CONTACT shares the value 1 with
     * TYPE_CLOUD_SHARE_GROUP, so only context tells the two sets apart.
     */
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_SMS = 2;
    public static final int TYPE_APP = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_WECHAT = 6;

    public static final String DB_CLOUD_SDK_CACHE = "mcloud_sdk_cache";

    /**
     * Computed once when the class initialises by calling
     * Environment.getExternalStorageDirectory(). First touching any Constant field therefore runs
     * that Android call, and a later storage change is not picked up. The result is the storage
     * root followed by /M_Cloud/download.
     */
    public static final String MCS_DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + "/M_Cloud/download";
    /**
     * Built with File.separator, which on Android gives /backup/Data.
     */
    public static final String DEFAULTPATH = File.separator + "backup" + File.separator + "Data";
    //备份设备信息
    public static String xDeviceInfo = "5";//机型型号
    public static String xmmSource = "official";
    public static String xUserAgent = "";//系统+版本
    public static String xVersionCode = "";//os版本号
    public static String xSvcType = "1";//接口类型
    public static String xhuaweichannedSrc = "10208700";//华为渠道数据


    /**
     * The number of records per page request; share group member lists use the larger 500 below.
     */
    public static final int PAGE_SIZE = 20; // 每页请求的记录数

    public static final int PAGE_SIZE_SHARE_GROUP_MEMBER = 500; // 每页请求的记录数


    public static final int STATUS_WAIT = 1;//等待
    public static final int STATUS_RUNING = 2;//进行中
    public static final int STATUS_COMPLETE = 3;//完成
    public static final int STATUS_FAIL = 4;//失败

    /**
     * Limits a status parameter to the four STATUS_ values, 1 to 4.
     */
    @IntDef({STATUS_WAIT, STATUS_RUNING, STATUS_COMPLETE, STATUS_FAIL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    /**
     * Lists the PAUSE_ constants declared just below. Java allows this forward reference because
     * they are compile-time constants.
     */
    @IntDef({PAUSE_NONE, PAUSE_NO_NETWORK, PAUSE_NO_SPACE, PAUSE_MOVE_TO_BACK, PAUSE_NO_WIFI})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reason {
    }

    /**
     * Zero means not paused, and 1 to 4 each name one pause reason.
     */
    public static final int PAUSE_NONE = 0;//未暂停
    public static final int PAUSE_NO_NETWORK = 1;//无网络
    public static final int PAUSE_NO_SPACE = 2; //无空间
    public static final int PAUSE_MOVE_TO_BACK = 3; //转到后台
    public static final int PAUSE_NO_WIFI = 4; //无wifi


    public static final String ERROR_PERMISSION_DENY = "permission_deny";
    public static final String ERROR_NETWORK = "network_deny";
    public static final String ERROR_NO_LOGIN = "no_login";


    /**
     * Limits an error String parameter to the three ERROR_ values above.
     */
    @StringDef({ERROR_NETWORK, ERROR_PERMISSION_DENY, ERROR_NO_LOGIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ERROR {

    }


    @IntDef({TYPE_CLOUD_PERSONAL, TYPE_CLOUD_SHARE_GROUP, TYPE_CLOUD_FAMILY, TYPE_CLOUD_IMAGE_BACKUP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
    }

    public static final String CACHE_FAMILY_SELECTED_CONTENT = "CACHE_FAMILY_SELECTED_CONTENT";//家庭云读取默认选中内容

    /**
     * 返回的code码
     */
    public final static long XML_RESULT_CODE_SUCCESS = 0L;//成功
    /**
     * In the XML_RESULT_CODE_ group, success is a long 0 while the rest are ints, so comparing a
     * long code against these widens the int.
     */
    public final static int XML_RESULT_CODE_LENGTH_MAXIMUM_50 = 200000400;//名字长度超过上限(50)
    public final static int XML_RESULT_CODE_MOVE_LENGTH_MAXIMUM = 200000411;//移动
    public final static int XML_RESULT_CODE_FILE_NOT_EXIST = 9149;//文件不存在
    public final static int XML_RESULT_CODE_MOVE_TO_SAME = 9457;//移动到了相同目录
    public final static int XML_RESULT_CODE_MOVE_TO_SELF = 9464;//移动到了自身目录下
    public final static int XML_RESULT_CODE_CATALOG_LEVEL_MAX = 200000650;//文件目录层级超过上限
    public final static int XML_RESULT_CODE_SENSITIVE_WORDS = 9470;//包含敏感词汇

    /**
     * 家庭云code码
     */
    public static final String RESULT_CODE_SUCCESS = "0";//            成功
    /**
     * These are String codes, so compare them with equals rather than ==. Share group codes start
     * with 1909 and family codes with 1809, and RESULT_CODE_SHARE_GROUP_DISBAND and
     * RESULT_CODE_FAMILY_NOT_MEMBER differ only in that prefix.
     */
    public static final String RESULT_CODE_FAILED = "1";//            未知错误
    public static final String RESULT_CODE_SENSITIVE_WORDS = "1909011520";//文件名为敏感词汇
    public static final String RESULT_CODE_CATALOG_NOT_EXISTS = "1909011509";// 目录不存在
    public static final String RESULT_CODE_CATALOG_LEVEL_MAX = "1909011536";// 目录深度超过限制
    public static final String RESULT_CODE_GROUP_MOVE_LENGTH_MAXIMUM = "1909011500";// 目录名称过长
    public static final String RESULT_CODE_SHARE_GROUP_MAX_NUM = "1909011512"; // 创建的群组数量已经到达上限
    public static final String RESULT_CODE_SHARE_GROUP_NOT_IN = "1909011503"; // 只有群主才可以操作
    public static final String RESULT_CODE_SHARE_GROUP_DISBAND = "1909011501"; // 群组已解散
    public static final String RESULT_CODE_FAMILY_SENSITIVE_WORDS = "1809012000";//            包含敏感词汇
    public static final String RESULT_CODE_FAMILY_CATALOG_NOT_EXISTS = "1809011510";//            目录不存在
    public static final String RESULT_CODE_FAMILY_CATALOG_LEVEL_MAX = "1809011800";//            目录深度超过限制
    public static final String RESULT_CODE_FAMILY_NOT_MEMBER = "1809011501";//            不是家庭云成员
    public static final String RESULT_CODE_FAMILY_COUNT_MAX = "1809011503";//            家庭创建数量达到上限
    public static final String RESULT_CODE_FAMILY_NOT_EXIST = "1809012303";//            家庭不存在


}
