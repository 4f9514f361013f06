package com.obvalin.rongfly.ui.select.picker.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvalin.rongfly.R;

/**
 * The picker's folder list, over the grid above its footer bar: a tap on the dimmed rest closes
 * it.
 */
public class FolderPopup extends PopupWindow {

    private final ListView listView;
    private final View marginView;

    public FolderPopup(Context context, BaseAdapter adapter) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rf_pop_folder, null);
        listView = (ListView) view.findViewById(R.id.lv_folder);
        listView.setAdapter(adapter);
        marginView = view.findViewById(R.id.margin);
        view.findViewById(R.id.mask_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The room left at the bottom for the footer bar. */
    public void setMargin(int margin) {
        ViewGroup.LayoutParams params = marginView.getLayoutParams();
        params.height = margin;
        marginView.setLayoutParams(params);
    }

    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
