package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/** The members that a search found, on the member removal screen: rows as MemberSearchAdapter's. */
public class ContactSearchAdapter2 extends MemberSearchAdapter {

    public ContactSearchAdapter2(Context context, List<RFGroupMemberBean> list) {
        super(context, list);
    }
}
