/*
 * Wraps the forward-list search of the RFSearchMgr singleton as a Searcher with type code 6,
 * labelled in Chinese as recent contacts.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.rongfly.core.modules.contact.model.RFMultSelectInfo;

import java.util.List;

public class ForwardSearcher implements Searcher<RFMultSelectInfo> {

    private Context context;

    public ForwardSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "forwardlist";
    }

    @Override
    public String desc() {
        return "最近联系";
    }

    @Override
    public int type() {
        return 6;
    }

    @Override
    public List<RFMultSelectInfo> search(String key, int limit) {
        // Key and limit go straight to forwardListSearch, with no logging here.
        return RFSearchMgr.getInstance().forwardListSearch(key, limit);
    }
}
