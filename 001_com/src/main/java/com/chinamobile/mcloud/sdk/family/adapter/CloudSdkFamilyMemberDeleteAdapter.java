package com.chinamobile.mcloud.sdk.family.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.cloudsdkglide.load.resource.bitmap.RoundedCorners;
import com.bumptech.cloudsdkglide.load.resource.bitmap.g_2;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.family.R.ResourceIds;

import m2.c_2;
import m2.f_2;

/**
 * One row per family member, with a checkbox reflecting that member's isSelected flag.
 */
public class CloudSdkFamilyMemberDeleteAdapter extends RecyclerBaseAdapter<CloudMember, CloudSdkFamilyMemberDeleteAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CloudMember item = getItem(position);
        // Shows cloudNickName, falls back to nickname, and shows an empty name when both are
        // empty.
        String name = "";
        if (!TextUtils.isEmpty(item.cloudNickName)) {
            name = item.cloudNickName;
        } else if (!TextUtils.isEmpty(item.nickname)) {
            name = item.nickname;
        }
        holder.tvName.setText(name);
        // The checkbox and avatar are set on every bind because recycled rows keep the previous
        // member's state. The avatar loads from userImageURL with corners rounded by 23dp
        // converted to pixels, and the default user icon is passed to two of the chained calls.
        holder.checkBox.setChecked(item.isSelected);
        ((f_2) ((f_2) ((f_2) c_2.u(holder.itemView.getContext())
                .l(item.userImageURL)
                .i0(new g_2(),
                        new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 23))))
                .U(R.mipmap.icon_share_group_mycentre_user))
                .j(R.mipmap.icon_share_group_mycentre_user))
                .v0(holder.img);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.family.R.layout.item_family_delete_list, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tvName;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(ResourceIds.img);
            tvName = (TextView) itemView.findViewById(ResourceIds.tvName);
            checkBox = (CheckBox) itemView.findViewById(ResourceIds.checkbox);
        }
    }
}
