/*
 * Feeds Baidu POI search results to a list view, one row per item, with the name above the
 * address. Rows are built in code rather than inflated. getView creates a vertical LinearLayout
 * with two TextViews only when no recycled view is passed in. It then finds them by ids 34 and 35
 * and fills them for the given position.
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

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/*
 * the class aim to show all poi search result
 */
public class PoiResultAdapter extends BaseAdapter {
	private Context context;
	private List<PoiInfo> poiItems = null;
	private LayoutInflater mInflater;
	
	public PoiResultAdapter(Context context, List<PoiInfo> data) {
		this.context = context;
		this.poiItems = data;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * This only swaps the list. The list view redraws only after notifyDataSetChanged is called.
	 */
	public void setData(List<PoiInfo> data) {
		this.poiItems = data;
	}

	@Override
	public int getCount() {
		// The list must not be null here; an empty list gives zero rows.
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PoiInfo, so callers must index their own list to get the
		// item.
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
			// Fixed ids let findViewById locate the two text views in a recycled row; they only
			// need to be unique within the row.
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
		
		name.setText(poiItems.get(position).name);
		// A null address is shown as the fallback "中国", so the row reads "地址:中国".
		String stradd = poiItems.get(position).address != null ? poiItems.get(position).address: "中国";
		address.setText("地址:" + stradd);
		return convertView;
	}

}
