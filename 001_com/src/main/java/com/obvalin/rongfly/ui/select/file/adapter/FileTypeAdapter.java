package com.obvalin.rongfly.ui.select.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.FileInfo;
import com.obvalin.rongfly.ui.select.file.activity.FileTypeDetailActivity;

import java.util.List;

/**
 * The file kinds (a grid of names and icons, SelectFileActivity) or the files of one kind (a list
 * with ticks, FileTypeDetailActivity.selectedFiles).
 */
public class FileTypeAdapter extends BaseAdapter {

    private final Context context;
    private String[] names;
    private int[] icons;
    private List<FileInfo> files;

    public FileTypeAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.names = names;
        this.icons = icons;
    }

    public FileTypeAdapter(Context context, List<FileInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files != null ? files.size() : names.length;
    }

    @Override
    public Object getItem(int position) {
        return files != null ? files.get(position) : names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (files != null) {
            return bindFile(context, convertView, parent, files.get(position), FileTypeDetailActivity.selectedFiles);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rf_file_type_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_file_type_icon)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.tv_file_type_name)).setText(names[position]);
        return convertView;
    }

    static View bindFile(Context context, View row, ViewGroup parent, FileInfo info, List<FileInfo> selected) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.rf_file_chooser_item, parent, false);
        }
        FileChooserAdapter.bindIcon((ImageView) row.findViewById(R.id.file_chooser_item_icon), info);
        FileChooserAdapter.bindName(row, info);
        TextView size = row.findViewById(R.id.file_chooser_item_size);
        ImageView check = row.findViewById(R.id.file_chooser_item_check);
        if (info.getFileType() == 0) {
            size.setText("");
            check.setVisibility(View.GONE);
        } else {
            size.setText(FileChooserAdapter.sizeText(info));
            check.setVisibility(View.VISIBLE);
            check.setImageResource(selected.contains(info) ? R.drawable.rf_chat_editmessage_icon_selected
                    : R.drawable.rf_chat_editmessage_icon_unselected);
        }
        return row;
    }

    /** The kind's icon by the file's extension. */
    public static int iconOf(String name) {
        String lower = name == null ? "" : name.toLowerCase();
        if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$")) {
            return R.drawable.rf_file_type_img;
        } else if (lower.matches(".*\\.(mp3|amr|wav|aac|m4a|ogg)$")) {
            return R.drawable.rf_file_type_audio;
        } else if (lower.matches(".*\\.(mp4|3gp|avi|mkv|mov|rmvb)$")) {
            return R.drawable.rf_file_type_video;
        } else if (lower.endsWith(".apk")) {
            return R.drawable.rf_file_type_apk;
        } else if (lower.matches(".*\\.(zip|rar|7z|tar|gz)$")) {
            return R.drawable.rf_file_type_rar;
        }
        return R.drawable.rf_file_type_txtfile;
    }
}
