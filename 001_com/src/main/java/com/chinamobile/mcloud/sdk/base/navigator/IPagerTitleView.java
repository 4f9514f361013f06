package com.chinamobile.mcloud.sdk.base.navigator;

/** A tab's title, told when its page is selected and when it is left. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
