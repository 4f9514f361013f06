package com.obvalin.rongfly.ui.select.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.FileInfo;
import com.obvalin.rongfly.ui.select.file.activity.FileChooserActivity;

import java.util.List;

/** A folder's entries: sub-folders to open, files to tick (FileChooserActivity.selectedFiles). */
public class FileChooserAdapter extends BaseAdapter {

    private final Context context;
    private final List<FileInfo> files;

    public FileChooserAdapter(Context context, List<FileInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return FileTypeAdapter.bindFile(context, convertView, parent, files.get(position),
                FileChooserActivity.selectedFiles);
    }

    static String sizeText(FileInfo info) {
        return FileUtil.formatSize(info.getSize());
    }

    static void bindIcon(ImageView icon, FileInfo info) {
        icon.setImageResource(info.getFileType() == 0 ? R.drawable.rf_file_type_folder : FileTypeAdapter.iconOf(info.getFileName()));
    }

    static void bindName(View row, FileInfo info) {
        ((TextView) row.findViewById(R.id.file_chooser_item_name)).setText(info.getFileName());
    }
}
