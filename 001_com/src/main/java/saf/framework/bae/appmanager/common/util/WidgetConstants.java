/*
 * Constants shared by the widget manager: integer codes for messages, results and states, string
 * keys and action names, file and folder names, size and time limits, and codec settings. Fields
 * of an interface are implicitly public, static and final, so a class that implements or imports
 * it reads one fixed set, and code compares values from each group only against other members of
 * the same group.
 */
package saf.framework.bae.appmanager.common.util;

public interface WidgetConstants {
    /**
     * Since this is constant false, any check on it always takes the non-debug path unless the
     * value is changed here.
     */
    public static final boolean DEBUG = false;
    public static final int AREADY_INSTALLED_THIS_WIDGET = 21;
    
    public static final String ACTION_CALLBACK_API = "action.saf.framework.bae.callbackapi";
    
    public static final String TMP_PATH = "tmp";
    public static final String INSTALLED_PATH = "installed";
    
    /**
     * 60000 milliseconds is 60 seconds.
     */
    public static final long MAX_INSTALL_TIME_MILLIS = 60000;
    
    public static final int HTTP_200_OK = 200;
    
    public final static String USER_AGENT = "Android";
    
    /**
     * 32768 bytes is 32 KiB.
     */
    public static final int BUFFER_SIZE = 32768;
    public static final String C_STR_LINE_FEED = "\n";
    
    public static final String SELECTED_WIDGET_UUID = "SelectedWidgetUUID";
    
    /**
     * With a whole-string match such as String.matches, this accepts names that end in parentheses
     * holding one or more digits: "report(2)" and "(12)" match, while "report(2).txt" and
     * "report()" do not.
     */
    public static final String FILENAME_REGEX = ".*\\(\\d+\\)";
    
    public static final String WIDGET_URL = "widgeturl";
    
    public static final String ACTIVITY_CLIENT_VIEW_WIDTH = "ActivityClientViewWidth";
    
    public static final String ACTIVITY_CLIENT_VIEW_HEIGHT = "ActivityClientViewHeight";
    
    public static final String MULTI_ACTIVITY_BROADCAST = "multi-activity";
    public static final String MULTI_ACTIVITY_NAME = "multi-activity : the class name of this activity";
    public static final String MULTI_ACTIVITY_STATUS = "multi-activity : the status of this activity";
    public static final String MULTI_ACTIVITY_WIDGET_ID = "multi-activity : widget id";
    public static final int MULTI_ACTIVITY_INFO = 40002;
    public static final int MULTI_ACTIVITY_ALIVE = 40003;
    public static final int MULTI_ACTIVITY_DEAD = 40004;
    public static final int MULTI_ACTIVITY_INSTALL_WIDGET = 40005;
    public static final int MULTI_ACTIVITY_LOAD_COMPLETE = 40007;
    public static final int MULTI_ACTIVITY_REFRESH = 40008;
    public static final int MULTI_ACTIVITY_ACTION_CLOSE_WEBVIEW = 40009;
    public static final int MULTI_ACTIVITY_ACTION_MINIMIZE_WEBVIEW = 40010;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes (3 MiB); the product fits in int before it is widened to
     * long.
     */
    public static final long MIN_MOBILE_SIZE = 3 * 1024 * 1024;

    public static final int MOBILE_NO_SPACES = 205;
    public static final int LOWMEMORY_MESSAGE = 401;

    public static final String XML_WIDGET_CONFIG = "config.xml";
    public static final String XML_INSTALLED_WIDGET = "InstalledWidgetList.xml";

    public static final String WIDGETMANAGER_DATABASE_NAME = "WidgetManager.db";

    public static final String WIDGET_XMLNS = "http://www.w3.org/ns/widgets";
    public static final String WIDGET_JIL2_XMLNS = "http://www.jil.org/ns/widgets1.2";
    public static final String UPDATE_SERVER_URL = "http://s2.update-server.example/RssReader/uploadLog?product=bae&type=";

    public static final String WIDGET_AREA_DOCK = "dock";
    public static final String WIDGET_AREA_PAGE = "page";

    public static final String WIDGET_UPDATE_BROAD = "widget.update";

    /**
     * The period codes run 0 to 3, ordered from every time up to monthly.
     */
    public static final int WEBVIEW_WIDGET_PERIOD_EVERY_TIME = 0;
    public static final int WEBVIEW_WIDGET_PERIOD_DAY = 1;
    public static final int WEBVIEW_WIDGET_PERIOD_WEEK = 2;
    public static final int WEBVIEW_WIDGET_PERIOD_MONTH = 3;

