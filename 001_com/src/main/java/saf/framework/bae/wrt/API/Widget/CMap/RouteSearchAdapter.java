/*
 * Supplies list rows for a set of POI items, each row showing the item's title above a line with
 * its address.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydedex.mapapi.core.PoiItem;

import java.util.List;

public class RouteSearchAdapter extends BaseAdapter{
	private List<PoiItem> poiItems = null;
	private LayoutInflater mInflater;
	private Context context;
	public RouteSearchAdapter(Context context,List<PoiItem> poiItems) {
		this.context = context;
		this.poiItems=poiItems;
		mInflater = LayoutInflater.from(context);
	}
	public int getCount() {
		return poiItems.size();
	}
	public Object getItem(int position) {
		// Returns the position itself rather than the PoiItem, so callers must look the item up in
		// their own list.
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) { 
		 // A row is built only when no recycled view is passed in. A recycled row is reused, and
		 // only its texts are replaced.
		 if(convertView == null){
			 LinearLayout ll =new LinearLayout(context);
			 ll.setOrientation(LinearLayout.VERTICAL);
			 TextView tv= new TextView(context);
			 // Ids 34 and 35 are how the two text views are found again in a recycled row, so they
			 // must match the lookups below.
			 tv.setId(34);
			 tv.setSingleLine();
			 tv.setPadding(15, 10, 0, 0);
			 tv.setGravity(Gravity.CENTER_VERTICAL);
			 tv.setTextSize(16);
			 tv.setTextColor(Color.BLACK);
			 ll.addView(tv,new LinearLayout.LayoutParams(
		     LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			 TextView tv1 = new TextView(context);
			 tv1.setId(35);
			 tv1.setSingleLine();
			 tv1.setTextColor(0xff464646);
			 tv1.setPadding(15, 0, 0, 10);
			 tv1.setGravity(Gravity.CENTER_VERTICAL);
			 ll.addView(tv1,new LinearLayout.LayoutParams(
			 LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			 convertView = ll;
		 }
        TextView tv  = (TextView) convertView.findViewById(34);
        TextView tv1 = (TextView) convertView.findViewById(35);
        tv.setText(poiItems.get(position).getTitle());
        // A missing snippet falls back to the fixed text "中国" after the address label.
        tv1.setText("地址:" +(poiItems.get(position).getSnippet()==null?
        		"中国":poiItems.get(position).getSnippet()));
		return convertView;
	}
}
