/*
 * Lists goods category names and highlights one chosen category. The chosen category is marked in
 * two ways: fixed colour values, and the row view's selected state, so state-dependent drawables
 * in the layout can respond. setGroupData replaces the list. setSelectedViewBg stores the chosen
 * entry and redraws all visible rows.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylalix.bean.resp.GoodsCategoryResp;
import com.cylalix.wicity.china.R;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsCategoryAdapter3 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GoodsCategoryResp> groupList;
    private Context c;
    /**
     * Compared by reference in getView, so it must be the same object that sits in groupList.
     */
    private GoodsCategoryResp selectedTag;// 点击组的tag
    public HotGoodsCategoryAdapter3(Context context) {
        inflater = LayoutInflater.from(context);
        groupList = new ArrayList<GoodsCategoryResp>();
        c = context;
    }

    public void setGroupData(List<GoodsCategoryResp> group) {
        this.groupList = group;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return groupList.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; the category TextView is
        // looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hotgoods_category_item, null);

        }
        TextView category = (TextView) convertView.findViewById(R.id.category);
        category.setText(groupList.get(position).categoryName);
        // Selected state and colours are set in both branches so a recycled row drops the previous
        // row's highlight.
        if (groupList.get(position) == selectedTag) {
            convertView.setSelected(true);
            convertView.setBackgroundColor(0xFFE9E9E9); // selected
            category.setTextColor(0xFFFEA937);
        } else {
            convertView.setSelected(false);
            convertView.setBackgroundColor(0xFFF9F9F9); // unselected
            category.setTextColor(0xFF000000);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView category;
    }

    /**
     * After the redraw, only the row whose entry is this exact object shows as selected; null
     * selects none.
     */
    public void setSelectedViewBg(GoodsCategoryResp tag) {
        selectedTag = tag;
        this.notifyDataSetChanged();
    }


}
