/*
 * Reads a text comment embedded in this app's own installed APK and exposes it as a key/value map,
 * plus a stored flag saying whether that comment has been used. The APK path is resolved once,
 * when the lazily created singleton is built. On each call, getComment picks either the V2-block
 * reader or ZipCommentReader's tail reader. Each reader caches its result in a field, written
 * under the instance lock.
 */
package jalnero;

import android.text.TextUtils;

import apk.ApkChecker;
import apk.ApkCommentReader;
import apk.CommentV2Result;
import com.cmic.cmlife.App;
import com.cmic.cmlife.common.util.PreferenceUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.PackageUtil;
import com.cmic.common.tool.data.android.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * apk备注信息获取类
 */

public class ApkCommentHelper {

    private String apkPath;
    private String commentV1;
    private String commentV2;
    private boolean disabled = false;

    private static ApkCommentHelper instance;

    private ApkCommentHelper() {
        //先获取apk路径，后续操作只读取apk里内容
        apkPath = PackageUtil.getApkPath(App.getInstance(), App.getInstance().getPackageName());
    }

    /**
     * Only a non-empty result is cached. If the file has no comment, ZipCommentReader returns an
     * empty string, so the file is read again on every call.
     */
    private synchronized String readCommentV1() {
        if (TextUtils.isEmpty(commentV1)) {
            commentV1 = ZipCommentReader.readComment(apkPath);
        }
        LogsUtil.d("ApkCommentHelper", "getCommentV1:" + commentV1);
        return commentV1;
    }

    /**
     * A null CommentV2Result leaves commentV2 null. A failed read is therefore retried on the next
     * call, and this method can return null.
     */
    private synchronized String readCommentV2() {
        if (TextUtils.isEmpty(commentV2)) {
            CommentV2Result commentV2Result = ApkCommentReader.readCommentV2(new File(apkPath));
            if (commentV2Result != null) {
                this.commentV2 = commentV2Result.getComment();
            } else {
                LogsUtil.d("ApkCommentHelper", "getCommentV2 fail");
            }
        }
        LogsUtil.d("ApkCommentHelper", "getCommentV2:" + commentV2);
        return commentV2;
    }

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

    /**
     * 是否有V2签名，有V2签名则是head区域读取注释，否则从zip备注区读取
     */
    public synchronized String getComment() {
        return ApkChecker.hasV2Signature(apkPath) ? readCommentV2() : readCommentV1();
    }

    /**
     * An empty or null comment yields a new empty HashMap, so callers can look up keys without a
     * null check.
     */
    public Map<String, String> getCommentMap() {
        String commentString = getComment();
        if (TextUtils.isEmpty(commentString)) {
            return new HashMap<String, String>();
        }
        return StringUtils2.parseQueryParams(commentString);
    }

    /**
     * Returns false while disabled is set. Otherwise it reads the stored flag, which defaults to
     * false until markCommentUsed writes true; nothing in this class clears it.
     */
    public boolean isCommentUsed() {
        if (disabled) {
            return false;
        }
        return PreferenceUtil.getBoolean("key_comment_use", false);
    }

    public void markCommentUsed() {
        PreferenceUtil.putBoolean("key_comment_use", true);
    }
}
