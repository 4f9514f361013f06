/*
 * Feeds a five-column grid that holds an invite-more tile at position 0 followed by members,
 * limited to five cells, which is a single row. getItemViewType marks position 0 as invite-more,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps grid position p to
 * list item p - 1. Both holder kinds get the same square avatar size, computed once from the
 * screen width in the constructor. Invite-more taps go to the
 * OnGroupMemberGridViewItemClickListener registered by the owning view.
 */
package com.chinamobile.mcloud.sdk.sharegroup.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.base.data.McsHeadPortrait;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkGlideUtils;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.sharegroup.R;

public class CloudSdkGroupMemberGridViewAdapter extends RecyclerBaseAdapter<McsGroupMember, CloudSdkGroupMemberGridViewAdapter.GroupMemberGridViewViewHolder> {

    private int maxMemberCountForGroup;

    /** Item header **/
    private static final int HEADER_COUNT = 1;

    /** 设置最多显示 item 的数量 **/
    private static final int MAX_DISPLAY_ITEM_COUNT = 5;

    /**
     * isAdmin value that makes the crown visible on a member tile.
     */
    private static final int LABEL_LEADER = 1;

    /**
     * Must match the grid's span count, since the avatar width splits the row by this number.
     */
    private static final int SPAN_ITEM_COUNT = 5;

    /**
     * Five tiles leave four gaps, which is why the constructor multiplies this by SPAN_ITEM_COUNT
     * - 1.
     */
    private static final int RECYCLER_VIEW_ITEM_MARGIN = 29;
    private static final int RECYCLER_VIEW_PADDING_LEFT = 14;
    private static final int RECYCLER_VIEW_PADDING_RIGHT = 14;


    private Context context;
    private int itemAvatarWidth;

    public CloudSdkGroupMemberGridViewAdapter(Context context) {
        this.context = context;
        // Subtracts four gaps of 29 plus 14 on each side, 144 in all, converted by
        // SystemUtil.dip2px, from the screen width, then splits the rest into five with integer
        // division; e.g. a width of 1080 and a converted 432 give (1080 - 432) / 5 = 129.
        itemAvatarWidth = (SystemUtil.getScreenWith(context)
                - SystemUtil.dip2px(context, ((SPAN_ITEM_COUNT - 1) * RECYCLER_VIEW_ITEM_MARGIN + RECYCLER_VIEW_PADDING_LEFT + RECYCLER_VIEW_PADDING_RIGHT)) ) / SPAN_ITEM_COUNT;
    }

    private static final int TYPE_MEMBER_ITEM = 1001;

    private static final int TYPE_INVITE_MORE_ITEM = 1000;


    @Override
    public int getItemCount() {
        // One cell is kept for the invite-more tile even with null data; e.g. 3 members give 4
        // cells, while 10 members give 11, cut to 5 below, so at most four members show.
        int realCount = getData() != null ? getData().size() + HEADER_COUNT : HEADER_COUNT;
        return realCount > MAX_DISPLAY_ITEM_COUNT ? MAX_DISPLAY_ITEM_COUNT : realCount;
    }


