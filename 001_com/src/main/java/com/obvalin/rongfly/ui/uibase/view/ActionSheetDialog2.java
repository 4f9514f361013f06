package com.obvalin.rongfly.ui.uibase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A menu of rows (a name with its icon) that drops down under a view, such as a title bar's; a
 * tap on a row closes it and tells the listener the row's index.
 */
public class ActionSheetDialog2 {

    /**
     * Told of the row tapped: by its index (onItemClick(int)), or as a list item click, which
     * hands on to the index form.
     */
    public interface OnItemClickListener extends AdapterView.OnItemClickListener {
        default void onItemClick(int which) {
        }

        @Override
        default void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            onItemClick(which);
        }
    }

    private final Context context;
    private final PopupWindow popup;
    private final ListView list;

    public ActionSheetDialog2(Context context) {
        this.context = context;
        list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        popup = new PopupWindow(list, Math.round(context.getResources().getDisplayMetrics().density * 180),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void setItems(final String[] names, final int[] iconIds, final OnItemClickListener listener) {
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                if (iconIds != null && position < iconIds.length && iconIds[position] != 0) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[position], 0, 0, 0);
                    row.setCompoundDrawablePadding(Math.round(context.getResources().getDisplayMetrics().density * 8));
                }
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setMenuItems(String[] names, int[] iconIds, OnItemClickListener listener) {
        setItems(names, iconIds, listener);
    }

    public void showAsDropDown(View anchor) {
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }

    /** Shown in the middle of the screen, where no anchor is given. */
    public void show() {
        popup.showAtLocation(((android.app.Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
