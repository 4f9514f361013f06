/*
 * Carries the parsed fields of an app detail response and converts them to and from the download
 * module's MmItem. createFromItem and translateToItem copy the same twenty shared fields in
 * opposite directions, and translateToItem also carries privacyUrl. Any field added to both
 * classes must therefore be mapped in both methods. toString gives a partial log dump, and
 * correctIt derives fromOut from outSource once the fields are filled.
 */
package com.cmic.cmlife.model.appdetail.bean;

import android.text.TextUtils;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.filedownloader.been.MmItem;

import java.util.Arrays;

/**
 * 应用详情接口对应的数据
 */
public class AppDetailData implements AvoidProguard {

    /**
     * 应用名称
     */
    public String appName;
    /**
     * 应用图标值
     */
    public String iconUrl;

    /**
     * 应用评分
     */
    public int grade;
    /**
     * 评分分值
     */
    public float score;
    /**
     * 应用原价
     */
    public float origPrice;
    /**
     * 应用现价
     */
    public float price;
    /**
     * 促销描述
     */
    public String promotion;

    /**
     * 应用所属分类
     */
    public String category;
    /**
     * 分类对应的页面链接
     */
    public String categoryurl;

    /**
     * 应用简介
     */
    public String slogan;
    /**
     * 详细描述
     */
    public String description;

    /**
     * 编辑评论
     */
    public String editorialReviews;
    /**
     * 更新时间戳
     */
    public long updateTime;

    /**
     * 应用的ID
     */
    public String appUid;
    /**
     * 应用版本号
     */
    public String version;
    /**
     * 应用版本简称
     */
    public String versionName;
    /**
     * 应用大小
     */
    public int appSize;

    /**
     * 是否能试用
     */
    public boolean isTry;
    /**
     * 是否有应用内付费
     */
    public Boolean isChargingInApp;

    /**
     * 应用提供商
     */
    public String provider;
    /**
     * 提供商的ID
     */
    public String providerId;


    /**
     * Not read by the conversion methods or by toString.
     */
    public String bgurl;
    /**
     * 分享信息
     */
    public String shareInfo;

    /**
     * 应用标签
     */
    public String[] plabels;

    /**
     * 是否在黑名单中
     */
    public boolean inBlacklist;

    /**
     * Copied in both directions by createFromItem and translateToItem.
     */
    public String orderUrl;

    /**
     * 外链标识
     */
    public boolean fromOut;
    /**
     * 缩略图地址
     */
    public String[] thumbnails;

    /**
     * 视频截图和地址
     */
    public VideoLink[] videolinks;

    /**
     * 应用截图和地址
     */
    public String previews[];

    /**
     * 外链地址，非空时视为外链应用
     */
    public String outSource;

    /**
     * 反病毒结果
     */
    public boolean antiviruslegion;

    /**
     * 应用的内容ID
     */
    public String contentId;

    /**
     * 包信息
     */
    public PackageInfo pacakgeInfo[];

    /**
     * 安全扫描信息
     */
    public ScanInfo scanInfo;

    /**
     * 价格类型
     */
    public int pricetype;

    /**
     * 用户兴趣
     */
    public String interested;
    /**
     * 是否官方
     */
    public boolean official;

    public boolean tested;
    /**
     * 是否免流量下载
     */
    public boolean freetraffic;
    /**
     * 免流量图标地址
     */
    public String freetrafficicon;

    public boolean fromGamebase;
    /**
     * 是否有demo
     */
    public boolean hasDemo;
    /**
     * demo的key
     */
    public String demokey;
    /**
     * 方向
     */
    public int orientation;
    /**
     * 外部跳转链接
     */
    public ExternalLinks[] externalLinks;

    /**
     * 标签
     */
    public LabelData[] labeldata;
    /**
     * 隐私政策地址
     */
    public String privacyUrl;

    /**
     * Returns null for a null item instead of throwing. Otherwise it returns a new instance whose
     * unmapped fields, such as score, description, previews and privacyUrl, keep their defaults of
     * null, 0 or false.
     */
    public static AppDetailData createFromItem(MmItem item) {
        AppDetailData data = null;
        if (item != null) {
            data = new AppDetailData();
            data.appName = item.name;
            data.iconUrl = item.iconUrl;
            data.grade = item.grade;
            data.origPrice = item.origprice;
            data.price = item.price;
            data.category = item.category;
            data.slogan = item.slogan;
            data.appUid = item.appUid;
            data.version = item.version;
            data.versionName = item.versionName;
            data.appSize = item.appSize;
            data.provider = item.provider;
            data.orderUrl = item.orderUrl;
            data.contentId = item.contentId;
            data.interested = item.interested;
            data.freetraffic = item.freetraffic;
            data.fromOut = item.fromOut;
            data.hasDemo = item.hasDemo;
            data.demokey = item.demokey;
            data.orientation = item.orientation;
        }
        return data;
    }

