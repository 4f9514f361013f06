package com.chad.library.adapter.base.d;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * 多类型 item
 */
public abstract class a<T> {

    private SparseIntArray a;
    private boolean b;
    private boolean c;

    public final int a(List<T> data, int position) {
        T item = data.get(position);
        // A null item maps to -255 without calling a(T), so subclasses never receive null.
        return (item != null) ? a(item) : -255;
    }

    public final int a(int viewType) {
        // A view type that was never registered gives -404 rather than 0.
        return a.get(viewType, -404);
    }

    private void b(int key, @LayoutRes int itemId) {
        if (a == null) {
            a = new SparseIntArray();
        }
        a.put(key, itemId);
    }

    public a a(int type, @LayoutRes int layoutResId) {
        c = true;
        // Throws when b is set, so this way of registering cannot be mixed with the other mode.
        a(b);
        b(type, layoutResId);
        return this;
    }

    private void a(boolean registerMode) {
        if (registerMode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }

    protected abstract int a(T t);
}