    /**
     * The message codes run 0 to 8 in the order of the framework, plugin and widget loading steps,
     * and progress uses 100 so that it stays apart from them.
     */
    public static final int MSG_CHECK_FRAMEWORK_INSTALL_STATUS = 0;
    public static final int MSG_START_DOWNLOAD_FRAMEWORK = 1;
    public static final int MSG_FINISH_DOWNLOAD_FRAMEWORK = 2;
    public static final int MSG_START_INSTALL_FRAMEWORK = 3;
    public static final int MSG_FINISH_INSTALL_FRAMEWORK = 4;
    public static final int MSG_CHECK_PLUGINS_INSTALL_STATUS = 5;
    public static final int MSG_START_DOWNLOAD_AND_INSTALL_PLUGIN = 6;
    public static final int MSG_FINISH_INSTALL_PLUGIN = 7;
    public static final int MSG_START_LOAD_WIDGET = 8;
    public static final int MSG_UPDATE_PROGRESS = 100;

    /**
     * These values overlap the MSG_ codes above: 5 equals MSG_CHECK_PLUGINS_INSTALL_STATUS and 2
     * to 4 equal the download and install MSG_ codes. A received code must therefore be read
     * within its own group.
     */
    public static final int START_DOWNLOAD_AND_INSTALL_PLUGIN = 5;
    public static final int DOWNLOAD_FILE_START = 2;
    public static final int DOWNLOAD_FILE_PROGRESS = 3;
    public static final int DOWNLOAD_FILE_FINISH = 4;

    /**
     * The values 0 and 1 are also used by MSG_CHECK_FRAMEWORK_INSTALL_STATUS and
     * MSG_START_DOWNLOAD_FRAMEWORK, so the context decides which meaning applies.
     */
    public static final int LOAD_WIDGET_START = 0;
    public static final int LOAD_WIDGET_FINISH = 1;

    public static final String RESULT_DETAILS = "result_details";

    public static final String RESULT = "result";

    public static final int INSTALL_FROM_SDCARD_SUCCESS = 13;
    public static final int INSTALL_FROM_SDCARD_FAIL = 14;

    public static final int UNINSTALL_WIDGET_SUCCESS = 46;
    public static final int UNINSTALL_WIDGET_FAIL = 47;

    public static final int REMOTE_PARSE_ERROR_KEY = 302;

    public static final int INSTALL_EXECEPTION_SYSTEM = 106;
    public static final int INSTALL_EXECEPTION_FEATURE_ERROR = 109;
    public static final String LIGHTAPP_URL = "lightapp_url";
    
    public static final String DYNAMIC_PLUGIN_CONFIG_FOLDER = "plugin";

    /**
     * These are the characters '0' and '1', not the ints 0 and 1; comparing them with an int 0 or
     * 1 never matches.
     */
    public final static char C_TYPE_FILE = '0';
    public final static char C_TYPE_DIRECTORY = '1';

    /**
     * The standard and Unix separators are both '/', and only the Windows one differs.
     * FILE_SEPARATOR is the String form of '/' and is fixed, not the platform's File.separator.
     */
    public static final char FILE_SEPARATOR_STD = '/';
    public static final char FILE_SEPARATOR_UNIX = '/';
    public static final char FILE_SEPARATOR_WIN = '\\';
    public static final String FILE_SEPARATOR = "/";
    public static final String C_STR_FILE_SCHEMA = "file:";

    public static final int C_DEEP_MAX = 20;
    /**
     * File operate type: find file(undelete)
     */
    public static final int C_ACT_FIND = 0;

    public static final String CONF_PATH = "config";
    
    /**
     * The device field codes start at 1, so 0 is not one of them.
     */
    public static final int DEVICE_ID = 1;
    public static final int DEVICE_IMEI = 2;
    public static final int DEVICE_PID = 3;
    public static final int DEVICE_CID = 4;
    public static final int DEVICE_SIM_ID = 5;
    public static final int DEVICE_SIM_TYPE = 6;
    public static final int DEVICE_SIM_OPERATOR = 7;
    public static final int DEVICE_SIM_NUMERIC = 8;
    
    public static final String C_STR_CODEC_AES128 = "AES128";
    public static final String C_STR_CODEC_GF = "GF";
    public static final String C_STR_CODEC_ENCODE_FILE_EXT = ".nems";
    public static final String C_STR_CODEC_CONTROL_FILE_EXT = ".ctl";
    /**
     * These lengths are derived from the extension strings, so they stay correct if an extension
     * changes. For example, ".nems" gives 5, and "a.nems".substring(0, 6 - 5) yields "a".
     */
    public static final int C_CODEC_ENCODE_FILE_EXT_LEN = C_STR_CODEC_ENCODE_FILE_EXT.length();
    public static final int C_CODEC_CONTROL_FILE_EXT_LEN = C_STR_CODEC_CONTROL_FILE_EXT.length();
    public static final String C_STR_CODEC_GF_ENCODE = "q8SNhRZDmOXQKAIVwo7dWiBCaxFY0Hf6zslnLcy59Mtr1GjkgUEbPJT23uve4p";
    public static final String C_STR_CODEC_GF_DECODE = "q8SNhRZDmOXQKAIVwo7dWiBCaxFY0Hf6zslnLcy59Mtr1GjkgUEbPJT23uve4p";
}
