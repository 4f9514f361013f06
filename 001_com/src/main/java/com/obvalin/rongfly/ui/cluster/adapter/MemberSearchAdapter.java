package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/** The members that a search of the group found; in select mode each row has its check mark. */
public class MemberSearchAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final List<RFGroupMemberBean> mList;
    private boolean selectMode;

    public MemberSearchAdapter(Context context, List<RFGroupMemberBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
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
        SearchViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_member_check_item_layout, parent, false);
            holder = new SearchViewHolder();
            holder.portrait = (InstrumentedDraweeView) view.findViewById(R.id.iv_group_member_check_portrait);
            holder.name = (TextView) view.findViewById(R.id.tv_group_member_check_name);
            holder.checkImage = (ImageView) view.findViewById(R.id.iv_group_member_check);
            view.setTag(holder);
        } else {
            holder = (SearchViewHolder) view.getTag();
        }
        GroupMemberAdapter3.bind(holder, mList.get(position), selectMode);
        return view;
    }

    public static class SearchViewHolder extends GroupMemberAdapter3.ViewHolder {
    }
}
