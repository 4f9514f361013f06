/*
 * Lays out a grid of family members for the settings screen: an "invite more" tile at position 0,
 * then member tiles taken from the data list shifted by one. The item count is capped, so at most
 * nine members are shown. onCreateViewHolder picks the holder by view type. onBindViewHolder wires
 * the header tile to OnFamilyMemberItemClickListener. A member whose relation is -3 becomes a
 * delete button that reports to OnDeleteMemberClickListener, and every other member gets a
 * Glide-loaded rounded avatar. Every tile's image is square, sized from the screen-derived width
 * computed once in the constructor.
 */
package com.chinamobile.mcloud.sdk.family.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chinamobile.mcloud.sdk.base.base.NoDoubleClickListener;
import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudMember;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.family.R;

import com.bumptech.glide.Glide;

public class CloudSdkFamilyMemberSettingsAdapter extends RecyclerBaseAdapter<CloudMember, CloudSdkFamilyMemberSettingsAdapter.FamilyMemberSettingsViewHolder> {

    /**
     * View type codes returned by getItemViewType. Position 0 gets TYPE_INVITE_MORE_ITEM and every
     * other position gets TYPE_MEMBER_ITEM, which onCreateViewHolder uses to choose the layout.
     */
    private static final int TYPE_INVITE_MORE_ITEM = 1000;
    private static final int TYPE_MEMBER_ITEM = 1001;

    // 群成员条目跨列数
    private static final int SPAN_ITEM_COUNT = 5;
    // 群成员条目间隔
    private static final int RECYCLER_VIEW_ITEM_MARGIN = 29;
    // 群成员条目marginLeft
    private static final int RECYCLER_VIEW_PADDING_LEFT = 14;
    // 群成员条目marginRight
    private static final int RECYCLER_VIEW_PADDING_RIGHT = 14;
    // 邀请更多条目偏移量
    private static final int HEADER_COUNT = 1;
    // 默认显示10个
    private static final int MAX_DISPLAY_ITEM_COUNT = 10;

    /**
     * 群主
     */
    private static final int LABEL_LEADER = 1;

    private int maxMemberCountForGroup;
    private Context context;
    /**
     * Side length in px of every tile's square image, computed once per adapter and passed into
     * each holder's constructor.
     */
    private int itemAvatarWidth;

    private OnDeleteMemberClickListener mOnDeleteMemberClickListener;
    private OnFamilyMemberItemClickListener onFamilyMemberItemClickListener;

    public CloudSdkFamilyMemberSettingsAdapter(Context context) {
        this.context = context;
        // Example: on a 1080 px wide screen where dip2px(144) returns 432, the width is (1080 -
        // 432) / 5 = 648 / 5 = 129 after integer division.
        itemAvatarWidth = (SystemUtil.getScreenWith(context) - SystemUtil.dip2px(context, 144)) / SPAN_ITEM_COUNT;
    }

    @Override
    public int getItemCount() {
        // The header slot is always counted, so null data still gives 1 (the invite tile alone).
        // The cap means 12 members give min(10, 13) = 10 rows: the header plus the first 9
        // members.
        return Math.min(MAX_DISPLAY_ITEM_COUNT, getData() != null ? (getData().size() + HEADER_COUNT) : HEADER_COUNT);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_INVITE_MORE_ITEM : TYPE_MEMBER_ITEM;
    }

    /**
     * 允许加入的最大人数
     */
    public void setMaxMemberCountForGroup(int maxMemberCountForGroup) {
        this.maxMemberCountForGroup = maxMemberCountForGroup;
    }

    public void setOnDeleteMemberClickListener(OnDeleteMemberClickListener onDeleteMemberClickListener) {
        this.mOnDeleteMemberClickListener = onDeleteMemberClickListener;
    }

