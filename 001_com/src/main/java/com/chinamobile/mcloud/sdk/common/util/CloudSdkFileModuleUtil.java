/*
 * Static helpers that turn cloud file data into display form: converting a CloudContent into
 * McsContentInfo, adding or stripping a file suffix, joining a catalog path for tips, and writing
 * a name-and-size label into a TextView. The methods share no state and can be called in any
 * order.
 */
package com.chinamobile.mcloud.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;
import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.data.McsExif;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;

import java.io.File;
import java.util.List;

public class CloudSdkFileModuleUtil {

    /**
     * Returns null for null input. Otherwise it copies fields one to one, except that contentSize
     * becomes a decimal string, and lastUpdateTime, createTime and parentCatalogID go to fields
     * with other names.
     */
    public static McsContentInfo convertCloudContent(CloudContent cloudContent) {
        if (cloudContent == null) {
            return null;
        }
        McsContentInfo contentInfo = new McsContentInfo();
        contentInfo.contentID = cloudContent.contentID;
        contentInfo.contentName = cloudContent.contentName;
        contentInfo.contentSuffix = cloudContent.contentSuffix;
        contentInfo.contentSize = cloudContent.contentSize + "";
        contentInfo.contentType = cloudContent.contentType;
        contentInfo.updateTime = cloudContent.lastUpdateTime;
        contentInfo.thumbnailURL = cloudContent.thumbnailURL;
        contentInfo.bigthumbnailURL = cloudContent.bigthumbnailURL;
        contentInfo.presentURL = cloudContent.presentURL;
        contentInfo.presentLURL = cloudContent.presentLURL;
        contentInfo.presentHURL = cloudContent.presentHURL;
        contentInfo.uploadTime = cloudContent.createTime;
        contentInfo.ETagOprType = cloudContent.ETagOprType;
        contentInfo.parentCatalogId = cloudContent.parentCatalogID;
        contentInfo.midthumbnailURL = cloudContent.midthumbnailURL;
        // Exif is created only when extInfo exists. Its createTime is whatever extInfo holds under
        // that key, which may be null.
        if (cloudContent.extInfo != null) {
            McsExif exif = new McsExif();
            exif.createTime = cloudContent.extInfo.get("createTime");
            contentInfo.exif = exif;
        }
        return contentInfo;
    }

    /**
     * 获取不带后缀名的文件名称
     */
    public static String getNoSuffixName(String fileName, String postFix) {
        if (TextUtils.isEmpty(postFix)) {
            return fileName;
        }
        // replace removes every occurrence, not just the ending. With postfix txt, a.txt.bak
        // becomes a.bak and a.txt.txt becomes a.
        return fileName.replace("." + postFix, "");
    }

    /**
     * 获取带后缀名的文件名称
     */
    public static String getSuffixName(String fileName, String postFix) {
        if (TextUtils.isEmpty(postFix)) {
            return fileName;
        }
        return fileName + "." + postFix;
    }

    /**
     * 拼接提示用的目录路径
     *
     * @param rootCatalogName 根节点名称
     * @param catalogInfoList 其他节点名称
     */
    public static String getTipCatalogPath(String rootCatalogName, List<McsCatalogInfo> catalogInfoList) {
        String result;
        // A null or empty list returns the root name alone, or an empty string for a null root. A
        // list with an empty root returns an empty string. Otherwise, root R with catalogs A and B
        // gives R/A/B.
        if (null == catalogInfoList || catalogInfoList.size() == 0) {
            result = null == rootCatalogName ? "" : rootCatalogName;
        } else if (TextUtils.isEmpty(rootCatalogName)) {
            result = "";
        } else {
            StringBuilder rootPathBuffer = new StringBuilder(rootCatalogName);
            for (int i = 0; i < catalogInfoList.size(); i++) {
                rootPathBuffer.append("/").append(catalogInfoList.get(i).catalogName);
            }
            result = rootPathBuffer.toString();
        }
        return result;
    }

    /**
     * 设置文件名称与大小
     */
    public static void setFileName(Context context, TextView textView, int resId, McsContentInfo mcsContentInfo) {
        // contentSize is passed in its stored string form. The format resource receives the name
        // first and the readable size second.
        String fileSize = NumberUtil.readableFileSize(mcsContentInfo.contentSize);
        textView.setText(CloudSdkStringUtil.safeStringFormat(context, resId, mcsContentInfo.contentName, fileSize));
    }

    public static void setFileName(Context context, TextView textView, int resId, File file) {
        // Does nothing when either the view or the file is null. Otherwise it uses the file's byte
        // length as the size.
        if (textView == null || file == null) {
            return;
        }
        String fileSize = NumberUtil.readableFileSize(file.length());
        textView.setText(CloudSdkStringUtil.safeStringFormat(context, resId, file.getName(), fileSize));
    }
}
