package com.obvalin.rongfly.ui.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.LocationBean;

import java.util.List;

/**
 * The places that a location search found: each row the place's name and its address. The list is
 * the caller's, so a change to it shows on notifyDataSetChanged.
 */
public class SearchPoiAdapter extends BaseAdapter {

    private final Context context;
    private final List<LocationBean> locations;

    public SearchPoiAdapter(Context context, List<LocationBean> locations) {
        this.context = context;
        this.locations = locations;
    }

    @Override
    public int getCount() {
        return locations == null ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rf_session_chat_location_poi_item_layout, parent, false);
            convertView.findViewById(R.id.ivMLISelected).setVisibility(View.GONE);
        }
        LocationBean location = locations.get(position);
        ((TextView) convertView.findViewById(R.id.tvMLIPoiName)).setText(location.getAddStr());
        ((TextView) convertView.findViewById(R.id.tvMLIPoiAddress)).setText(location.getAddressDetail());
        return convertView;
    }
}
