/*
 * Adapts a list of strings to rows of text with a checkbox, where only the row at selectedIndex is
 * checked. setItems swaps in a new list and clamps the index. Both setters call
 * notifyDataSetChanged so the shown rows redraw.
 */
package app.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class ReportSpinnerAdapter extends BaseAdapter {

	private List<String> items;
	private Context context;
	private LayoutInflater inflater;
	private int selectedIndex = 0;
	
	public ReportSpinnerAdapter(Context c)
	{
		context = c;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<String>();
	}
	
	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setItems(List<String> items, int selectedIndex) {
		this.items = items;
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		// Clamps into range: with 3 items, 5 becomes 2 and -4 becomes 0; an empty list gives -1,
		// which checks no row.
		this.selectedIndex = selectedIndex >= items.size() ? this.items.size() -1 : selectedIndex;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedIndex(int selectedIndex) {
		// Stored without clamping; a value outside the list checks no row.
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when setItems replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled: a view is inflated only when none is passed in, and its child views
		// are cached in a ViewHolder tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.appreport_spiner_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(com.zendarel.vrbt.R.id.tv_content);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(com.zendarel.vrbt.R.id.checkbox);			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String txt = (String)getItem(position);
		viewHolder.textView.setText(txt);
		
		// Both states are set because a recycled view keeps the check from its previous row.
		if (position == selectedIndex) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView textView;
		public CheckBox checkBox;
	}
}
