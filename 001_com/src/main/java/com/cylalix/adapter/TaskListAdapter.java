package com.cylalix.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base of the task lists of the member screens.
 */
public abstract class TaskListAdapter<T> extends RowAdapter<T> {

	/** Told when a task's state changes, so that the list is asked again. */
	public interface MediaScanCompletedListener {
		void onTaskChanged();
	}

	protected TaskListAdapter(Context context, List<? extends T> items, int layout) {
		super(context, items, layout);
	}
}
