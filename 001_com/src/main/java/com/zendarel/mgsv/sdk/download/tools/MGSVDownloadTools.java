package com.zendarel.mgsv.sdk.download.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zendarel.video.components.shareDish.net.LogUtil;

import java.io.File;
import java.net.URLEncoder;

public class MGSVDownloadTools {
    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that case
     * is logged and gives false.
     */
    public static boolean checkPackInfo(Context context, String strPackageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(strPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(e.getMessage());
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean hasPreferredApplication(Context context,
                                                   final Intent intent) {

        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When several apps match and none is the default, resolveActivity returns the system
        // chooser, whose package is "android"; that case counts as having no preferred app.
        return resolveInfo != null && !"android".equals(resolveInfo.activityInfo.packageName);
    }

    public static void installApk(String filePath, Context context) {
        try {
            File apkFile = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//是否Android 7.0及以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws; that exception is only printed.
                data = FileProvider.getUriForFile(context.getApplicationContext(), MGSVDownloadFileProvider.getAuthorities(context), apkFile);
            } else {
                data = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // The application context is not an Activity, so the NEW_TASK flag set above is needed
            // to start the activity.
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static long parseLong(String string) {
        try {
            // Null, empty and unparsable input all return 0, so a result of 0 does not show which
            // case occurred.
            return TextUtils.isEmpty(string) ? 0 : Long.parseLong(string);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
            return 0;
        }

    }

    public static boolean startApp(Context context, String pkgName, String action) {
        if (checkPackInfo(context, pkgName)) {
            try {
                // The action is URL-encoded as UTF-8 into the action query parameter; for example,
                // "a b" becomes "a+b".
                String uri = "miguvideo://miguvideo?action=" + URLEncoder.encode(action, "UTF-8");
                Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Names an exact activity in the target package; if that activity is missing,
                // startActivity throws and the method returns false.
                i.setComponent(new ComponentName(pkgName, "com.cmcc.valrerex.main.application.CompatibleMainActivity"));
                Uri uriData = Uri.parse(uri);
                i.setData(uriData);
                context.startActivity(i);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static void startBrowser(final Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            final Uri uri = Uri.parse(url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // With no default handler, the stock browser activity is named directly; if it is not
            // installed, startActivity throws and the exception is only logged.
            if (!hasPreferredApplication(context, intent)) {
                intent.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
            }

            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.info(e.getMessage());
        }
    }
}
