/*
 * Models an order or media download link by its requestid query parameter and by the content
 * identifiers that tell one download from another. parse reads these parameters, isOrderUrl
 * accepts only five known requestid values, and equals picks a matching rule for each requestid.
 * hashCode caches a value built from the fields those rules use, and isSameOrder ties parsing and
 * comparison together for two raw strings.
 */
package com.cmic.filedownloader.util;

import android.net.Uri;
import android.text.TextUtils;

public class OrderDownloadUrl {
    // 原生URL链接
    String rawUrl;
    // 下载请求标识
    String requestId;
    // 商品ID
    String goodsId;
    String productId;
    String contentId;    //视频 contentId
    String videoId;     //视频 id
    String cid;
    String nodeId;      //视频 nodeid
    String chapterId;   //章节号

    public static String ORDER_URL_TAG = "OrderUrl";

    /**
     * Zero means not yet computed; hashCode fills it lazily and never resets it, so a field
     * changed after the first hashCode call is not reflected in the hash.
     */
    private int hashCodeCache = 0;

    /**
     * Package-private, so outside callers get instances through parse, which also fills the
     * remaining fields.
     */
    OrderDownloadUrl(String id, String goodsId, String chapterId) {
        this.requestId = id;
        this.goodsId = goodsId;
        this.chapterId = chapterId;
    }

    /**
     * requestId精确判断
     * params：requestid=app_order
     * params：requestid=video_download  视频
     * params：requestid=bread_download  面包
     * params：requestid=music_download  音乐
     * params：requestid=comic_download  漫画
     */
    public static boolean isOrderUrl(String url) {
        if (!UrlUtil.isNotEmpty(url)) {
            return false;
        }

        // Only the lowercase requestid key is read, so a link that spells it differently or
        // carries an unknown value is not an order link.
        Uri uri = Uri.parse(url);
        String requestId = uri.getQueryParameter("requestid");
        return "app_order".equals(requestId)
                || "video_download".equals(requestId)
                || "bread_download".equals(requestId)
                || "music_download".equals(requestId)
                || "comic_download".equals(requestId);
    }

