/*
 * A base RecyclerView adapter holding a nullable item list and optional click and long-click
 * listeners; count, lookup and removal all treat a null list as empty. Adding data creates the
 * list on demand but does not notify the adapter, while the two removal methods do.
 */
package com.chinamobile.mcloud.sdk.base.base;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mData;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    public List<T> getData() {
        // The empty list returned for a null field is new and not stored, so changes made to it
        // never reach the adapter.
        return null == mData ? new ArrayList<>() : mData;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself and sends no change notice.
        this.mData = data;
    }

    /**
     * 增加数据
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
    }


    public void addData(T item) {
        if (item == null) {
            return;
        }
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mData.add(item);
    }

    /**
     * 移除元素
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除元素
     */
    public void removeItemToEnd(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Drops the item at position and every item after it: with five items and position 2,
            // items 0 and 1 remain.
            mData.subList(position, mData.size()).clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取item数据
     */
    public T getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return mData.get(position);
        }
        // Out-of-range positions, including any position when the list is null, give null.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemClickListener) {
        mOnItemLongClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The listeners capture the position passed to this bind; subclasses must call super to
        // get the click wiring.
        holder.itemView.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            if (null != mOnItemLongClickListener) {
                return mOnItemLongClickListener.onLongClick(v, position);
            }
            return false;
        });
    }

    //字段没值或者为null都显示默认值
    protected String switchValue(String string, String defaultValue) {
        // Empty, null or the literal text "null" all yield the default; String.valueOf turns a
        // null default into "null".
        return TextUtils.isEmpty(string) || "null".equals(string) ? String.valueOf(defaultValue) : string;
    }

}