    private boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)){
            return TYPE_INVITE_MORE_ITEM;
        } else {
            return TYPE_MEMBER_ITEM;
        }
    }

    public void setMaxMemberCountForGroup(int num) {
        this.maxMemberCountForGroup = num;
    }

    public interface OnGroupMemberGridViewItemClickListener {
        void onInviteMoreItemClick();
    }

    private OnGroupMemberGridViewItemClickListener onGroupMemberGridViewClickListener;

    public void setOnGroupMemberGridViewItemClickListener(OnGroupMemberGridViewItemClickListener onGroupMemberGridViewClickListener) {
        this.onGroupMemberGridViewClickListener = onGroupMemberGridViewClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberGridViewViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The instanceof check stops a holder of the wrong type at a member position from being
        // cast.
        if (!isHeader(position) && holder instanceof GroupMemberViewHolder) {

            // Member Item
            GroupMemberViewHolder groupMemberViewHolder = (GroupMemberViewHolder) holder;

            // Position 0 is the invite-more tile, so member i sits at position i + 1; e.g.
            // position 2 binds getItem(1).
            McsGroupMember mcsGroupMember = getItem(position - 1);
            String nickName = mcsGroupMember.nickName;
            // Names that CloudSdkStringUtil.isPhoneNumber accepts are masked with "*" by
            // fuzzySensitiveText; other names show as they are.
            groupMemberViewHolder.tvName.setText(CloudSdkStringUtil.isPhoneNumber(nickName) ? CloudSdkStringUtil.fuzzySensitiveText(nickName, "*") : nickName);
            McsHeadPortrait headPortrait = mcsGroupMember.headPortrait;
            // A missing head portrait passes an empty URL together with the
            // icon_share_group_mycentre_user resource.
            CloudSdkGlideUtils.loadCropImages(context,
                    headPortrait != null ? headPortrait.portraitUrl : "",
                    groupMemberViewHolder.ivAvatar , R.mipmap.icon_share_group_mycentre_user);

            // CREATOR/Host
            groupMemberViewHolder.ivCrown.setVisibility(LABEL_LEADER == mcsGroupMember.isAdmin ? View.VISIBLE : View.GONE);

        } else if (holder instanceof InviteMoreViewHolder) {
            InviteMoreViewHolder inviteMoreViewHolder = (InviteMoreViewHolder) holder;
            // Re-enables the views and sets a fresh listener on every bind, because a recycled
            // holder keeps whatever state it had last.
            inviteMoreViewHolder.llInviteMore.setEnabled(true);
            inviteMoreViewHolder.ivInviteMore.setEnabled(true);
            inviteMoreViewHolder.tvInviteMore.setEnabled(true);
            // 邀请更多
            inviteMoreViewHolder.llInviteMore.setOnClickListener(view -> {
                // Forwards the tap only when a listener is set; the grid view relays it on to its
                // own listener.
                if (onGroupMemberGridViewClickListener != null) {
                    onGroupMemberGridViewClickListener.onInviteMoreItemClick();
                }
            });
        }
    }

    public interface OnInviteMoreItemClickListener {
        void onInviteMoreItemClick();
    }

    @NonNull
    @Override
    public GroupMemberGridViewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_MEMBER_ITEM gets the invite-more layout.
        return viewType != TYPE_MEMBER_ITEM ? createInviteMoreViewHolder(parent) : createGroupMemberViewHolder(parent);
    }

    private GroupMemberViewHolder createGroupMemberViewHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView attaches the item itself, while the parent still
        // supplies the layout params.
        View root = LayoutInflater.from(context).inflate(R.layout.item_share_group_setting_member_item, parent, false);
        return new GroupMemberViewHolder(root, itemAvatarWidth);
    }

    private InviteMoreViewHolder createInviteMoreViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_share_group_setting_member_invite_more, parent, false);
        return new InviteMoreViewHolder(root, itemAvatarWidth);
    }

    class GroupMemberGridViewViewHolder extends RecyclerView.ViewHolder{

        GroupMemberGridViewViewHolder(View itemView) {
            super(itemView);
        }

    }

    class InviteMoreViewHolder extends CloudSdkGroupMemberGridViewAdapter.GroupMemberGridViewViewHolder {
        private LinearLayout llInviteMore;

        private TextView tvInviteMore;

        private ImageView ivInviteMore;

        InviteMoreViewHolder(View itemView, int itemAvatarWidth) {
            super(itemView);
            llInviteMore = itemView.findViewById(R.id.ll_group_member_setting_grid_view_invite_more);
            tvInviteMore = itemView.findViewById(R.id.tv_group_share_setting_group_member_grid_view_invite_more);
            ivInviteMore = itemView.findViewById(R.id.iv_group_share_setting_group_member_grid_view_invite_more);
            ViewGroup.LayoutParams lp = ivInviteMore.getLayoutParams();
            // Squares the icon to the computed avatar width before layout, so it lines up with the
            // member avatars.
            lp.height = lp.width = itemAvatarWidth;
        }
    }

    class GroupMemberViewHolder extends CloudSdkGroupMemberGridViewAdapter.GroupMemberGridViewViewHolder {

        private ImageView ivAvatar;

        private ImageView ivCrown;

        private TextView tvName;

        GroupMemberViewHolder(View itemView, int itemAvatarWidth) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_group_share_setting_group_member_grid_view_member_avtar);
            ViewGroup.LayoutParams lp = ivAvatar.getLayoutParams();
            // Uses the same square width as the invite-more icon, so all five cells match.
            lp.height = lp.width = itemAvatarWidth;
            tvName = itemView.findViewById(R.id.tv_group_share_setting_group_member_grid_view_member_name);
            ivCrown = itemView.findViewById(R.id.iv_group_share_setting_group_member_grid_view_member_name_crown);
        }


    }


}
