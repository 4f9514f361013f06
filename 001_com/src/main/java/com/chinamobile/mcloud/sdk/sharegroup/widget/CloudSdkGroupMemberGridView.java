/*
 * Shows a group's members as one titled grid: the title reads a member count against a maximum,
 * and CloudSdkGroupMemberGridViewAdapter fills five columns below it. Every constructor runs
 * initView, so the layout and adapter are wired before any setter runs. A maximum passed to
 * updateMemberMaxAmount is cached, so later setData(List) calls redraw the title with the new list
 * size. Taps on the arrow and on the adapter's invite-more tile are passed to the
 * OnGroupMemberGridViewClickListener set by the host.
 */
package com.chinamobile.mcloud.sdk.sharegroup.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chinamobile.mcloud.sdk.base.data.McsGroupMember;
import com.chinamobile.mcloud.sdk.base.util.DoubleClickUtil;
import com.chinamobile.mcloud.sdk.sharegroup.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CloudSdkGroupMemberGridView extends LinearLayout implements CloudSdkGroupMemberGridViewAdapter.OnGroupMemberGridViewItemClickListener, View.OnClickListener {

    /**
     * Grid column count; the adapter sizes each avatar from its own SPAN_ITEM_COUNT of 5, so
     * changing one without the other makes the tiles stop fitting the columns.
     */
    private static final int SPAN_COUNT = 5;

    private Context context;

    private TextView tvTitle;

    private CloudSdkGroupMemberGridViewAdapter groupMemberGridViewAdapter;

    private OnGroupMemberGridViewClickListener onGroupMemberGridViewClickListener;
    /** 群组成员上限 **/
    private String mGroupMemberMaxAmount = "";

    /**
     * Threshold passed to DoubleClickUtil.isFastClick so that repeated arrow taps within it do not
     * open the member screen twice.
     */
    private static final long TIME = 300;

    public CloudSdkGroupMemberGridView(Context context) {
        super(context);
        initView(context);
    }

    public CloudSdkGroupMemberGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CloudSdkGroupMemberGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with this view as the root, so the layout's children become children of this
     * LinearLayout and findViewById can reach them; the adapter then reports invite-more taps back
     * to this view.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_share_group_member_grid_view, this);
        tvTitle = findViewById(R.id.tv_group_share_setting_group_member_grid_view_title);
        findViewById(R.id.ll_group_share_setting_group_member_grid_view_arrow).setOnClickListener(this);

        RecyclerView rvContent = findViewById(R.id.rv_group_share_setting_group_member_grid_view_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
        rvContent.setLayoutManager(gridLayoutManager);
        groupMemberGridViewAdapter = new CloudSdkGroupMemberGridViewAdapter(context);
        groupMemberGridViewAdapter.setOnGroupMemberGridViewItemClickListener(this);
        rvContent.setAdapter(groupMemberGridViewAdapter);

    }

    /**
     * Counts grid cells, including the invite-more tile and capped at 5 by the adapter, not
     * members.
     */
    public int getItemCount() {
        return groupMemberGridViewAdapter == null ? 0 : groupMemberGridViewAdapter.getItemCount();
    }

    @Override
    public void onClick(View view) {
        // This call and the exit call at the end bracket the handler for the NBS agent, so a
        // return added between them would skip the exit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.ll_group_share_setting_group_member_grid_view_arrow) {
            if (!DoubleClickUtil.isFastClick(TIME)) {
                onGroupMemberGridViewClickListener.onShowGroupMemberSupervisor();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onInviteMoreItemClick() {
        // Relays the adapter's invite-more tap; nothing happens when no listener is set.
        if (onGroupMemberGridViewClickListener != null) {
            onGroupMemberGridViewClickListener.onInviteMore();
        }
    }

    /**
     * The title uses the full list size while the grid shows at most four members; e.g. 12 members
     * and "20" give the title arguments "12" and "20". The maximum must parse as a decimal int or
     * parseInt throws NumberFormatException, and it is not cached for setData(List).
     */
    public void setData(List<McsGroupMember> memberList, String groupMemberMaxAmount,boolean isAdapter) {
        String mFormatContent = context.getResources().getString(R.string.group_share_setting_member_grid_view_title);
        tvTitle.setText(String.format(mFormatContent, String.valueOf(memberList.size()),groupMemberMaxAmount));
        groupMemberGridViewAdapter.setMaxMemberCountForGroup(Integer.parseInt(groupMemberMaxAmount));
        groupMemberGridViewAdapter.setData(memberList);
        groupMemberGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes only the grid; the title is rebuilt from the new size only when
     * updateMemberMaxAmount has cached a non-empty maximum earlier.
     */
    public void setData(List<McsGroupMember> memberList) {
        groupMemberGridViewAdapter.setData(memberList);
        groupMemberGridViewAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(mGroupMemberMaxAmount)){
            updateMemberMaxAmount(mGroupMemberMaxAmount);
        }
    }

    /**
     * Shows a count of "0" with a different string resource and leaves the adapter and the cached
     * maximum untouched.
     */
    public void setGroupMemberMaxAmountDefault(String groupMemberMaxAmount) {
        String mFormatContent = context.getResources().getString(R.string.group_share_setting_member_supervisor_count);
        tvTitle.setText(String.format(mFormatContent, "0",groupMemberMaxAmount));
    }

    public interface OnGroupMemberGridViewClickListener {
        // 展示成员管理界面
        void onShowGroupMemberSupervisor();
        // 成员管理：邀请更多
        void onInviteMore();
    }

    public void setOnGroupMemberGridViewClickListener(OnGroupMemberGridViewClickListener onGroupMemberGridViewClickListener) {
        this.onGroupMemberGridViewClickListener = onGroupMemberGridViewClickListener;
    }

    /**
     * Caches the maximum for setData(List), then rebuilds the title from the adapter's current
     * list, using 0 when it is null. A non-numeric value throws NumberFormatException at parseInt
     * after the title is already set.
     */
    public void updateMemberMaxAmount(String memberMaxAmount) {
        mGroupMemberMaxAmount = memberMaxAmount;
        int size = 0;
        if (groupMemberGridViewAdapter.getData() != null){
            size = groupMemberGridViewAdapter.getData().size();
        }

        String mFormatContent = context.getResources().getString(R.string.group_share_setting_member_grid_view_title);
        tvTitle.setText(String.format(mFormatContent, String.valueOf(size),memberMaxAmount));
        groupMemberGridViewAdapter.setMaxMemberCountForGroup(Integer.parseInt(memberMaxAmount));
    }
}
