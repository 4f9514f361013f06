package com.obvalin.rongfly.ui.inbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;

import java.util.List;

/**
 * The merged list of conversations with unread messages: one group a conversation, with no
 * children; its listener hears a row dismissed, removed or tapped.
 */
public class PendingInboxAdapter extends BaseExpandableListAdapter {

    public interface PendingInboxListener {
        void dismissInbox(RFInbox inbox);

        void onPendingInboxRemoved(RFInbox inbox);

        void onPendingItemClick(int position);
    }

    private final Context context;
    private final List<RFInbox> pendingList;

    public PendingInboxAdapter(Context context, List<RFInbox> pendingList) {
        this.context = context;
        this.pendingList = pendingList;
    }

    @Override
    public int getGroupCount() {
        return pendingList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return pendingList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.rf_inbox_chat_list_item_layout, parent, false);
        }
        RFInbox inbox = pendingList.get(groupPosition);
        ((TextView) row.findViewById(R.id.tv_inbox_name)).setText(inbox.getDisplayName());
        ((TextView) row.findViewById(R.id.tv_inbox_content)).setText(inbox.getLastMessageContent());
        ((TextView) row.findViewById(R.id.tv_inbox_time)).setText(InboxAdapter.formatTime(inbox.getTime()));
        TextView unread = (TextView) row.findViewById(R.id.tv_inbox_unread);
        unread.setText(String.valueOf(inbox.getUnReadCount()));
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
