/*
 * Shows family members as a grid of five screen-width-derived square tiles, each with an avatar
 * and a name. Relation -2 draws an add button, -3 draws a delete button, and any other value loads
 * the member's avatar through Glide, cropped into a circle. A relation of 0 also places a leader
 * icon beside the name.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.family.R;

import com.bumptech.glide.Glide;

public class FamilyMembersAdapter extends RecyclerBaseAdapter<CloudMember, FamilyMembersAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CloudMember item = getItem(position);
        String memberName;
        // The name falls back from cloudNickName to nickname, and finally to an empty string when
        // both are empty or null.
        if (!TextUtils.isEmpty(item.cloudNickName)) {
            memberName = item.cloudNickName;//群昵称
        } else if (!TextUtils.isEmpty(item.nickname)) {
            memberName = item.nickname;
        } else {
            memberName = "";
        }

        // 是否是群主
        boolean isLeader = item.relation == 0;
        // The leader icon is set or cleared on every bind, so a recycled tile never keeps it by
        // mistake.
        holder.tvName.setText(memberName);
        holder.tvName.setCompoundDrawables(isLeader ? holder.drawable : null, null, null, null);

        // Both -2 and -3 use blue text and a fixed icon. Every other relation is treated as a real
        // member, with dark text and a loaded avatar.
        if (item.relation == -2) {
            // 添加成员
            holder.imgContent.setImageResource(R.mipmap.icon_share_group_addfriend_groupsetting);
            holder.tvName.setTextColor(Color.parseColor("#0060E6"));
        } else if (item.relation == -3) {
            // 删除
            holder.imgContent.setImageResource(R.mipmap.icon_share_group_setting_removefriend);
            holder.tvName.setTextColor(Color.parseColor("#0060E6"));
        } else {
            // 群成员
            holder.tvName.setTextColor(Color.parseColor("#001026"));
            // The corner radius is half the image width, and the image is square, so the avatar is
            // cropped into a circle.
            Glide.with(holder.itemView.getContext())
                    .load(item.userImageURL).transform(new CenterCrop(), new RoundedCorners(holder.imgContent.getLayoutParams().width / 2))
                    .placeholder(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .error(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .into(holder.imgContent);
        }
    }

    @NonNull
    @Override
    public FamilyMembersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_member, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Drawable drawable;
        private ImageView imgContent;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_host_group);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            int screenWith = SystemUtil.getScreenWith(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Example: on a 1080 px screen where dip2px(120) returns 360, each tile is (1080 -
            // 360) / 5 = 144 px wide.
            layoutParams.width = (screenWith - SystemUtil.dip2px(itemView.getContext(), 120)) / 5;
            imgContent = itemView.findViewById(R.id.imgContent);
            tvName = itemView.findViewById(R.id.tvName);
            // The image is given the tile's width for both sides, which keeps it square and makes
            // the half-width corner radius in onBindViewHolder produce a circle.
            imgContent.getLayoutParams().width = layoutParams.width;
            imgContent.getLayoutParams().height = layoutParams.width;
        }
    }
}
