/*
 * DiffUtil callback that matches items by reference identity and compares their contents with
 * equals; both lists must be non-null before DiffUtil calls the size methods.
 */
package com.cmic.cmlife.common.adapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DiffCallBack<T> extends DiffUtil.Callback {

    private List<T> oldList;
    private List<T> newList;

    private static final DiffCallBack defaultInstance = new DiffCallBack();

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses == rather than equals, so an equal but distinct object is treated as a removal plus
        // an insertion rather than as a changed item.
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
