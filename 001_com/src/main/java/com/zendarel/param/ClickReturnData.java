package com.zendarel.param;

import com.zendarel.MIGUClickReturnDataRef;

/**
 * The click result that an ad hands to its listener (see MIGUClickReturnDataRef).
 */
public class ClickReturnData implements MIGUClickReturnDataRef {

    private String landgingUrl;
    private String deeplink;
    private String title;
    private String subTitle;
    private String iconUrl;
    private String shareTitle;
    private String share_sub_title;
    private String share_url;

    @Override
    public String getLandgingUrl() {
        return landgingUrl;
    }

    public void setLandgingUrl(String landgingUrl) {
        this.landgingUrl = landgingUrl;
    }

    @Override
    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @Override
    public String getShare_sub_title() {
        return share_sub_title;
    }

    public void setShare_sub_title(String share_sub_title) {
        this.share_sub_title = share_sub_title;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
