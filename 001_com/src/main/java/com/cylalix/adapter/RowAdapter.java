package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the wicity list adapters that show one row an item, each from the same layout; a null
 * list shows no rows.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

	protected final Context context;
	private final int layout;
	private List<? extends T> items;

	protected RowAdapter(Context context, List<? extends T> items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
	}

	public void setData(List<? extends T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		bind(convertView, getItem(position));
		return convertView;
	}

	/** Shows the item in its row. */
	protected abstract void bind(View row, T item);
}
