package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;

import java.util.List;

/**
 * The group notices: an invitation (type 1) or a join request (type 2) with its button to agree.
 * The button carries the notice's type as its tag and the notice under R.id.btn_add_buddy, as the
 * screen's click listener reads them; an invitation already answered (isAdmin not 0) shows no
 * button.
 */
public class GroupNoticeAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RFGroupInviteBean> mList;
    private final View.OnClickListener mClickListener;

    public GroupNoticeAdapter(Context context, List<RFGroupInviteBean> list, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mList = list;
        this.mClickListener = clickListener;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.rf_group_notice_item_layout, parent, false);
        }
        RFGroupInviteBean invite = mList.get(position);
        TextView content = (TextView) view.findViewById(R.id.tv_group_notice_content);
        Button button = (Button) view.findViewById(R.id.btn_add_buddy);
        String who = invite.referByName == null ? invite.referBy : invite.referByName;
        content.setText(who + (invite.type == 2 ? " 申请加入 " : " 邀请你加入 ") + invite.groupName);
        button.setText("同意");
        button.setVisibility(invite.type == 1 && invite.isAdmin != 0 ? View.GONE : View.VISIBLE);
        button.setTag(invite.type);
        button.setTag(R.id.btn_add_buddy, invite);
        button.setOnClickListener(mClickListener);
        return view;
    }
}
