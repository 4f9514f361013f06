/*
 * Builds the cells for a list of ColumnSchema entries, each with a circular background, an icon
 * and the column name. setDate swaps in the backing list, and getCount and getView read from it.
 * getView picks a background by position modulo 4 from drawables that Tools loads once in the
 * constructor. Four fixed names get bundled icons; any other entry loads its logo URL
 * asynchronously or falls back to a default icon.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.util.Tools;
import com.cylalix.views.WebImageView;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class NativeLifeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list. After setDate it is the caller's own list, and if null is passed
     * getCount reports zero rows.
     */
    private List<ColumnSchema> lsit;
    /**
     * Indexed by position % 4 in getView, so it must hold at least four entries.
     */
    private ArrayList<Drawable> drawables;
    /**
     * Being static, one field is shared by every instance of the adapter. getView reassigns it on
     * each call before reading it.
     */
    private static ViewHolder holder;
    private List<Integer> colorList;

    public NativeLifeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        lsit = new ArrayList<ColumnSchema>();
        drawables = Tools.getCircleResouces(context);
        colorList = Tools.getColorResouces(context);
    }

    /**
     * When the held list is a different, non-empty list, its contents are cleared first. The
     * adapter then keeps a reference to the given list and asks attached views to redraw, so later
     * changes the caller makes to that list appear on the next refresh.
     */
    public void setDate(List<ColumnSchema> list) {
        if (lsit != null && lsit != list && lsit.size() > 0) {
            lsit.clear();
        }
        this.lsit = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.lsit == null ? 0 : lsit.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lsit.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views are cached in a ViewHolder set as the view's
        // tag. A recycled row gets its holder back from the tag, so findViewById runs once per
        // inflated view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.native_life_item, null);
            holder.iamgeview = (WebImageView) convertView.findViewById(R.id.left_btn);
            holder.goodsName = (TextView) convertView.findViewById(R.id.buss_name);
            holder.imgbg = (LinearLayout) convertView.findViewById(R.id.imgbg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {

            // The background cycles through the drawables by position. For example, position 5
            // gives 5 % 4 = 1, the second drawable.
            holder.imgbg.setBackgroundDrawable(drawables.get(position % 4));
            String name = lsit.get(position).getColumname();
            // The comparisons call equals on the constants, so a null name matches none of them
            // and goes to the logo branch.
            if ("\u4ea4\u901a\u51fa\u884c".equals(name)) {
                holder.iamgeview.setImageResource(R.drawable.icon_column_jtcx);
            } else if ("\u533b\u7597\u4fdd\u5065".equals(name)) {
                holder.iamgeview.setImageResource(R.drawable.icon_column_ylbj);
            } else if ("\u653f\u52a1\u751f\u6d3b".equals(name)) {
                holder.iamgeview.setImageResource(R.drawable.icon_column_zwsh);
            } else if ("\u6c42\u804c\u6559\u80b2".equals(name)) {
                holder.iamgeview.setImageResource(R.drawable.icon_column_qzjy);
            } else {
                // TextUtils.isEmpty is true for both null and an empty URL, and either case shows
                // the default column icon.
                String url = lsit.get(position).getModernlogo();
                if (TextUtils.isEmpty(url)) {
                    holder.iamgeview.setImageResource(R.drawable.icon_column_x);
                } else {
                    holder.iamgeview.setURLAsync(url);
                }
            }
            holder.goodsName.setText(name);
            holder.goodsName.setTextColor(Color.parseColor("#8a8a8a"));
            // The tag on the name view follows the same position % 4 cycle as the background. For
            // example, position 6 gives 2 and the tag "red".
            if (position % 4 == 0) {
                holder.goodsName.setTag("green");
            } else if (position % 4 == 1) {
                holder.goodsName.setTag("blue");
            } else if (position % 4 == 2) {
                holder.goodsName.setTag("red");
            } else if (position % 4 == 3) {
                holder.goodsName.setTag("yellow");
            }

        }
        return convertView;
    }

    private class ViewHolder {
        WebImageView iamgeview;
        TextView goodsName;
        LinearLayout imgbg;
    }
}
