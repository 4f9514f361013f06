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
import com.obvalin.rongfly.core.modules.session.message.RFFileMessage;
import com.obvalin.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * The files sent in a chat: kind, name, size and day; in select mode each row has its check
 * mark, following the file's isChecked.
 */
public class FileMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<RFFileMessage> files;
    private boolean selectMode;

    public FileMessageAdapter(Context context, List<RFFileMessage> files) {
        this.context = context;
        this.files = files;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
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
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.rf_chat_file_item_layout, parent, false);
        }
        RFFileMessage file = files.get(position);
        ((ImageView) row.findViewById(R.id.iv_chat_file_icon)).setImageResource(FileTypeAdapter.iconOf(file.fileName));
        ((TextView) row.findViewById(R.id.tv_chat_file_name)).setText(file.fileName);
        ((TextView) row.findViewById(R.id.tv_chat_file_info)).setText(FileUtil.formatSize(file.size) + "  "
                + DateUtil.getDefaultYearMonthDayTime(new Date(file.time)));
        ImageView check = (ImageView) row.findViewById(R.id.iv_chat_file_check);
        check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        check.setImageResource(file.isChecked ? R.drawable.rf_chat_editmessage_icon_selected
                : R.drawable.rf_chat_editmessage_icon_unselected);
        return row;
    }
}
