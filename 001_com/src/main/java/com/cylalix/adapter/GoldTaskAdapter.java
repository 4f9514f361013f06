package com.cylalix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.bean.back.GoldTaskBack.RootBean.BodyBean.DataBean;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.wicity.china.R;

import java.util.List;

/**
 * The coin tasks: the task, what to do and its coins a row; a task not done yet opens its page.
 */
public class GoldTaskAdapter extends TaskListAdapter<DataBean> {

	public GoldTaskAdapter(List<DataBean> items, Context context, MediaScanCompletedListener listener) {
		super(context, items, R.layout.wicity_search_item);
	}

	@Override
	protected void bind(View row, DataBean item) {
		((TextView) row.findViewById(R.id.search_item_title)).setText(item.getTaskName());
		((TextView) row.findViewById(R.id.search_item_desc)).setText(item.getTaskDesc() + "  +" + item.getPoint() + " 金币" + ("1".equals(item.getStatus()) ? "  已完成" : ""));
		final DataBean task = item;
		row.setOnClickListener("1".equals(item.getStatus()) || TextUtils.isEmpty(item.getUrl()) ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.jumpWap(context, task.getUrl(), task.getTaskName());
			}
		});
	}
}
