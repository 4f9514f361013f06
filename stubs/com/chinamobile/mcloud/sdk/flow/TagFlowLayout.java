/*
 * Stand-in for the tag flow layout library that the cloud SDK bundles under com.chinamobile.mcloud.sdk.flow,
 * which no registry serves: the members that the SDK calls, written from its callers.
 */
package com.chinamobile.mcloud.sdk.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter; a tap on a tag goes to the tag listener, and the
 * select listener hears that one was picked.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** Shows the adapter's tags, in place of those shown before. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelected(Collections.singleton(position));
                }
            });
            addView(tag);
        }
    }
}
