/*
 * Finds the expected MD5 of a download task. It uses the item's apkMd5 first, then a value parsed
 * from the item's download URL, then one parsed from the task URL. The result is an empty string
 * when none of these yields a value.
 */
package com.cmic.filedownloader.report;

import com.cmic.common.tool.data.android.StringUtil;
import com.cmic.filedownloader.DownloadFileInfo;

public class Md5Utils {
    public static String getTaskMd5(DownloadFileInfo info) {
        String md5 = "";
        if (null == info) {
            return "";
        }
        if (info.getItem() != null) {
            md5 = info.getItem().apkMd5;
            if (StringUtil.isEmpty(md5)) {
                md5 = extractMd5(info.getItem().downloadUrl);
            }
        }
        if (StringUtil.isEmpty(md5)) {
            md5 = extractMd5(info.getUrl());
        }
        return md5;
    }

    /**
     * Searches the lowercased URL for "&md5=", then for "&md5code=", and returns the text up to
     * the next '&' in upper case. For example, "x?a=1&md5=ab12&b=2" gives "AB12". The match must
     * be preceded by '&', so a parameter placed right after '?' is not found.
     */
    public static String extractMd5(String url) {
        String result = "";
        if (null == url) {
            return result;
        }
        //判断&md5=是否存在
        String urlString = url.toLowerCase();
        int md5Start = urlString.indexOf("&md5=");
        if (md5Start > 0) {
            String rlt = urlString.substring(md5Start + "&md5=".length());
            int end = rlt.indexOf("&");
            try {
                if (end > 0) {
                    result = rlt.substring(0, end).toUpperCase();
                } else {
                    result = rlt.toUpperCase();
                }
            } catch (Exception e) {
            }
        }
        if (StringUtil.isEmpty(result)) {
            md5Start = urlString.indexOf("&md5code=");
            if (md5Start > 0) {
                result = "";
                String rlt = urlString.substring(md5Start + "&md5code=".length());
                int end = rlt.indexOf("&");
                try {
                    if (end > 0) {
                        result = rlt.substring(0, end).toUpperCase();
                    } else {
                        result = rlt.toUpperCase();
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

}