    /**
     * Never returns null: a null data still yields a freshly constructed MmItem, so callers need
     * no null check but get no values either.
     */
    public static MmItem translateToItem(AppDetailData data) {
        MmItem item = new MmItem();

        if (data != null) {
            item = new MmItem();
            // The MmItem field names differ in places, such as name for appName and origprice for
            // origPrice, so each pairing must be kept in step with createFromItem.
            item.name = data.appName;
            item.iconUrl = data.iconUrl;
            item.grade = data.grade;
            item.origprice = data.origPrice;
            item.price = data.price;
            item.category = data.category;
            item.slogan = data.slogan;
            item.appUid = data.appUid;
            item.version = data.version;
            item.versionName = data.versionName;
            item.appSize = data.appSize;
            item.provider = data.provider;
            item.orderUrl = data.orderUrl;
            item.contentId = data.contentId;
            item.interested = data.interested;
            item.freetraffic = data.freetraffic;
            item.fromOut = data.fromOut;
            item.hasDemo = data.hasDemo;
            item.demokey = data.demokey;
            item.orientation = data.orientation;
            // The one field mapped here but not in createFromItem, so an MmItem converted to
            // AppDetailData and back ends with privacyUrl null.
            item.privacyUrl = data.privacyUrl;
        }
        return item;
    }

    /**
     * Logs a subset of fields as name=value; pairs. Score, categoryurl, videolinks, labeldata and
     * scanInfo are left out.
     */
    @Override
    public String toString() {

        StringBuffer builder = new StringBuffer();

        // Field pairs follow the header with no separator, for example
        // AppDetailData:appName=Foo;iconUrl=null;
        builder.append("AppDetailData:");

        builder.append("appName=");
        builder.append(appName);
        builder.append(";");

        builder.append("iconUrl=");
        builder.append(iconUrl);
        builder.append(";");

        builder.append("grade=");
        builder.append(grade);
        builder.append(";");

        builder.append("origPrice=");
        builder.append(origPrice);
        builder.append(";");

        builder.append("price=");
        builder.append(price);
        builder.append(";");

        builder.append("promotion=");
        builder.append(promotion);
        builder.append(";");

        builder.append("category=");
        builder.append(category);
        builder.append(";");

        builder.append("slogan=");
        builder.append(slogan);
        builder.append(";");

        builder.append("editorialReviews=");
        builder.append(editorialReviews);
        builder.append(";");

        builder.append("updateTime=");
        builder.append(updateTime);
        builder.append(";");

        builder.append("appUid=");
        builder.append(appUid);
        builder.append(";");

        builder.append("version=");
        builder.append(version);
        builder.append(";");

        builder.append("versionName=");
        builder.append(versionName);
        builder.append(";");

        builder.append("appSize=");
        builder.append(appSize);
        builder.append(";");

        builder.append("isTry=");
        builder.append(isTry);
        builder.append(";");

        // isChargingInApp is a boxed Boolean, so an absent value prints as null rather than false.
        builder.append("isChargingInApp=");
        builder.append(isChargingInApp);
        builder.append(";");

        builder.append("provider=");
        builder.append(provider);
        builder.append(";");

        builder.append("providerId=");
        builder.append(providerId);
        builder.append(";");

        builder.append("description=");
        builder.append(description);
        builder.append(";");

        // Each array starts on a new line, and each element is followed by a comma. So {"a","b"}
        // prints as thumbnails=a,b, and an empty array prints as thumbnails= alone.
        builder.append('\n');
        builder.append("thumbnails=");
        if (thumbnails == null) {
            builder.append("null");
        } else {
            for (String url : thumbnails) {
                builder.append(url);
                builder.append(",");
            }
        }

        builder.append('\n');
        builder.append("previews=");
        if (previews == null) {
            builder.append("null");
        } else {
            for (String url : previews) {
                builder.append(url);
                builder.append(",");
            }
        }

        builder.append('\n');
        builder.append("packageInfo=");
        // Arrays.toString calls PackageInfo.toString for each element, giving for example
        // packageInfo=[AppPackageInfo:packageName=x;...]; a null array prints null.
        builder.append(pacakgeInfo == null ? null : Arrays.toString(pacakgeInfo));

        return builder.toString();
    }

    /**
     * Only ever sets fromOut to true, never back to false. It has an effect only if called after
     * outSource is filled, and an empty or null outSource leaves the flag as it was.
     */
    public void correctIt() {
        // TextUtils.isEmpty treats both null and "" as empty, so only a string of at least one
        // character marks the app as external.
        if (!TextUtils.isEmpty(outSource)) {
            fromOut = true;
        }
    }
}
