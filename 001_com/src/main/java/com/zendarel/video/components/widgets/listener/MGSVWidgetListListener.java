package com.zendarel.video.components.widgets.listener;

/** Told of the height of the widgets list's content once it is laid out. */
public interface MGSVWidgetListListener {
    void widgetListHeight(int height);
}
