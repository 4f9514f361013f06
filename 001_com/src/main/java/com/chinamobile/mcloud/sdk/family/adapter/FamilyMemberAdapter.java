/*
 * Shows a narrow strip of member avatars with names. The caller sets a display limit and the
 * family's total member count, and these decide whether the tile at the limit becomes a "更多" tile
 * with a dot indicator instead of a member. A relation of 0 adds a leader icon beside the name,
 * and a relation of -2 turns the entry into an add-member button with blue text. Other entries get
 * a rounded Glide avatar, loaded from the URL only when account info is present.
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

public class FamilyMemberAdapter extends RecyclerBaseAdapter<CloudMember, FamilyMemberAdapter.ViewHolder> {
    /**
     * 家庭总成员
     */
    private int mMemberTotalCount;
    /**
     * 显示成员的数量上限
     */
    private int showMemberLimit;

    /**
     * Total members in the family, which can exceed the number of items in the list. It is
     * compared with showMemberLimit to decide whether a "更多" tile is needed.
     */
    public void setMemberTotalCount(int memberTotalCount) {
        this.mMemberTotalCount = memberTotalCount;
    }

    /**
     * The tile count at which the last visible slot turns into "更多". Until it is set it stays 0,
     * and then position showMemberLimit - 1 is -1, so no tile qualifies.
     */
    public void setShowMemberLimit(int showMemberLimit) {
        this.showMemberLimit = showMemberLimit;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CloudMember item = getItem(position);
        // Example: with showMemberLimit 7, 8 items and mMemberTotalCount 10, position 6 is not the
        // last item and 10 > 6, so it becomes "更多". With only 7 items, position 6 is the last one,
        // so it is drawn as a normal member.
        boolean isMore = (position == showMemberLimit - 1 && position != getItemCount() - 1) && mMemberTotalCount > showMemberLimit - 1;
        String memberName;
        String memberAvatar = "";
        if (isMore) {
            memberName = "更多";
            holder.tvName.setCompoundDrawables(null, null, null, null);
            holder.layoutPoint.setVisibility(View.VISIBLE);
        } else {
            holder.layoutPoint.setVisibility(View.GONE);
            // The name falls back from cloudNickName (when non-empty) to nickname (when non-null)
            // to an empty string. The leader icon is set only in this branch.
            memberName = !TextUtils.isEmpty(item.cloudNickName) ? item.cloudNickName : (item.nickname != null ? item.nickname : "");
            // 是否是群主
            boolean isLeader = item.relation == 0;
            holder.tvName.setCompoundDrawables(isLeader ? holder.drawable : null, null, null, null);
        }
        // 是否是加号节点
        boolean isAdd = -2 == item.relation;

        // isAdd is read from the item even on the "更多" tile, so an add entry at that position
        // keeps its blue text and add icon.
        holder.tvName.setText(memberName);
        holder.tvName.setTextColor(Color.parseColor(isAdd ? "#0060E6" : "#001026"));
        // 添加成员或默认头像
        if (isAdd) {
            // The Glide target is cleared so a pending avatar load from a recycled holder cannot
            // overwrite the add icon. The compound drawable is also cleared, so no leader icon
            // shows on the add button.
            Glide.with(holder.itemView.getContext()).clear(holder.imgContent);
            holder.imgContent.setImageResource(R.mipmap.icon_share_group_addfriend_groupsetting);
            holder.tvName.setCompoundDrawables(null, null, null, null);
        } else {
            // The avatar URL is used only when commonAccountInfo is non-null. Otherwise the empty
            // string set at the top is passed to Glide.
            if (item.commonAccountInfo != null) {
                memberAvatar = item.userImageURL;
            }
            Glide.with(holder.itemView.getContext())
                    .load(memberAvatar).transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 17)))
                    .placeholder(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .error(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .into(holder.imgContent);
        }
    }

    @NonNull
    @Override
    public FamilyMemberAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_family_member, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private Drawable drawable;
        private ImageView imgContent;
        private TextView tvName;
        private View layoutPoint;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Bounds are set once from the drawable's minimum size, because setCompoundDrawables
            // does not size drawables itself.
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.icon_host_group);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            int screenWith = SystemUtil.getScreenWith(itemView.getContext());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Each tile is one seventh of the screen width after subtracting dip2px(116). For
            // example, a 1080 px screen where dip2px(116) returns 348 gives (1080 - 348) / 7 = 104
            // px.
            layoutParams.width = (screenWith - SystemUtil.dip2px(itemView.getContext(), 116)) / 7;
            imgContent = itemView.findViewById(R.id.imgContent);
            layoutPoint = itemView.findViewById(R.id.layoutPoint);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
