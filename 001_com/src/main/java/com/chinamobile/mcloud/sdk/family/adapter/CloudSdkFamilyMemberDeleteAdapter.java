/*
 * Binds family members into rows with an avatar, a display name and a check box for choosing
 * members to delete. Items come from RecyclerBaseAdapter through getItem. Each row's check state
 * is read from the member's isSelected field.
 */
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

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.R;

import com.bumptech.glide.Glide;

public class CloudSdkFamilyMemberDeleteAdapter extends RecyclerBaseAdapter<CloudMember, CloudSdkFamilyMemberDeleteAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The base class's binding runs first.
        super.onBindViewHolder(holder, position);
        CloudMember item = getItem(position);
        // The name uses cloudNickName, then nickname, and falls back to an empty string when both
        // are empty.
        String name = "";
        if (!TextUtils.isEmpty(item.cloudNickName)) {
            name = item.cloudNickName;
        } else if (!TextUtils.isEmpty(item.nickname)) {
            name = item.nickname;
        }
        holder.tvName.setText(name);
        // Only shows the stored state. No check listener is attached in this bind.
        holder.checkBox.setChecked(item.isSelected);
        // The avatar is center-cropped with 23 dp corners, converted to pixels for this context.
        // The same icon is used as the placeholder and on error.
        Glide.with(holder.itemView.getContext())
                .load(item.userImageURL)
                .transform(new CenterCrop(),
                        new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 23)))
                .placeholder(R.mipmap.icon_share_group_mycentre_user)
                .error(R.mipmap.icon_share_group_mycentre_user)
                .into(holder.img);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from the family module's R, while the view IDs are looked up through
        // the common R.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.chinamobile.mcloud.sdk.family.R.layout.item_family_delete_list, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tvName;
        private CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
