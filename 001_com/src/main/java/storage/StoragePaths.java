package storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the test engine keeps its files: the OTS folder of the external storage. The keys are
 * folders relative to it, which resolve() turns into absolute paths; rootPath and BASE_DIR are the
 * folder itself, brought up to date by each resolve().
 */
public final class StoragePaths {
    public static String rootPath = root();
    public static String BASE_DIR = rootPath;
    public static String logDir = File.separator + "log";
    public static String sdkVersion = "3.7.8";
    public static String sdkPackage = "com.chinamobile.ots";
    public static String SDK_PACKAGE = sdkPackage;
    public static String detailReportPath = rootPath + File.separator + "report" + File.separator + "detail";

    private static String root() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "OTS";
    }

    public static final String ROOT_DIR = "sdk";
    public static final String PRODUCT_ROOT = "product";
    public static final String ZIP_SOURCE_DIR = "zip";
    public static final String BUILDIN_DIR = "buildin";
    public static final String CASES_DIR = "cases";
    public static final String CASES_TARGET_DIR = "cases" + File.separator + "recommendedcases";
    public static final String CASES_EN_TARGET_DIR = "cases" + File.separator + "recommendedcases_en";
    public static final String AD_DIR = "ad";
    public static final String LOG_DIR = "log";
    public static final String RESULT_DIR = "result";
    public static final String TASK_DIR = "task";
    public static final String TASK_ROOT = "task";
    public static final String TASK_UNZIP_DIR = "task" + File.separator + "unzip";
    public static final String PLMN_TASK_DIR = "task" + File.separator + "plmn";
    public static final String SCRIPT_DIR = "script";
    public static final String APP_TASK_DIR = "apptask";
    public static final String WORK_DIR = "work";
    public static final String MONITOR_LIB_DIR = BUILDIN_DIR;
    public static final String REPORT_DIR = "report";
    public static final String REPORT_OUTPUT_DIR = "report" + File.separator + "output";
    public static final String EXT_DIR = "ext";
    public static final String BACKUP_DIR = "ext" + File.separator + "backup";
    public static final String CASE_DIR = "case";
    public static final String UPLOAD_DIR = "upload";
    public static final String INVALID_FILE_DIR = "upload" + File.separator + "invalid";
    public static final String capacityDirKey = BUILDIN_DIR;
    public static final String testApkDir = BUILDIN_DIR;
    public static final String RESULT_CODE_PATH = File.separator + "temp";
    public static final String CELL_TYPE_PATH = File.separator + "data";
    public static final String START_TIME_PATH = File.separator + "log";

    /** The absolute path of a folder under rootPath; the folder itself is not made. */
    public static String resolve(String key) {
        rootPath = root();
        BASE_DIR = rootPath;
        detailReportPath = rootPath + File.separator + "report" + File.separator + "detail";
        return rootPath + File.separator + key;
    }
}
