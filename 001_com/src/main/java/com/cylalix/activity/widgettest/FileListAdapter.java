/*
 * Adapts a list of File objects for a file browser, showing each row's name with a folder or file
 * icon. When the listing is not at the root, the entry at position 0 is drawn as the up-one-level
 * row instead of by its name, so the caller must put the parent directory there.
 */
package com.cylalix.activity.widgettest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import java.io.File;
import java.util.List;

class FileListAdapter extends ArrayAdapter<File> {
	private LayoutInflater mInflater;
	private Bitmap mIconDir;
	private Bitmap mIconUpDir;
	private Bitmap mIconWidget;
	boolean isRoot;
	
	public FileListAdapter(Context context, int textViewResourceId,
			List<File> objects,boolean isRoot) {
		super(context, textViewResourceId, objects);

		this.isRoot = isRoot;
		mInflater = LayoutInflater.from(context);
		// The three icons are decoded once here and shared by every row.
		mIconDir = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_arrow_open_deep_normal);
		mIconUpDir = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.icon_arrow_open_pressed);
		mIconWidget = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.btn_back_normal);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		view = mInflater.inflate(R.layout.file_manager_list_item, null);
		TextView title = (TextView) view
				.findViewById(R.id.file_title);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);

		File file = getItem(position);
		// Example: with isRoot false and [parent, sub/, a.xml], the rows show up_dir, then sub
		// with the folder icon, then a.xml with the file icon.
		if (position == 0 && !isRoot) {
			title.setText(R.string.up_dir);
			icon.setImageBitmap(mIconUpDir);
		} else {
			title.setText(file.getName());
			icon.setImageBitmap(file.isDirectory() ? mIconDir
					: mIconWidget);
		}

		return view;
	}
}
