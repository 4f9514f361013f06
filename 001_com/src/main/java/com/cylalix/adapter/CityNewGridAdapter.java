/*
 * Renders each ICity entry as one text cell from the city_new_grid layout, for use in a grid. It
 * shows a City's name or a Province's subtitle, limited to four characters.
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

public class CityNewGridAdapter extends ArrayAdapter<ICity> {

    private LayoutInflater inflater;


    public CityNewGridAdapter(Context context, List<ICity> objects) {
        // Resource id 0 is never used, since getView inflates city_new_grid itself.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ICity item = getItem(position);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.city_new_grid, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.city_tv);

        // The empty default remains for items that are neither City nor Province, including null
        // ones.
        String text = "";
        if (item instanceof City) {
            City city = (City) item;
            text = city.getCityname();
        } else if (item instanceof Province) {
            Province province = (Province) item;
            text = province.getSubtitle();
        }
        // Truncation runs once after both branches, so it covers either source; "" passes through
        // unchanged and a five-character name becomes its first four characters.
        if (text.length() > 4) {
            text = text.substring(0, 4);
        }
        tv.setText(text);
        return convertView;
    }

}
