package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.bean.resp.NewMsgInfo;
import com.cylalix.bean.resp.QueryMsgListResp;
import com.cylalix.wicity.china.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message centre's list, which can be edited: in edit mode each row shows a check box, whose
 * state is kept by position in the shared selection map.
 */
public class SelectableMessageAdapter extends BaseAdapter {

	private static final Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

	private final Context context;
	private final List<NewMsgInfo> list;
	private final boolean editing;

	public SelectableMessageAdapter(Context context, List<NewMsgInfo> list, boolean editing) {
		this.context = context;
		this.list = list;
		this.editing = editing;
		if (!editing) {
			selectedMap.clear();
		}
	}

	public static Map<Integer, Boolean> getSelectedMap() {
		return selectedMap;
	}

	public List<NewMsgInfo> getList() {
		return list;
	}

	/** Adds the page's messages that the list does not hold yet. */
	public void addData(QueryMsgListResp resp) {
		for (NewMsgInfo msg : resp.getList()) {
			if (!list.contains(msg)) {
				list.add(msg);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.message_title);
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type = (TextView) convertView.findViewById(R.id.msg_type);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewMsgInfo bean = list.get(position);
		boolean unread = "0".equals(bean.getReadstatus());
		holder.title.setText(bean.getMsgtitle());
		holder.title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
		holder.title.setTextColor(context.getResources().getColor(unread ? R.color.title_color : R.color.msg_title_t));
		holder.content.setText(bean.getMsgsummary());
		holder.type.setText(typeLabel(bean.getMsgtype()));
		holder.time.setText(time(bean.getCreatetime()));
		holder.checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
		Boolean selected = selectedMap.get(position);
		holder.checkBox.setChecked(selected != null && selected);
		return convertView;
	}

	private static int typeLabel(String type) {
		if ("1".equals(type)) {
			return R.string.notice;
		} else if ("2".equals(type)) {
			return R.string.orders;
		} else if ("3".equals(type)) {
			return R.string.tickets;
		} else if ("4".equals(type)) {
			return R.string.app;
		}
		return R.string.sys;
	}

	private static String time(String createtime) {
		try {
			return new SimpleDateFormat("MM月dd日HH:mm").format(new SimpleDateFormat("yyyyMMddHHmmss").parse(createtime));
		} catch (ParseException | NullPointerException e) {
			return "";
		}
	}

	public static class ViewHolder {
		public TextView title, content, time, type;
		public CheckBox checkBox;
	}
}
