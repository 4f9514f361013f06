package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/**
 * The groups (my groups, or those a search found): the group's portrait, its name and, outside
 * search mode, its member count.
 */
public class ClusterListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<RFGroupListBean> mList;
    private boolean searchMode;

    public ClusterListAdapter(Context context, List<RFGroupListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /** Empties the list shown. */
    public void clearData() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /** The screen goes: the adapter lets go of its list. */
    public void release() {
        mList = null;
    }

    public void destroy() {
        release();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_member_check_item_layout, parent, false);
            view.findViewById(R.id.iv_group_member_check).setVisibility(View.GONE);
        }
        RFGroupListBean group = mList.get(position);
        InstrumentedDraweeView portrait = (InstrumentedDraweeView) view.findViewById(R.id.iv_group_member_check_portrait);
        FrescoUtils.setImageUrl(portrait, "res:///" + R.drawable.rf_img_group_portrait_default);
        String name = group.getGroupName() == null ? "" : group.getGroupName();
        ((TextView) view.findViewById(R.id.tv_group_member_check_name))
                .setText(searchMode || group.getNumber() <= 0 ? name : name + "(" + group.getNumber() + ")");
        return view;
    }
}
