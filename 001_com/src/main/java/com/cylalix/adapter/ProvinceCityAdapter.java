/*
 * Shows City entries by name, cut to at most four characters, in province_item_view rows.
 * ArrayAdapter keeps the list and count, and getView binds each row through a holder cached in the
 * view's tag.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.City;
import com.cylalix.wicity.china.R;

import java.util.List;

public class ProvinceCityAdapter extends ArrayAdapter<City> {

	private LayoutInflater inflater;
	/**
	 * This field is reassigned on every getView call and only holds the row currently being bound.
	 */
	private Item item;
	private Context context=null;

	public ProvinceCityAdapter(Context context, List<City> objects) {
		super(context, 0, objects);
		this.inflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		City city = getItem(position);
		if (convertView != null) {
			item = (Item) convertView.getTag();
		} else {
			item = new Item();
			convertView = inflater.inflate(R.layout.province_item_view, null);
			item.tv = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(item);
		}

		if (item != null) {
			String str = city.getCityname();
			// Longer names keep only their first four characters. For example, a six-character
			// name keeps characters 0 to 3.
			if (str.length() > 4) {
				str = str.substring(0, 4);
				
			}
			item.tv.setText(str);
		}
		return convertView;
	}

	private class Item {
		private TextView tv;
	}

	
}
