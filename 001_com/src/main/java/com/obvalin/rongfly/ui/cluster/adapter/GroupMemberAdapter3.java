package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.portrait.utils.PortraitUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.util.List;

/**
 * The group's members to choose one from (a new owner, a member to remove): portrait, name (the
 * number when it has none) and a check mark that follows the member's isChecked.
 */
public class GroupMemberAdapter3 extends BaseAdapter {

    protected final Context mContext;
    protected final List<RFGroupMemberBean> mList;

    public GroupMemberAdapter3(Context context, List<RFGroupMemberBean> list) {
        this.mContext = context;
        this.mList = list;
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
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_member_check_item_layout, parent, false);
            holder = new ViewHolder();
            holder.portrait = (InstrumentedDraweeView) view.findViewById(R.id.iv_group_member_check_portrait);
            holder.name = (TextView) view.findViewById(R.id.tv_group_member_check_name);
            holder.checkImage = (ImageView) view.findViewById(R.id.iv_group_member_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bind(holder, mList.get(position), true);
        return view;
    }

    static void bind(ViewHolder holder, RFGroupMemberBean member, boolean selectMode) {
        RFUriInfo info = RFUriInfo.parse(member.getUri());
        PortraitUtils.setPortrait(holder.portrait, info);
        holder.name.setText(TextUtils.isEmpty(member.getDisplayName()) ? info.getTel() : member.getDisplayName());
        holder.checkImage.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.checkImage.setImageResource(member.isChecked ? R.drawable.rf_chat_editmessage_icon_selected
                : R.drawable.rf_chat_editmessage_icon_unselected);
    }

    public static class ViewHolder {
        InstrumentedDraweeView portrait;
        TextView name;
        public ImageView checkImage;
    }
}
