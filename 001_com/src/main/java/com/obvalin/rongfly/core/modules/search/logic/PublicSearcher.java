/*
 * Wraps the public-account search of the RFSearchMgr singleton as a Searcher with type code 5,
 * returning RFPublicPlatformInfo items.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

import java.util.List;

public class PublicSearcher implements Searcher<RFPublicPlatformInfo> {

    private Context context;

    public PublicSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "publicPlatform";
    }

    @Override
    public String desc() {
        return "公共号介绍";
    }

    @Override
    public int type() {
        return 5;
    }

    @Override
    public List<RFPublicPlatformInfo> search(String key, int limit) {
        // Key and limit pass unchanged to publicAccountSearch, with no local filtering or logging.
        return RFSearchMgr.getInstance().publicAccountSearch(key, limit);
    }
}
