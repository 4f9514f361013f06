package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/** The members that a search of the group member list found; in search mode no check marks. */
public class GroupMemberSearchAdapter extends MemberSearchAdapter {

    public GroupMemberSearchAdapter(Context context, List<RFGroupMemberBean> list) {
        super(context, list);
    }

    public void setSearchMode(boolean searchMode) {
        setSelectMode(!searchMode);
    }
}
