package com.zendarel;

/**
 * What a click on an ad leads to: the landing page, the deeplink, and what to share.
 */
public interface MIGUClickReturnDataRef {

    String getLandgingUrl();

    String getDeeplink();

    String getTitle();

    String getSubTitle();

    String getIconUrl();

    String getShareTitle();

    String getShare_sub_title();

    String getShare_url();
}
