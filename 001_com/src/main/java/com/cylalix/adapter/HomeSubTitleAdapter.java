/*
 * Single-row section that shows a fixed title and subtitle. getContentCount returns 1 and every
 * position reports view type 10. createMainViewHolder inflates the title layout for that type, and
 * bindMainViewHolder writes title and subtitle into its two text views.
 */
package com.cylalix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class HomeSubTitleAdapter extends HomeDelegateAdapter {

    private String title;
    private String subtitle;

    public HomeSubTitleAdapter(Context context, com.alibaba.android.vlayout.b_2 layoutHelper,
                               int spanCount, String title, String subtitle) {
        super(context, layoutHelper, spanCount);
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemViewType(int position) {
        return 10;
    }

    @Override
    public int getContentCount() {
        return 1;
    }

    @Override
    public HomeDelegateAdapter.MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            View v = LayoutInflater.from(context).inflate(R.layout.home_list_title_item, parent, false);
            return new HomeDelegateAdapter.MainViewHolder(v);
        }
        // Not reached in practice, because getItemViewType returns only 10.
        return super.createItemViewHolder(parent, viewType);
    }

    @Override
    public void bindMainViewHolder(HomeDelegateAdapter.MainViewHolder holder, int position) {
        if (getItemViewType(position) == 10) {
            // The views are found from itemView on each bind, since MainViewHolder caches no child
            // views.
            TextView titleTv = (TextView) holder.itemView.findViewById(R.id.tv_column_name);
            TextView subTv = (TextView) holder.itemView.findViewById(R.id.tv_column_subhead);

            titleTv.setText(title);
            subTv.setText(subtitle);
        }
    }

}