    public static OrderDownloadUrl parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("requestid");
            String goodsid = uri.getQueryParameter("goodsid");
            // goodsid keeps only its last 12 characters; a 15-character value loses its first
            // three.
            if (goodsid != null && goodsid.length() > 12) {
                goodsid = goodsid.substring(goodsid.length() - 12);
            }
            String chapterId = uri.getQueryParameter("chapterId");
            OrderDownloadUrl downloadUrl = new OrderDownloadUrl(id, goodsid, chapterId);
            downloadUrl.rawUrl = url;
            downloadUrl.contentId = uri.getQueryParameter("contentId");
            downloadUrl.nodeId = uri.getQueryParameter("nodeId");
            downloadUrl.videoId = uri.getQueryParameter("videoId");
            downloadUrl.productId = uri.getQueryParameter("productId");
            downloadUrl.cid = uri.getQueryParameter("cid");
            // Without goodsid, a non-empty cid becomes goodsId without truncation, so equals and
            // hashCode then key on it.
            if (goodsid == null && !TextUtils.isEmpty(downloadUrl.cid)) {
                downloadUrl.goodsId = downloadUrl.cid;
            }
            return downloadUrl;
        } catch (Exception e) {
        }
        // Reached only when parsing throws; the caller sees null.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OrderDownloadUrl) || o == null) {
            return false;
        }
        if (this == o) {
            return true;
        } else {
            OrderDownloadUrl downloadUrl = (OrderDownloadUrl) o;
            // Every rule requires both links to share the same non-empty requestId, and the
            // branches below then pick the fields to compare by that value.
            if (TextUtils.isEmpty(this.requestId) ||
                    !this.requestId.equals(downloadUrl.requestId)) {
                return false;
            }
            if ("app_order".equals(this.requestId)) {
                // For app_order with matching goodsId, chapters must be equal and non-empty, or
                // empty on both sides; when neither side has a goodsId, a shared non-empty chapter
                // is enough.
                if (!TextUtils.isEmpty(this.goodsId) && this.goodsId.equals(downloadUrl.goodsId)) {
                    //有goodsId的区分章节
                    if (!TextUtils.isEmpty(this.chapterId) && this.chapterId.equals(downloadUrl.chapterId)) {
                        return true;
                    }
                    if (TextUtils.isEmpty(this.chapterId) && TextUtils.isEmpty(downloadUrl.chapterId)) {
                        return true;
                    }
                } else if (TextUtils.isEmpty(this.goodsId) &&
                        TextUtils.isEmpty(downloadUrl.goodsId) && !TextUtils.isEmpty(this.chapterId) && this.chapterId.equals(downloadUrl.chapterId)) {
                    return true;
                }
            } else if ("video_download".equals(this.requestId)) {
                //视频校验contentId,nodeid,videoid
                boolean v = (!TextUtils.isEmpty(this.contentId) &&
                        this.contentId.equals(downloadUrl.contentId) &&
                        !TextUtils.isEmpty(this.videoId) &&
                        this.videoId.equals(downloadUrl.videoId) &&
                        !TextUtils.isEmpty(this.nodeId) &&
                        this.nodeId.equals(downloadUrl.nodeId));
                // A video link matches on an identical raw url, or when contentId, videoId and
                // nodeId are all non-empty and equal.
                return ((UrlUtil.isNotEmpty(this.rawUrl) && this.rawUrl.equals(downloadUrl.rawUrl)) || v);

            } else if ("bread_download".equals(this.requestId)) {
                //面包校验章节
                if (!TextUtils.isEmpty(chapterId) &&
                        this.chapterId.equals(downloadUrl.chapterId)) {
                    return true;
                }
            } else if ("music_download".equals(this.requestId)) {
                //音乐根据url校验
                if ((UrlUtil.isNotEmpty(this.rawUrl) && this.rawUrl.equals(downloadUrl.rawUrl))) {
                    return true;
                }
            } else if ("comic_download".equals(this.requestId)) {
                //漫画校验章节，跟据url来
                if (!TextUtils.isEmpty(chapterId) &&
                        this.chapterId.equals(downloadUrl.chapterId)) {
                    return true;
                }
                // When chapters differ or are empty, comic links can still match on an identical
                // raw url.
                return (UrlUtil.isNotEmpty(this.rawUrl) && this.rawUrl.equals(downloadUrl.rawUrl));
            }
            // Reached by app_order, bread and music links whose rule failed, and by any other
            // requestid, which never matches even when the raw urls are identical.
            return false;
        }
    }

    /**
     * 参数是否含有相同的order
     */
    public static boolean isSameOrder(String url1, String url2) {
        if (!UrlUtil.isNotEmpty(url1) || !UrlUtil.isNotEmpty(url2)) {
            return false;
        }

        OrderDownloadUrl downloadUrl1 = OrderDownloadUrl.parse(url1);
        OrderDownloadUrl downloadUrl2 = OrderDownloadUrl.parse(url2);
        // A null from parse on either side makes equals false, so the result is true only when
        // both strings parse and match.
        if (downloadUrl1 != null) {
            return downloadUrl1.equals(downloadUrl2);
        }

        if (downloadUrl2 != null) {
            return downloadUrl2.equals(downloadUrl1);
        }

        return false;
    }

    @Override
    public String toString() {
        // Returns goodsId alone, which is null when neither goodsid nor cid was present.
        return goodsId;
    }

    @Override
    public int hashCode() {
        if (this.hashCodeCache == 0) {
            //无关键字段时使用原始url
            if (this.chapterId == null && this.goodsId == null && this.requestId == null) {
                this.hashCodeCache = this.rawUrl.hashCode();
            } else {
                int result = 1;
                // equals ignores chapterId for video_download and goodsId outside app_order.
                boolean video = "video_download".equals(this.requestId);
                boolean order = "app_order".equals(this.requestId);
                result = result * 31 + (null == this.chapterId || video ? 0 : this.chapterId.hashCode());
                result = result * 31 + (null == this.goodsId || !order ? 0 : this.goodsId.hashCode());
                // Combines the fields with the usual factor of 31: for an app_order link all three
                // fields count, for video_download only requestId, and for other requestids
                // chapterId and requestId.
                this.hashCodeCache = result * 31 + (null == this.requestId ? 0 : this.requestId.hashCode());
            }
        }

        return this.hashCodeCache;
    }
}
