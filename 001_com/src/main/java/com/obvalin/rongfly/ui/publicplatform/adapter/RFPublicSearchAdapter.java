package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

import java.util.List;

/** The public accounts that the contact search found, the searched words marked; cleared for a new search. */
public class RFPublicSearchAdapter extends RFPublicQueryAccountAdapter {

    public RFPublicSearchAdapter(Context context, List<RFPublicPlatformInfo> results, String keywords) {
        super(context, results, keywords);
    }

    public void clear() {
        accounts.clear();
        notifyDataSetChanged();
    }
}
