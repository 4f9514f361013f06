/*
 * Feeds AMap POI search results to a list view, one row per item, showing the title above the
 * snippet as the address. Row views are built in code on first use, recycled afterwards, and
 * refilled by finding the text views with ids 34 and 35. The list is fixed at construction,
 * because this adapter has no setter.
 */
package saf.framework.bae.wrt.API.Widget.CMap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.search.poisearch.PoiItem;

import java.util.List;

public class PoiResultAdapter4And extends BaseAdapter {
	private Context context;
	private List<PoiItem> poiItems = null;
	private LayoutInflater mInflater;

	public PoiResultAdapter4And(Context context, List<PoiItem> data) {
		this.context = context;
		this.poiItems = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null here; an empty list gives zero rows.
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the PoiItem, so callers read the item from their own
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			TextView name = new TextView(context);
			// Ids 34 and 35 are how a recycled row's text views are found again below.
			name.setId(34);
			name.setSingleLine();
			name.setPadding(15, 10, 0, 0);
			name.setGravity(Gravity.CENTER_VERTICAL);
			name.setTextSize(16);
			name.setTextColor(Color.BLACK);
			layout.addView(name, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			TextView address = new TextView(context);
			address.setId(35);
			address.setSingleLine();
			address.setTextColor(0xff464646);
			address.setPadding(15, 0, 0, 10);
			address.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(address, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			convertView = layout;
		}
		TextView name = (TextView) convertView.findViewById(34);
		TextView address = (TextView) convertView.findViewById(35);
		
		name.setText(poiItems.get(position).getTitle());
		// The snippet serves as the address; a null snippet shows the fallback "中国".
		String stradd = poiItems.get(position).getSnippet() != null ? poiItems.get(position).getSnippet(): "中国";
		address.setText("地址:" + stradd);
		return convertView;
	}

}
