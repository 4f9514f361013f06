/*
 * Extracts the identifying query parameters of a download link so that two links can count as the
 * same download even when their raw strings differ. parse fills the public fields and normalises
 * cid, equals applies the matching rules in order, and isSameUrl parses two strings and compares
 * them.
 */
package com.cmic.filedownloader.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * <p>
 * Description: 统一归总免流URL格式和免流分享URL格式
 * </p>
 */
public class DownloadUrl {
    public String url;
    public String contentId;
    public String id;
    public String device;
    public String msisdn;
    public String cid;

    public String gid;

    private DownloadUrl(String url) {
        this.url = url;
    }

    public static DownloadUrl parse(String url) {
        if (url == null) {
            return null;
        }

        try {
            Uri uri = Uri.parse(url);
            DownloadUrl downloadUrl = new DownloadUrl(url);
            downloadUrl.contentId = uri.getQueryParameter("contentId");
            downloadUrl.id = uri.getQueryParameter("id");
            downloadUrl.device = uri.getQueryParameter("device");
            downloadUrl.msisdn = uri.getQueryParameter("msisdn");
            downloadUrl.cid = uri.getQueryParameter("cid");
            // 来自分享的连接
            String gid = uri.getQueryParameter("gid");
            if (TextUtils.isEmpty(gid)) {
                gid = uri.getQueryParameter("goodsid");
            }
            downloadUrl.gid = gid;

            // A link with id but no cid moves id into cid and clears id, so after parsing id is
            // non-null only when cid was also present.
            if (downloadUrl.cid == null && downloadUrl.id != null) {
                downloadUrl.cid = downloadUrl.id;
                downloadUrl.id = null;
            }

            // Otherwise cid becomes the last 12 characters of a longer gid; for a 20-character gid
            // that is substring(8).
            if (downloadUrl.cid == null && gid != null && gid.length() > 12) {
                downloadUrl.cid = gid.substring(gid.length() - 12);
            }

            return downloadUrl;
        } catch (Exception e) {
        }
        // Reached only when Uri parsing throws; the exception is discarded and the caller sees
        // null.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadUrl) || o == null) {
            return false;
        }
        // Both objects need a raw url that passes UrlUtil.isNotEmpty before any other rule is
        // tried.
        if (!UrlUtil.isNotEmpty(this.url) || !UrlUtil.isNotEmpty(((DownloadUrl) o).url)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        //url相同
        if (this.url.equals(((DownloadUrl) o).url)) {
            // Identical raw strings match without looking at any parameter.
            return true;
        }
        // From here null fields of this object are read as empty strings. The final rule needs id or
        // contentId plus device and msisdn, and id takes precedence over contentId.
        String id = this.id == null ? "" : this.id;
        String contentId = this.contentId == null ? "" : this.contentId;
        String device = this.device == null ? "" : this.device;
        String msisdn = this.msisdn == null ? "" : this.msisdn;
        String cid = this.cid == null ? "" : this.cid;
        String gid = this.gid == null ? "" : this.gid;
        //cid相同
        if (!TextUtils.isEmpty(cid) && cid.equals(((DownloadUrl) o).cid)) {
            // For example, two links that both carry cid=123 match here even if their device or
            // msisdn differ.
            return true;
        }
        //id相同或者contentid相同且device相同且msisdn相同
        return !((TextUtils.isEmpty(id) && TextUtils.isEmpty(contentId)) || TextUtils.isEmpty(device) || TextUtils.isEmpty(msisdn)) && (!TextUtils.isEmpty(id) ?
                (id.equals(((DownloadUrl) o).id) && device.equals(((DownloadUrl) o).device) && msisdn.equals(((DownloadUrl) o).msisdn)) :
                (contentId.equals(((DownloadUrl) o).contentId) && device.equals(((DownloadUrl) o).device) && msisdn.equals(((DownloadUrl) o).msisdn)));
    }

    /**
     * 参数是否含有相同的下载地址
     */
    public static boolean isSameUrl(String url1, String url2) {
        if (!UrlUtil.isNotEmpty(url1) || !UrlUtil.isNotEmpty(url2)) {
            return false;
        }

        DownloadUrl downloadUrl1 = DownloadUrl.parse(url1);
        DownloadUrl downloadUrl2 = DownloadUrl.parse(url2);
        // parse returns null only for a null url or a Uri failure, and equals with a null argument
        // is false, so one failed parse makes the result false.
        if (downloadUrl1 != null) {
            return downloadUrl1.equals(downloadUrl2);
        }

        if (downloadUrl2 != null) {
            return downloadUrl2.equals(downloadUrl1);
        }

        return false;
    }
}
