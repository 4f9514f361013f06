/*
 * Shows each ICity entry as one text cell from the city_new layout. A City shows its city name and
 * a Province shows its subtitle, and either is cut to four characters. A recycled convertView is
 * reused; otherwise a new cell is inflated.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.Province;
import com.cylalix.wicity.china.R;

import java.util.List;

public class CityNewAdapter extends ArrayAdapter<ICity> {

    private LayoutInflater inflater;


    public CityNewAdapter(Context context, List<ICity> objects) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout, so
        // ArrayAdapter's default view creation is never used.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ICity item = getItem(position);

        if (null == convertView) {
            // With a null parent, the root's layout_* attributes from city_new are not applied
            // when the view is inflated.
            convertView = inflater.inflate(R.layout.city_new, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.city_tv);

        // Stays empty for an item that is neither City nor Province, including a null item,
        // because instanceof is false for null.
        String text = "";
        if (item instanceof City) {
            City city = (City) item;
            text = city.getCityname();
            // Longer names keep only their first four characters; a six-character name keeps
            // characters 0 to 3.
            if (text.length() > 4) {
                text = text.substring(0, 4);
            }
        } else if (item instanceof Province) {
            Province province = (Province) item;
            text = province.getSubtitle();
            if (text.length() > 4) {
                text = text.substring(0, 4);
            }
        }

        tv.setText(text);
        return convertView;
    }

}
