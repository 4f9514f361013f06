package com.zendarel.video.components.widgets.carousel.holder;

/**
 * Stand-in for the ConvenientBanner library's holder factory (renamed copy bundled by the SDK):
 * gives the Holder of a page.
 */
public interface CBViewHolderCreator {
    Object createHolder(int position);
}
