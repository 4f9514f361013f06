package com.obvalin.rongfly.ui.select.picker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.select.picker.ImagePickerConfig;
import com.obvalin.rongfly.ui.select.picker.bean.ImageFolder;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

/** The picture folders: each row its cover, name and count, the folder shown marked. */
public class FolderAdapter extends BaseAdapter {

    private final Activity activity;
    private List<ImageFolder> folders;
    private int selectIndex;

    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        this.folders = folders == null ? new ArrayList<ImageFolder>() : folders;
    }

    public void refreshData(List<ImageFolder> folders) {
        this.folders = folders == null ? new ArrayList<ImageFolder>() : folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public ImageFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.rf_adapter_folder_list_item, parent, false);
        }
        ImageFolder folder = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folder.name);
        ((TextView) convertView.findViewById(R.id.tv_image_count)).setText(
                activity.getString(R.string.folder_image_count, folder.images == null ? 0 : folder.images.size()));
        if (folder.cover != null) {
            int size = activity.getResources().getDimensionPixelSize(R.dimen.rf_picker_folder_cover_size);
            ImagePickerConfig.getInstance().getImageLoader().displayImage(activity, folder.cover.path,
                    (InstrumentedDraweeView) convertView.findViewById(R.id.iv_cover), size);
        }
        convertView.findViewById(R.id.iv_folder_check).setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        if (this.selectIndex != selectIndex) {
            this.selectIndex = selectIndex;
            notifyDataSetChanged();
        }
    }
}
