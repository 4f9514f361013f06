/*
 * Shows each string from a fixed array in upper case, one per hotcity_item_view row. ArrayAdapter
 * holds the items and supplies the count. getView inflates rows itself and caches the single
 * TextView in a holder tag.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.util.List;
import java.util.Locale;

public class PinyinAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;

	public PinyinAdapter(Context context, String[] objects) {
		// Resource id 0 is passed because getView inflates its own layout and never uses
		// ArrayAdapter's default view.
		super(context, 0, objects);
		this.inflater = LayoutInflater.from(context);
	}

	public void setLetter(List<String> letters) {
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Upper-casing uses the device's default locale.
		final String letter = getItem(position).toUpperCase(Locale.getDefault());
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = this.inflater.inflate(R.layout.hotcity_item_view, null);
			holder.araename = (TextView) convertView.findViewById(R.id.areaname);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		if (holder != null) {
			holder.araename.setText(letter);
		}
		return convertView;
	}

	private final class HolderView {
		private TextView araename;
	}

}
