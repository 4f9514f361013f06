package com.cylalix.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The message list: an XListView that knows how many messages there are in all, and offers the
 * load-more row as long as it shows fewer rows than that.
 */
public class RefreshListView extends XListView {

	private int msgCount;
	private ListAdapter rows;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			setState(rows.getCount() < msgCount ? STATE_READY : STATE_NODATA);
		}
	};

	public RefreshListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public RefreshListView(Context context) {
		super(context);
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (rows != null) {
			rows.unregisterDataSetObserver(observer);
		}
		super.setAdapter(adapter);
		rows = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}
}
