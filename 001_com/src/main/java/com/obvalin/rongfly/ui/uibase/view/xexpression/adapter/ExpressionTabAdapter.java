package com.obvalin.rongfly.ui.uibase.view.xexpression.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionGroupBean;

import java.util.List;

/**
 * The panel's tabs: one a group, named; the chosen tab has the darker background (on the call
 * overlay, a light one).
 */
public class ExpressionTabAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExpressionGroupBean> groups;
    private final boolean overlayVoWifi;

    public ExpressionTabAdapter(Context context, List<ExpressionGroupBean> groups, boolean overlayVoWifi) {
        this.context = context;
        this.groups = groups;
        this.overlayVoWifi = overlayVoWifi;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public ExpressionGroupBean getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tab = (TextView) convertView;
        if (tab == null) {
            int width = Math.round(context.getResources().getDisplayMetrics().density * 56);
            tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.MATCH_PARENT));
        }
        ExpressionGroupBean group = getItem(position);
        tab.setText(group.getName());
        tab.setTextColor(overlayVoWifi ? Color.WHITE : Color.DKGRAY);
        int selected = overlayVoWifi ? 0x33FFFFFF : 0xFFDDDDDD;
        tab.setBackgroundColor(group.isSelected() ? selected : Color.TRANSPARENT);
        return tab;
    }
}
