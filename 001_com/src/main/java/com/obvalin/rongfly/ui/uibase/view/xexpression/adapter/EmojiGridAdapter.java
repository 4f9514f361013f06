package com.obvalin.rongfly.ui.uibase.view.xexpression.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.ui.uibase.view.xexpression.bean.ExpressionBean;

import java.util.List;

/**
 * A page of emojis: one cell an emoji, showing its text (type 1 the Unicode faces, type 2 the
 * app's codes, in smaller type); on the call overlay the text is white.
 */
public class EmojiGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ExpressionBean> emojis;
    private final int type;
    private final boolean transparent;

    public EmojiGridAdapter(Activity activity, List<ExpressionBean> emojis, int type, boolean transparent) {
        this.activity = activity;
        this.emojis = emojis;
        this.type = type;
        this.transparent = transparent;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public ExpressionBean getItem(int position) {
        return emojis.get(position);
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
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    Math.round(activity.getResources().getDisplayMetrics().density * 44)));
            cell.setTextSize(type == 1 ? 24 : 12);
            cell.setTextColor(transparent ? Color.WHITE : Color.DKGRAY);
        }
        cell.setText(getItem(position).getCode());
        return cell;
    }
}
