package com.obvalin.rongfly.ui.uibase.view.xexpression.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.core.modules.session.model.VemoticonBean;

import java.util.List;

/** A page of a face package: one cell a face, showing its text. */
public class FaceGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<VemoticonBean> faces;
    private final boolean transparent;

    public FaceGridAdapter(Activity activity, List<VemoticonBean> faces, boolean transparent) {
        this.activity = activity;
        this.faces = faces;
        this.transparent = transparent;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public VemoticonBean getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(transparent ? Color.WHITE : Color.DKGRAY);
        }
        cell.setText(getItem(position).text);
        return cell;
    }
}
