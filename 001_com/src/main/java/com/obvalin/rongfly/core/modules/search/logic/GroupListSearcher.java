/*
 * Wraps the group-list search of the RFSearchMgr singleton as a Searcher with type code 2,
 * labelled in Chinese as group chats.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.List;

public class GroupListSearcher implements Searcher<RFGroupListBean> {

    private Context context;

    public GroupListSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "grouplist";
    }

    @Override
    public String desc() {
        return "群聊";
    }

    @Override
    public int type() {
        return 2;
    }

    @Override
    public List<RFGroupListBean> search(String key, int limit) {
        // Key and limit go straight to groupListSearch with no local filtering or logging.
        return RFSearchMgr.getInstance().groupListSearch(key, limit);
    }
}
