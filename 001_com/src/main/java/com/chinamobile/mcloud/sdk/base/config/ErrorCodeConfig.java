/*
 * Collects the SDK's error codes as constants, a static table from code to display text, and three
 * switch-based lookups that turn a code into a user-facing Chinese message. Most codes are
 * Strings, so they can serve as switch cases. The int codes must be compared by value instead.
 * getErrorMsg, getExceptionMsg and getExceptionMsgForDownload each hold their own texts and do not
 * read ERROR_CODE_MSG_MAPPING, so a message changed in one place stays unchanged in the others.
 * The nested HttpCode class groups numeric codes named as retry codes.
 */
package com.chinamobile.mcloud.sdk.base.config;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeConfig {
  /**
   * 数据库错误
   */
  public static final String DB_ERROR = "1809000001";
  public static final String CAIYUN_BUSINESS_CLOSE = "1809011126";
  /**
   * 加入群成员已达上限，不允许加入
   */
  public static final String LIMIT_TO_ADD = "1809010141";
  /**
   * 创建者不能退出
   */
  public static final String CREATOR_NOT_QUIT = "1809010114";
  /**
   * 无权限删除群成员
   */
  public static final String NO_AUTH_DEL = "1809010115";
  public static final String NOT_CLOUD_MEMBER = "1809011501";


  public static final String FAMILY_FULL = "1809011503";
  public static final String FAMILY_HAD_DELETE = "1809012303";
  public static final String TIME_OUT = "1809120003";
  public static final String CLIENT_ERROR = "1809010011";
  public static final String SENSITIVE_CONTENT = "1809012000";

  public static final String NET_ERROR = "00009999";
  public static final String NO_SPACE = "1809010017";
  public static final String PSW_WRONG = "9432";
  public static final String OUT_INTERFACE_ERR = "1809010016";
  public static final String NO_ALBUM = "1809010021";
  public static final String NO_USER_OR_ALBUM = "1809010116";
  public static final String NO_USER = "1809010117";
  public static final String NO_GUID = "1809010118";
  public static final String LIMIT_TO_CREATER = "1809010142";
  public static final String OTHER_ERROR = "1809099999";

  public static final String SERVER_ERROR_NORMAL = "1809010012";
  public static final String SERVER_ERROR_FILE = "1809010013";
  public static final String SERVER_ERROR_CATALOG = "1809010014";
  public static final String SEP_ERROR_COMM = "1809010015";
  public static final String TOKEN_FAILURE = "1809010036";
  public static final String MCS_TOKEN_FAILURE = "200000413";
  public static final String REQUEST_DATE_ERROR = "E000004";
  public static final String CATALOG_NO_EXIT = "1809011510";
  /**
   * 文件存在超限
   */
  public static final String FILE_SIZE_OVER_LIMIT = "1809011201";
  /**
   * Paired with CATALOG_NO_EXIT in getExceptionMsg, where both give the folder-deleted text.
   */
  public static final String CATALOG_NO_EXIT2 = "9404";
  public static final String CATALOG_NOT_EXIST_RESPONDCODE = "9406";
  public static final String NO_INTERFACE_NAME = "1809112404";
  public static final String PARAM_ERROR = "1809010001";
  public static final String CONNECT_FAIL = "1809010004";
  public static final String SERVICE_ERROR = "1809112500";
  public static final String ALBUM_IS_EXIST = "1809010113";
  /**
   * 文件不存在
   */
  public static final String FILE__no_exit = "0009111402";
  public static final String FILE_CATALOG_NO_EXIT = "1809111402";
  public static final String FILE_CATALOG_NO_EXIT2 = "9149";
  public static final String FILE_CATALOG_NO_EXIT3 = "1809011607";

  /**
   * BE_DELETE and PARAM_ERROR_COMM hold the same value, so a switch may list only one of them as a
   * case. The lookups below use PARAM_ERROR_COMM, which therefore also catches any code passed in
   * as BE_DELETE.
   */
  public static final String BE_DELETE = "1809111400";
  public static final String PARAM_ERROR_COMM = "1809111400";
  public static final String AUTHORIZATION_FAILED = "1809111401";
  /**
   * MCS返回错误码 用户不存在
   */
  public static final int CODE_USER_UNREGISTER = 200050432;
  /**
   * Same value as RESULT_CODE_GROUP_NOT_EXIST; the lookups match that value as the literal
   * "1909011517".
   */
  public static final String MCS_SHARE_GROUP_FOLDER_IS_NOT_EXIST = "1909011517";
  public static final String MCS_SHARE_GROUP_FOLDER_IS_NOT_EXIT = "1909011509";
  public static final String Mcs_Share_Group_Is_Not_Exit_Code = "1909011503";
  public static final String RESULT_CODE_GROUP_NOT_EXIST = "1909011517";
  public static final String RESULT_CODE_INVITATION_TIME_EXPIRES = "1909011514";
  public static final String RESULT_CODE_USER_NOT_OWNER = "1909011513";
  public static final String kMcs_File_Space_Not_Enougth_Code = "9424";
  public static final String kMcs_File_Space_Not_Enougth_Code2 = "1909011527";
  /**
   * 通过账号和激流码登录，没有appkey
   */
  public static final String INFORMATION_WRONG = "200050401";
  /**
   * 相册所有者意外退出并且需要验证码
   */
  public static final String OPERATION_OFTEN = "200050437";
  /**
   * 账号未被授权
   */
  public static final int PERMISSION_NOT_AUTHORIZED = 200000003;
  /**
   * 以下为上传文件错误码 begin
   */
  public static final int UPLOAD_FAILED = 200000000;
  /**
   * PERMISSION_NOT_AUTHORIZED, the UPLOAD_* ints, SDK_UNINITIALIZED_OR_NOT_LOGGED_IN and
   * OPERATION_TOO_FREQUENT take the six values 200000000 through 200000005, one each, so each can
   * be told apart by value.
   */
  public static final int UPLOAD_PATH_IS_EMPTY = 200000002;
  public static final int UPLOAD_FILE_TOO_LARGE = 200000005;
  /**
   * SKD未初始化，并且登录状态是false
   */
  public static final int SDK_UNINITIALIZED_OR_NOT_LOGGED_IN = 200000001;
  /**
   * 操作过于频繁，不允许操作
   */
  public static final int OPERATION_TOO_FREQUENT = 200000004;
  /**
   * 以下为上传文件错误码 end
   */

  /**
   * 错误码对应的文案信息
   */
  public static Map<String, String> ERROR_CODE_MSG_MAPPING = new HashMap<>();

  static {
    // Runs once when the class loads. HashMap.put replaces an earlier value for the same key, so
    // where a code is put more than once the later line decides the text. The codes "1909011501",
    // "1909011503", "1909011509", "1909011512" and "1909011536" each appear twice.
    ERROR_CODE_MSG_MAPPING.put("1909011520", "检测到敏感词，换个名字试试吧～");
    ERROR_CODE_MSG_MAPPING.put("1909011536" , "目录层级过多，请进行文件夹管理");
    ERROR_CODE_MSG_MAPPING.put("1809012000", "检测到敏感词，换个名字试试吧～");
    ERROR_CODE_MSG_MAPPING.put("1809011800" , "目录层级过多，请进行文件夹管理");
    ERROR_CODE_MSG_MAPPING.put("1809011503" , "家庭数量达到最大限制");
    ERROR_CODE_MSG_MAPPING.put("1809011501" , "您已被移出家庭，创建失败");
    ERROR_CODE_MSG_MAPPING.put("1809012303" , "该家庭已被删除，无法创建成功");
    ERROR_CODE_MSG_MAPPING.put("1809011510" , "该文件夹已被删除，创建失败");
    ERROR_CODE_MSG_MAPPING.put("1909011512" , "该账号创建共享群组已到达上限，试试加入别人创建的共享群组吧");
    ERROR_CODE_MSG_MAPPING.put("1909011501", "群组已解散");
    ERROR_CODE_MSG_MAPPING.put("1909011503", "共享群已不存在");
    ERROR_CODE_MSG_MAPPING.put("1909011509", "该文件夹已被删除");
    ERROR_CODE_MSG_MAPPING.put("1909011513", "操作用户不是群主");
    ERROR_CODE_MSG_MAPPING.put("1909011514", "邀请时间失效");
    ERROR_CODE_MSG_MAPPING.put("1909011518", "账号不存在");
    ERROR_CODE_MSG_MAPPING.put("1909011517", "群组不存在");
    ERROR_CODE_MSG_MAPPING.put("1909011519", "超过组成员数量上限");
    ERROR_CODE_MSG_MAPPING.put("1909011515", "您不是群主");
    ERROR_CODE_MSG_MAPPING.put("1909011526", "群主不能退出群");
    ERROR_CODE_MSG_MAPPING.put("1909011516", "超过短信发送或者接受数量");
    ERROR_CODE_MSG_MAPPING.put("1909011500", "参数错误");
    // Replaces the text stored for this key a few lines above; after loading, "1909011501" maps to
    // this entry.
    ERROR_CODE_MSG_MAPPING.put("1909011501", "鉴权失败");
    ERROR_CODE_MSG_MAPPING.put("1909011507", "移动后目标的存放目录必须是该群组或其下子目录");
    ERROR_CODE_MSG_MAPPING.put("1909019457", "移动前后目录为同一个目录");
    ERROR_CODE_MSG_MAPPING.put("1909011503", "该用户不是用户组的成员或主人");
    ERROR_CODE_MSG_MAPPING.put("1909011509", "需要上传的目录不属于这个用户组下的目录");
    ERROR_CODE_MSG_MAPPING.put("1909011510", "需要修改的内容名称不合法");
    ERROR_CODE_MSG_MAPPING.put("1909011529", "上传目录部分成功");
    ERROR_CODE_MSG_MAPPING.put("1909011512", "超过群组创建最大数量");


    ERROR_CODE_MSG_MAPPING.put("1909011999", "其他错误");
    ERROR_CODE_MSG_MAPPING.put("1909011523", "当前请求人次较多");
    ERROR_CODE_MSG_MAPPING.put("1909011521", "请求超时");
    ERROR_CODE_MSG_MAPPING.put("1909011522", "没有该接口");
    ERROR_CODE_MSG_MAPPING.put("1909011524", "内容不合法");
    ERROR_CODE_MSG_MAPPING.put("1909011525", "邀请消息不存在");
    ERROR_CODE_MSG_MAPPING.put("1909011527", "群组空间不足");
    ERROR_CODE_MSG_MAPPING.put("1909011528", "client错误");
    ERROR_CODE_MSG_MAPPING.put("1909011532", "文件不存在");
    ERROR_CODE_MSG_MAPPING.put("1909011533", "验证码错误");
    ERROR_CODE_MSG_MAPPING.put("1909011534", "验证码过期");
    ERROR_CODE_MSG_MAPPING.put("1909011535", "密码错误");
    ERROR_CODE_MSG_MAPPING.put("1909011537", "群组的当前角色是非自定义角色");
    ERROR_CODE_MSG_MAPPING.put("1909011998", "文件数量超过限制");
    ERROR_CODE_MSG_MAPPING.put("1909011504", "目录名称不合法");
    ERROR_CODE_MSG_MAPPING.put("1909011505", "当前创建目录的父目录不是该群组下的目录");
    ERROR_CODE_MSG_MAPPING.put("1909011511", "需要修改的文件不属于这个用户群组");
    ERROR_CODE_MSG_MAPPING.put("1909011502", "该用户不存在");
    // Last write for "1909011536", so it replaces the text put near the top of the block.
    ERROR_CODE_MSG_MAPPING.put("1909011536", "目标层级太多，请进行文件夹整理");
  }


  /**
   * Returns the fixed text for codes it knows; otherwise it returns the caller's errorMsg, or a
   * generic failure text when that is null. A known code always wins over errorMsg:
   * getErrorMsg("9424", "x") takes the "9424" case and returns the space-full upload text, never
   * "x". errorCode must not be null, because a switch on a null String throws
   * NullPointerException.
   */
  public String getErrorMsg(String errorCode, String errorMsg){
    String errorMsgNew = null;
    switch (errorCode) {
      case ErrorCodeConfig.PARAM_ERROR_COMM:
      case ErrorCodeConfig.NO_USER_OR_ALBUM:
        errorMsgNew = "无法找到相册";
        break;
      case ErrorCodeConfig.FILE_SIZE_OVER_LIMIT:
        errorMsgNew = "超过上传文件最大限制";
        break;
      case ErrorCodeConfig.NOT_CLOUD_MEMBER:
      // The literal equals FAMILY_HAD_DELETE; both it and NOT_CLOUD_MEMBER get the family-missing
      // text.
      case "1809012303":
        errorMsgNew = "家庭不存在";
        break;
      case "1809011503":
        errorMsgNew = "家庭数量达到最大限制";
        break;
      case "1809012000":
        errorMsgNew = "检测到敏感词，换个名字试试吧～";
        break;
      case "9424":
      case "1909011527":
        errorMsgNew = "上传失败，网盘空间不足";
        break;
      case "1909011503":
      case "1909011509":
        errorMsgNew = "您已被移出共享群";
        break;
      case "1909011517":
        errorMsgNew = "群组不存在";
        break;
      case NET_ERROR:
        errorMsgNew = "网络异常";
        break;
      case NO_SPACE:
        errorMsgNew = "空间已满";
        break;
      // Reached only for codes not listed above, including codes that appear only in
      // ERROR_CODE_MSG_MAPPING. A null errorMsg yields the generic text, so the method never
      // returns null.
      default:
        errorMsgNew = (errorMsg != null ? errorMsg : "操作失败");
        break;
    }
    return errorMsgNew;
  }

  /**
   * Upload-oriented variant with no errorMsg parameter, so every unlisted code falls to the fixed
   * upload-failed text. It adds cases that getErrorMsg lacks: the deleted-file codes, the
   * deleted-folder codes, "9406" and "0009111402" (the FILE__no_exit value). It has no
   * "1809011503" case. For "1809012000" it returns a shorter sensitive-word text than getErrorMsg
   * does. A null errorCode throws NullPointerException, as in getErrorMsg.
   */
  public String getExceptionMsg(String errorCode){
    String errorMsgNew = null;
    switch (errorCode) {
      case ErrorCodeConfig.PARAM_ERROR_COMM:
      case ErrorCodeConfig.NO_USER_OR_ALBUM:
        errorMsgNew = "无法找到相册";
        break;
      case ErrorCodeConfig.FILE_CATALOG_NO_EXIT:
      case ErrorCodeConfig.FILE_CATALOG_NO_EXIT2:
        errorMsgNew = "文件已被删除";
        break;
      case ErrorCodeConfig.CATALOG_NO_EXIT:
      // HttpCode.RETRY_CODE2 holds the same digits as an int; an int code reaches this case only
      // after conversion to its decimal string.
      case ErrorCodeConfig.CATALOG_NO_EXIT2:
        errorMsgNew = "文件夹已被删除";
        break;
      case ErrorCodeConfig.FILE_SIZE_OVER_LIMIT:
        errorMsgNew = "超过上传文件最大限制";
        break;
      case ErrorCodeConfig.NOT_CLOUD_MEMBER:
      case "1809012303":
        errorMsgNew = "家庭不存在";
        break;
      case "1809012000":
        errorMsgNew = "存在敏感词";
        break;
      case ErrorCodeConfig.NET_ERROR:
        errorMsgNew = "网络异常";
        break;
      case ErrorCodeConfig.NO_SPACE:
        errorMsgNew = "空间已满";
        break;
      // Literal value of CATALOG_NOT_EXIST_RESPONDCODE, which shares its digits with
      // HttpCode.RETRY_CODE3.
      case "9406":
        errorMsgNew = "无法找到文件夹";
        break;
      case "9424":
      case "1909011527":
        errorMsgNew = "上传失败，网盘空间不足";
        break;
      case "1909011503":
      case "1909011509":
        errorMsgNew = "您已被移出共享群";
        break;
      case "1909011517":
        errorMsgNew = "群组不存在";
        break;
      case "0009111402":
        errorMsgNew = "本地文件已被删除";
        break;
      default:
        errorMsgNew = "上传失败";
        break;
    }
    return errorMsgNew;
  }
  /**
   * Download variant with the same shape as getExceptionMsg but fewer cases. It has no
   * folder-deleted, size-limit, sensitive-word, "9406", space-shortage or local-file cases, so
   * those codes return the download-failed default. Example: getExceptionMsg gives "9424" the
   * space-shortage text, but here "9424" gets the default.
   */
  public String getExceptionMsgForDownload(String errorCode){
    String errorMsgNew = null;
    switch (errorCode) {
      case ErrorCodeConfig.PARAM_ERROR_COMM:
      case ErrorCodeConfig.NO_USER_OR_ALBUM:
        errorMsgNew = "无法找到相册";
        break;
      case ErrorCodeConfig.FILE_CATALOG_NO_EXIT:
      case ErrorCodeConfig.FILE_CATALOG_NO_EXIT2:
        errorMsgNew = "文件已被删除";
        break;
      case ErrorCodeConfig.NOT_CLOUD_MEMBER:
      case "1809012303":
        errorMsgNew = "家庭不存在";
        break;
      case NET_ERROR:
        errorMsgNew = "网络异常";
        break;
      case ErrorCodeConfig.NO_SPACE:
        errorMsgNew = "空间已满";
        break;
      case "1909011503":
      case "1909011509":
        errorMsgNew = "您已被移出共享群";
        break;
      case "1909011517":
        errorMsgNew = "群组不存在";
        break;
      default:
        errorMsgNew = "下载失败";
        break;
    }
    return errorMsgNew;
  }

  /**
   * Numeric codes kept as ints, unlike the String constants above, so they are compared by value
   * rather than matched in the String switches. RETRY_CODE5 to RETRY_CODE9 end in the same four
   * digits as RETRY_CODE to RETRY_CODE4, in that order, behind a longer prefix. For example,
   * RETRY_CODE7 ends in 9404, the value of RETRY_CODE2.
   */
  public static class HttpCode {
    /**
     * 文件夹没有了
     */
    public static final int RETRY_CODE = 9400;
    public static final int RETRY_CODE1 = 9402;
    public static final int RETRY_CODE2 = 9404;
    public static final int RETRY_CODE3 = 9406;
    public static final int RETRY_CODE4 = 9138;
    public static final int RETRY_CODE5 = 204029400;
    public static final int RETRY_CODE6 = 202029402;
    public static final int RETRY_CODE7 = 202029404;
    public static final int RETRY_CODE8 = 202029406;
    public static final int RETRY_CODE9 = 204029138;
  }
}
