/*
 * Stand-in for the tag flow layout library that the cloud SDK bundles under com.chinamobile.mcloud.sdk.flow,
 * which no registry serves: the members that the SDK calls, written from its callers.
 */
package com.chinamobile.mcloud.sdk.flow;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
