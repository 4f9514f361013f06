package com.zendarel.video.components.widgets.carousel.listener;

/** Stand-in for the ConvenientBanner library's page click listener (renamed copy bundled by the SDK). */
public interface OnItemClickListener {
    void onItemClick(int position);
}
