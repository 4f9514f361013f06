package permission;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    public static String planDir;
    public static String synccaseDir;
    public static String rootDir;
    public static String appCode;
    public static String taskCode;
    public static String taskCaseName;
    public static String h5Name;
    public static String appPackage;
    public static int flag;
    public static String planPath;
    public static String h5TmpPath;
    public static String h5Path;

    static {
        // Shared external storage is the default. initPaths replaces it with the app-specific
        // directory on API 30 and above.
        rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        appCode = "1072";
        taskCode = "";
        taskCaseName = "";
        h5Name = "";
        appPackage = "";
        if ("1072".equals("1071")) {
            taskCode = "700045";
            taskCaseName = "TaskCaseOne700045";
            h5Name = "OTS_wg10086_H5";
            appPackage = "com.huawei.ado.chinamobile";
        } else if (appCode.equals("1061")) {
            taskCode = "700041";
            taskCaseName = "TaskCaseOne700041";
            h5Name = "OTS_mc10086_H5";
            appPackage = "com.greenpoint.android.mc10086.activity";
        } else if (appCode.equals("1072")) {
            taskCode = "700046";
            taskCaseName = "TaskCaseOne700046";
            h5Name = "OTS_mc10086_H5";
            appPackage = "com.cylalix.wicity.china";
        }

        flag = 0;
        // For example: <rootDir><rootDirName>/3.7.8/plan/com.cylalix.wicity.china/. The h5 paths
        // below hang off this.
        planPath = rootDir + common.FileConfig.rootDirName + File.separator + "3.7.8/plan/" + appPackage + File.separator;
        h5TmpPath = planPath + "h5_tmp/";
        h5Path = planPath + "h5/";
    }

    /**
     * planDir and synccaseDir use the fixed 3.7.8 segment, while planPath uses
     * SdkConstants.version. setAppPackage rebuilds planPath with 3.7.8, so whichever of the two
     * runs last decides planPath.
     */
    public static void initPaths(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootDir = context.getExternalFilesDir(null).getAbsolutePath();
        }

        planDir = rootDir + common.FileConfig.rootDirName + File.separator + "3.7.8/plan/";
        synccaseDir = rootDir + common.FileConfig.rootDirName + File.separator + "3.7.8/synccase/";
        planPath = rootDir + common.FileConfig.rootDirName + File.separator + sdk.SdkConstants.version + "/plan/" + appPackage + File.separator;
        h5TmpPath = planPath + "h5_tmp/";
        h5Path = planPath + "h5/";
    }

    /**
     * An unrecognised code keeps the previous task values. appPackage and the paths are not
     * changed here.
     */
    public static void setAppCode(String code) {
        appCode = code.trim();
        if (appCode.equals("1071")) {
            taskCode = "700045";
            taskCaseName = "TaskCaseOne700045";
            h5Name = "OTS_wg10086_H5";
        } else if (appCode.equals("1061")) {
            taskCode = "700041";
            taskCaseName = "TaskCaseOne700041";
            h5Name = "OTS_mc10086_H5";
        } else if (appCode.equals("1072")) {
            taskCode = "700046";
            taskCaseName = "TaskCaseOne700046";
            h5Name = "OTS_mc10086_H5";
        }

    }

    /**
     * Rebuilds the plan and h5 paths from the current rootDir, so calling initPaths first makes
     * them use the app-specific directory.
     */
    public static void setAppPackage(String packageName) {
        appPackage = packageName.trim();
        planPath = rootDir + common.FileConfig.rootDirName + File.separator + "3.7.8/plan/" + appPackage + File.separator;
        h5TmpPath = planPath + "h5_tmp/";
        h5Path = planPath + "h5/";
    }
}
