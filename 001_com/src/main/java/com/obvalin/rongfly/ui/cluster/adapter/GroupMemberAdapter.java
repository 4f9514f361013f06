package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.FrescoUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/**
 * The member grid of the group info screen: each member's portrait and name; the tiles of type 1
 * (add) and 2 (remove) show their sign. Each tile keeps its portrait view as the tag
 * R.id.iv_group_groupmember_portrait, which the screen reads on a tap.
 */
public class GroupMemberAdapter extends BaseAdapter {

    private final Context mContext;
    private List<RFGroupMemberBean> mList;

    public GroupMemberAdapter(Context context, List<RFGroupMemberBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setMemberList(List<RFGroupMemberBean> list) {
        this.mList = list;
        notifyDataSetChanged();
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
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_member_grid_item_layout, parent, false);
            view.setTag(R.id.iv_group_groupmember_portrait, view.findViewById(R.id.iv_group_groupmember_portrait));
        }
        RFGroupMemberBean member = mList.get(position);
        TextView name = (TextView) view.findViewById(R.id.tv_group_groupmember_name);
        if (member.type == 0) {
            RFUriInfo info = RFUriInfo.parse(member.getUri());
            name.setText(TextUtils.isEmpty(member.getDisplayName()) ? info.getTel() : member.getDisplayName());
        } else {
            name.setText(member.getDisplayName());
        }
        updatePortrait(view, position);
        return view;
    }

    /** Draws the portrait of the tile at position again (after the member's portrait came in). */
    public void updatePortrait(View view, int position) {
        if (view == null || position >= getCount()) {
            return;
        }
        InstrumentedDraweeView portrait = (InstrumentedDraweeView) view.getTag(R.id.iv_group_groupmember_portrait);
        RFGroupMemberBean member = mList.get(position);
        if (member.type == 1) {
            FrescoUtils.setImageUrl(portrait, "res:///" + R.drawable.rf_img_group_add_member);
        } else if (member.type == 2) {
            FrescoUtils.setImageUrl(portrait, "res:///" + R.drawable.rf_img_group_delete_member);
        } else {
            PortraitUtils.setPortrait(portrait, RFUriInfo.parse(member.getUri()));
        }
    }
}
