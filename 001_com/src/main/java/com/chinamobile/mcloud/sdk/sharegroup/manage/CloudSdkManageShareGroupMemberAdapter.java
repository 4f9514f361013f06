package com.chinamobile.mcloud.sdk.sharegroup.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.base.RecyclerBaseAdapter;
import com.chinamobile.mcloud.sdk.base.config.Constant;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.common.file.multiple.CloudSdkCommMultipleChoiceFileListAdapter;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkGlideUtils;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;
import com.chinamobile.mcloud.sdk.common.widget.CloudSdkTextTitleBar;
import com.chinamobile.mcloud.sdk.sharegroup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a share group, the leader first. The leader may long-press another member to start
 * choosing members to take out of the group; the selection title bar then counts them.
 */
public class CloudSdkManageShareGroupMemberAdapter extends RecyclerBaseAdapter<McsGroupMember, CloudSdkManageShareGroupMemberAdapter.MemberViewHolder> {
    private final Context context;
    private final CloudSdkTextTitleBar selectedTitleBar;
    private final boolean isGroupLeader;
    private final List<Integer> selected = new ArrayList<>();
    private int showState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
    private CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener stateChangeListener;

    public CloudSdkManageShareGroupMemberAdapter(Context context, CloudSdkTextTitleBar selectedTitleBar, boolean isGroupLeader) {
        this.context = context;
        this.selectedTitleBar = selectedTitleBar;
        this.isGroupLeader = isGroupLeader;
    }

    public void setOnStateChangeListener(CloudSdkCommMultipleChoiceFileListAdapter.StateChangeListener listener) {
        stateChangeListener = listener;
    }

    /** 1 while the members are only shown, 2 while some are being chosen. */
    public int getShowState() {
        return showState;
    }

    public int getSelectCount() {
        return selected.size();
    }

    /** The accounts of the chosen members. */
    public List<McsAccountInfo> getSelectAccount() {
        List<McsAccountInfo> accounts = new ArrayList<>();
        for (int position : selected) {
            accounts.add(getItem(position).accountInfo);
        }
        return accounts;
    }

    /** Ends the choosing: nothing is chosen and the selection title bar goes. */
    public void cancel(boolean isRefresh) {
        selected.clear();
        showState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
        selectedTitleBar.setVisibility(View.GONE);
        if (stateChangeListener != null) {
            stateChangeListener.onCancel();
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void setData(List<McsGroupMember> data) {
        selected.clear();
        super.setData(data);
    }

    private boolean isLeader(int position) {
        return getItem(position).isAdmin == Constant.TRUE;
    }

    private void toggle(int position) {
        Integer key = position;
        if (selected.remove(key)) {
            if (stateChangeListener != null) {
                stateChangeListener.onUnSelect(position, selected.size());
            }
        } else {
            selected.add(key);
            if (stateChangeListener != null) {
                stateChangeListener.onSelect(position, selected.size());
            }
        }
        selectedTitleBar.setTitle(context.getString(R.string.cloud_sdk_selected_count, selected.size()));
        selectedTitleBar.setRightTextEnable(!selected.isEmpty());
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_group_manage_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        McsGroupMember member = getItem(position);
        String name = member.nickName;
        holder.tvName.setText(CloudSdkStringUtil.isPhoneNumber(name) ? CloudSdkStringUtil.fuzzySensitiveText(name, "*") : name);
        holder.tvLeader.setVisibility(isLeader(position) ? View.VISIBLE : View.GONE);
        CloudSdkGlideUtils.loadCropImages(context, member.headPortrait != null ? member.headPortrait.portraitUrl : "",
                holder.ivAvatar, R.mipmap.icon_share_group_mycentre_user);
        boolean choosing = showState != CloudSdkCommMultipleChoiceFileListAdapter.ViewState.DEFAULT;
        holder.cbSelect.setVisibility(choosing && !isLeader(position) ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(selected.contains(position));
        holder.itemView.setOnClickListener(v -> {
            if (choosing && !isLeader(holder.getAdapterPosition())) {
                toggle(holder.getAdapterPosition());
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (!isGroupLeader || choosing || isLeader(at)) {
                return false;
            }
            showState = CloudSdkCommMultipleChoiceFileListAdapter.ViewState.SELECT;
            selectedTitleBar.setVisibility(View.VISIBLE);
            if (stateChangeListener != null) {
                stateChangeListener.onSelectMode();
            }
            toggle(at);
            notifyDataSetChanged();
            return true;
        });
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvLeader;
        final CheckBox cbSelect;

        MemberViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_member_avatar);
            tvName = itemView.findViewById(R.id.tv_member_name);
            tvLeader = itemView.findViewById(R.id.tv_member_leader);
            cbSelect = itemView.findViewById(R.id.cb_member_select);
        }
    }
}
