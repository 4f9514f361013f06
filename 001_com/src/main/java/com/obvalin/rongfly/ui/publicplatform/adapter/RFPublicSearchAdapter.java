package com.obvalin.rongfly.ui.publicplatform.adapter;

import android.content.Context;

import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.obvalin.rongfly.ui.contact.adapter.ContactListAdapter;

import java.util.List;

/** The public accounts that a search found: logo, name and description, rows as the search's. */
public class RFPublicSearchAdapter extends ContactListAdapter {

    public RFPublicSearchAdapter(Context context, List<RFPublicPlatformInfo> list) {
        super(context, list);
    }

    public void clear() {
        clearData();
    }
}
