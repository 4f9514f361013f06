package com.zendarel.video.mgsv_palyer_sdk.widgets.overscroll.adapters;

import android.view.View;

/**
 * What an over-scroll decorator asks of the view it decorates: the view, and whether it is
 * scrolled to its very start or end.
 */
public interface IOverScrollDecoratorAdapter {

    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
