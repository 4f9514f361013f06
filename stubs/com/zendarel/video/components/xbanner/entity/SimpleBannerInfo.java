package com.zendarel.video.components.xbanner.entity;

/**
 * Stand-in for the XBanner library's page model (the SDK bundles a renamed copy that no registry
 * serves): a page's picture address, and its title, none by default.
 */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();

    public String getXBannerTitle() {
        return null;
    }
}
