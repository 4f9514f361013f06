package com.cylalix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Map;

/**
 * The doors that the user may open, one name a row; a tap on a row asks the door screen to look for
 * the doors nearby and open them (message 4).
 */
public class DoorListAdapter extends BaseAdapter {

	private final Context context;
	private final List<Map> doors;
	private final Handler handler;

	public DoorListAdapter(Context context, List<Map> doors, Handler handler) {
		this.context = context;
		this.doors = doors;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return doors == null ? 0 : doors.size();
	}

	@Override
	public Object getItem(int position) {
		return doors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_last_search_item_new, parent, false);
		}
		((TextView) convertView.findViewById(R.id.last_search_textview)).setText(
				String.valueOf(doors.get(position).get("name")));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(4);
			}
		});
		return convertView;
	}
}