    public void setOnFamilyMemberItemClickListener(OnFamilyMemberItemClickListener onFamilyMemberItemClickListener) {
        this.onFamilyMemberItemClickListener = onFamilyMemberItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyMemberSettingsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The header and any holder that is not a member holder return early. Only the invite tile
        // gets a click listener, and it is set again on every bind.
        if (isHeader(position) || !(holder instanceof FamilyMemberViewHolder)) {
            if (holder instanceof FamilyMemberAddViewHolder) {
                ((FamilyMemberAddViewHolder) holder).ll.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (onFamilyMemberItemClickListener != null) {
                            onFamilyMemberItemClickListener.onInviteMoreItemClick();
                        }
                    }
                });
            }
            return;
        }
        FamilyMemberViewHolder viewHolder = (FamilyMemberViewHolder) holder;
        // Position 0 is the header, so adapter position n maps to data index n - 1.
        CloudMember item = getItem(position - 1);
        String name = "";
        // The name falls back from cloudNickName to nickname to an empty string. A name that
        // CloudSdkStringUtil recognises as a phone number is then masked with "*" before it is
        // shown.
        if (!TextUtils.isEmpty(item.cloudNickName)) {
            name = item.cloudNickName;
        } else if (!TextUtils.isEmpty(item.nickname)) {
            name = item.nickname;
        }
        // 群成员名称
        name = CloudSdkStringUtil.isPhoneNumber(name) ? CloudSdkStringUtil.fuzzySensitiveText(name, "*") : name;
        viewHolder.tvName.setText(name);
        // A relation of -3 marks an entry that is drawn as the delete button, with its own icon
        // and blue text, rather than as a person.
        boolean isDeleteButton = item.relation == -3;
        viewHolder.tvName.setTextColor(Color.parseColor(isDeleteButton ? "#0060E6" : "#001026"));
        // 设置背景和点击事件
        if (isDeleteButton) {
            // Clearing the Glide target first stops an avatar request left over from a recycled
            // member tile from replacing the delete icon when it finishes.
            Glide.with(viewHolder.itemView.getContext()).clear(viewHolder.ivAvatar);
            viewHolder.ivAvatar.setImageResource(R.mipmap.icon_share_group_setting_removefriend);
            viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnDeleteMemberClickListener != null) {
                        // The reported position is the adapter position, which includes the header
                        // offset, not the data index.
                        mOnDeleteMemberClickListener.onItemMemberClick(position, v);
                    }
                }
            });
        } else {
            Glide.with(viewHolder.itemView.getContext())
                    // 群成员头像
                    .load(item.userImageURL).transform(new CenterCrop(), new RoundedCorners(SystemUtil.dip2px(holder.itemView.getContext(), 25)))
                    .placeholder(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .error(com.chinamobile.mcloud.sdk.common.R.mipmap.icon_share_group_mycentre_user)
                    .into(viewHolder.ivAvatar);
            // The listener is removed because holders are recycled: a tile that was once the
            // delete button would otherwise keep firing the delete callback.
            viewHolder.itemView.setOnClickListener(null);
        }
        // The crown shows only for relation 0. It is set on every bind, so a recycled tile never
        // keeps a stale crown.
        viewHolder.ivCrown.setVisibility(item.relation == 0 ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public FamilyMemberSettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_MEMBER_ITEM, including TYPE_INVITE_MORE_ITEM, produces the
        // invite tile.
        return viewType == TYPE_MEMBER_ITEM ? createGroupMemberViewHolder(parent) : createInviteMoreViewHolder(parent);
    }

    /**
     * 创建群成员ViewHolder
     */
    private FamilyMemberViewHolder createGroupMemberViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_member, parent, false);
        return new FamilyMemberViewHolder(view, itemAvatarWidth);
    }

    /**
     * 创建邀请更多ViewHolder
     */
    private FamilyMemberAddViewHolder createInviteMoreViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_member_add, parent, false);
        return new FamilyMemberAddViewHolder(view, itemAvatarWidth);
    }

    /**
     * 当前Pos对应到邀请更多布局
     */
    private boolean isHeader(int pos) {
        // Only position 0 is the header, matching HEADER_COUNT of 1.
        return pos == 0;
    }

    /**
     * 群成员布局
     */
    class FamilyMemberViewHolder extends FamilyMemberSettingsViewHolder {
        // 群成员头像
        private ImageView ivAvatar;
        // 群成员姓名
        private TextView tvName;
        // 群主皇冠
        private ImageView ivCrown;

        /**
         * The avatar's layout params are overwritten with avatarWidth for both sides, so the
         * tile's size depends on the screen rather than the XML.
         */
        FamilyMemberViewHolder(View itemView, int avatarWidth) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
            layoutParams.width = avatarWidth;
            layoutParams.height = avatarWidth;
            tvName = itemView.findViewById(R.id.tvName);
            ivCrown = itemView.findViewById(R.id.ivCrown);
        }
    }

    /**
     * 邀请更多布局
     */
    class FamilyMemberAddViewHolder extends FamilyMemberSettingsViewHolder {
        private LinearLayout ll;
        private ImageView iv;

        /**
         * Holds the invite tile. ll is the click target set in onBindViewHolder, and iv is resized
         * to the same square as member avatars so the grid lines up.
         */
        FamilyMemberAddViewHolder(View itemView, int avatarWidth) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            iv = itemView.findViewById(R.id.iv);
            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = avatarWidth;
            layoutParams.height = avatarWidth;
        }
    }

    /**
     * Common parent type, so a single adapter generic parameter covers both tile kinds.
     */
    class FamilyMemberSettingsViewHolder extends RecyclerView.ViewHolder {
        FamilyMemberSettingsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnInviteMoreItemClickListener {
        /**
         * 邀请更多点击
         */
        void onInviteMoreItemClick();
    }

    /**
     * 删除按钮回调
     */
    public interface OnDeleteMemberClickListener {
        /**
         * position is the adapter position of the tapped delete tile, header included, and view is
         * the tapped item view.
         */
        void onItemMemberClick(int position, View view);
    }

    /**
     * Called when the invite tile at position 0 is tapped. It is skipped silently when no listener
     * is set.
     */
    public interface OnFamilyMemberItemClickListener {
        void onInviteMoreItemClick();
    }

}
