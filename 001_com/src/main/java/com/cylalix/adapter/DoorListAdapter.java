package com.cylalix.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Map;

/**
 * The doors that the user may open, one name a row; a tap on a row asks the door screen to look for
 * the doors nearby and open them (message 4).
 */
public class DoorListAdapter extends RowAdapter<Map> {

	private final Handler handler;

	public DoorListAdapter(Context context, List<Map> doors, Handler handler) {
		super(context, doors, R.layout.view_last_search_item_new);
		this.handler = handler;
	}

	@Override
	protected void bind(View row, Map door) {
		((TextView) row.findViewById(R.id.last_search_textview)).setText(String.valueOf(door.get("name")));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(4);
			}
		});
	}
}
