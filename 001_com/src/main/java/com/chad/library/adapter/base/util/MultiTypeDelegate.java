package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 多类型 item
 */
public abstract class MultiTypeDelegate<T> {

    private SparseIntArray layouts;
    private boolean autoMode;
    private boolean selfMode;

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        // A null item maps to -255 without calling getItemType(T), so subclasses never receive null.
        return (item != null) ? getItemType(item) : -255;
    }

    public final int getLayoutId(int viewType) {
        // A view type that was never registered gives -404 rather than 0.
        return layouts.get(viewType, -404);
    }

    private void addItemType(int key, @LayoutRes int itemId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(key, itemId);
    }

    public MultiTypeDelegate registerItemType(int type, @LayoutRes int layoutResId) {
        selfMode = true;
        // Throws when autoMode is set, so this way of registering cannot be mixed with the other mode.
        checkMode(autoMode);
        addItemType(type, layoutResId);
        return this;
    }

    private void checkMode(boolean registerMode) {
        if (registerMode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    protected abstract int getItemType(T t);
}
