/*
 * An expandable list adapter that shows contact names grouped under string keys. groupPositionList
 * gives the order of the groups; each key maps, in mContactsMap, to that group's contacts.
 * Position 0 is a pinned group that is drawn with an invisible layout and never shows the floating
 * header. isEmpty therefore counts only the other groups. MyExpandableListView calls
 * getQQHeaderState and configureQQHeader to draw and fill its floating group header. setList swaps
 * in both structures at once.
 */
package com.chinamobile.mcloud.sdk.backup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr;
import com.chinamobile.mcloud.sdk.backup.contacts.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudContactListAdapter extends BaseExpandableListAdapter
        implements MyExpandableListView.MyExpandableHeaderAdapter {

    /**
     * Maps a group key to that group's contacts; lookups always go through a key taken from
     * groupPositionList.
     */
    private Map<String, List<SysAccountMgr.ContactEntity>> mContactsMap = new HashMap<>();
    /**
     * Ordered group keys; a key's index is its group position, and index 0 is the pinned group.
     */
    private List<String> groupPositionList = new ArrayList<>();
    private Context mContext;
    private MyExpandableListView mListView;

    /**
     * Holds the contact-name TextView of one child row, stored as the row's tag so reused rows
     * skip findViewById.
     */
    class ViewHolder {
        private TextView tvDisplayname;

        public TextView getCityNameTextView() {
            return this.tvDisplayname;
        }

        public void setCityNameTextView(TextView textViewText) {
            this.tvDisplayname = textViewText;
        }
    }
    public CloudContactListAdapter(Context context, MyExpandableListView listView) {
        this.mContext = context;
        this.mListView = listView;

        // Passing null removes the default expand/collapse arrow from the group rows.
        listView.setGroupIndicator(null);
    }

    @Override
    public void configureQQHeader(View headerView, int groupPosition, int childPosition, int alpha) {
        if (headerView != null) {
            TextView tvTopGroup = headerView.findViewById(R.id.tv_first_char_hint);
            // The header shows the group key itself as its text; groupPosition is not
            // range-checked here.
            tvTopGroup.setText(groupPositionList.get(groupPosition));
        }
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // An out-of-range group gives 0, and a key with no list gives -1. Otherwise the contact's
        // id is converted with Long.valueOf; childPosition is not range-checked.
        if (groupPosition < 0 || groupPosition >= groupPositionList.size()) {
            return 0;
        } else {
            if (null != mContactsMap.get(groupPositionList.get(groupPosition))) {
                return Long.valueOf(mContactsMap.get(groupPositionList.get(groupPosition)).get(childPosition).getContactId());
            }
        }
        return -1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_contact_child_item_layout, parent, false);
            holder.setCityNameTextView((TextView) convertView.findViewById(R.id.tv_contact_name));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For group 0 and out-of-range groups, the row is returned without setting its text.
        if (groupPosition <= 0 || groupPosition >= groupPositionList.size()) {
            return convertView;
        }
        if (childPosition < 0 || childPosition >= mContactsMap.get(groupPositionList.get(groupPosition)).size()) {
            return convertView;
        }
        String cityName = mContactsMap.get(groupPositionList.get(groupPosition)).get(childPosition).getDisplayName();
        // A null or empty display name shows the placeholder string instead.
        if (TextUtils.isEmpty(cityName)) {
            holder.getCityNameTextView().setText(mContext.getString(R.string.contacts_unkown_name));
        } else {
            holder.getCityNameTextView().setText(cityName);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range groups and keys with no list both count as having no children.
        if (groupPosition < 0 || groupPosition >= groupPositionList.size()) {
            return 0;
        } else {
            if (null != mContactsMap.get(groupPositionList.get(groupPosition))) {
                return mContactsMap.get(groupPositionList.get(groupPosition)).size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An out-of-range position returns the Integer 0, not null; a key with no list returns
        // null.
        if (groupPosition < 0 || groupPosition >= groupPositionList.size()) {
            return 0;
        } else {
            if (null != mContactsMap.get(groupPositionList.get(groupPosition))) {
                return mContactsMap.get(groupPositionList.get(groupPosition));
            }
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return groupPositionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so it follows the current order of groupPositionList.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group 0 gets a fresh invisible layout inflated with no parent; convertView is not
        // reused.
        if (groupPosition==0){//第一个置顶分组设置为不可见
            return LayoutInflater.from(mContext).inflate(R.layout.transfer_group_invisible,null);
        }
        // Every other group row is inflated anew on each call, and its text is the group key.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cloud_contact_group_item_layout, parent, false);
        TextView tvTitle = view.findViewById(R.id.tv_first_char_hint);
        tvTitle.setText(groupPositionList.get(groupPosition));
        view.setFocusable(true);
        return view;
    }

    public int getIndexPos(String groupItemIndex) {
        // Returns -1 when the key is not a group.
        return groupPositionList.indexOf(groupItemIndex);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        return 0;
    }

    // 0: header hidden, 1: header visible, 2: header pushed up
    @Override
    public int getQQHeaderState(int groupPosition, int childPosition) {
        if (groupPosition == 0) {//第一个置顶分组始终不显示悬浮view
            return 0;
        }
        // For example, a group with 5 children gives 2 at child 4. It gives 0 at -1 while
        // collapsed, and 1 otherwise. A group with 0 children gives 2 at -1, because -1 equals
        // childCount - 1.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !mListView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isEmpty() {
        // The list counts as empty when it holds at most the pinned group 0.
        return groupPositionList.size() <= 1;
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
    }

    /**
     * Stores the caller's map and list as they are, so later changes the caller makes to them show
     * through the adapter.
     */
    public synchronized void setList(Map<String, List<SysAccountMgr.ContactEntity>> mContactsMap, List<String> groupPositionList) {
        this.mContactsMap = mContactsMap;
        this.groupPositionList = groupPositionList;
    }

    @Override
    public SysAccountMgr.ContactEntity getChild(int groupPosition, int childPosition) {
        // Both positions are range-checked, and a key with no list returns null instead of
        // throwing.
        if (groupPosition < 0 || groupPosition >= groupPositionList.size()) {
            return null;
        } else {
            if (null != mContactsMap.get(groupPositionList.get(groupPosition))) {
                if (childPosition < 0 || childPosition >= mContactsMap.get(groupPositionList.get(groupPosition)).size()) {
                    return null;
                }
                return mContactsMap.get(groupPositionList.get(groupPosition)).get(childPosition);
            }
        }
        return null;
    }
}
