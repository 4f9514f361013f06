package com.zendarel.video.components.widgets.carousel.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ConvenientBanner library's page holder (the SDK bundles a renamed copy that no
 * registry serves): makes a page's view once and fills it for a position.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
