/*
 * Reads a comment embedded in the APK file and exposes it as a key-value map for SchemeParser, and
 * records in shared preferences once a scheme taken from it has been handled. getComment picks the
 * read path by a.a on the APK path and caches the text in v1Comment or v2Comment. With isDynamic
 * false as initialised, the path is the installed package's source APK.
 */
package com.cmic.cmlife.common.scheme;

import android.text.TextUtils;

import com.cmic.cmlife.App;
import com.cmic.cmlife.common.scheme.meituan.android.walle.a;
import com.cmic.cmlife.common.scheme.meituan.android.walle.b;
import com.cmic.cmlife.common.scheme.meituan.android.walle.c;
import com.cmic.cmlife.common.util.CacheDirs;
import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApkCommentHelper {

    private boolean isDynamic = false;
    private String apkPath;
    private String v1Comment;
    private String v2Comment;


    private ApkCommentHelper() {
        if (isDynamic) {
            apkPath = CacheDirs.getDownloadDir() + File.separator +"5glife.apk";
        } else {
            apkPath = PackageUtil.getApkSourcePath(App.getInstance(), App.getInstance().getPackageName());
        }
    }

    private static ApkCommentHelper instance;

    public static ApkCommentHelper getInstance() {
        if (instance == null) {
            synchronized (ApkCommentHelper.class) {
                if (instance == null) {
                    instance = new ApkCommentHelper();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getCommentMap() {
        String comment = getComment();
        if (TextUtils.isEmpty(comment)) {
            return new HashMap<>();
        }
        // An empty or null comment yields an empty map, which SchemeParser.parseMap treats as
        // nothing to handle.
        return StringUtil.parseQuery(comment);
    }

    public synchronized String getComment() {
        // When a.a returns true for the path, getCommentV2 is used; otherwise getCommentV1.
        if (a.a(apkPath)) {
            return getCommentV2();
        }
        return getCommentV1();
    }
    
    private synchronized String getCommentV1() {
        // Only a non-empty result is cached, so an empty read is retried on every call.
        if (TextUtils.isEmpty(v1Comment)) {
            v1Comment = ApkCommentReader.readComment(apkPath);
        }
        LogsUtil.d("ApkCommentHelper","getCommentV1:" + v1Comment);
        return v1Comment;
    }
    
    private synchronized String getCommentV2() {
        if (TextUtils.isEmpty(v2Comment)) {
            // A null result from c.a leaves v2Comment null or empty, and that value is returned.
            b apkCommentBean = c.a(new File(apkPath));
            if (apkCommentBean != null) {
                v2Comment = apkCommentBean.a();
            } else {
                LogsUtil.d("ApkCommentHelper","getCommentV2 fail");
            }
        }
        LogsUtil.d("ApkCommentHelper","getCommentV2:" + v2Comment);
        return v2Comment;
    }
    
    public void markCommentUsed() {
        SpUtils.putBoolean("key_comment_use", true);
    }
    
    /**
     * Returns the stored flag, which is true once markCommentUsed has run;
     * SchemeParser.parseDynamicPackage skips the comment when it is true, so a comment-derived
     * scheme is handled only once.
     */
    public boolean needsCommentProcessing() {
        if (isDynamic) {
            return false;
        }
        return SpUtils.getBoolean("key_comment_use", false);
    }
}
