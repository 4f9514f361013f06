package com.obvalin.rongfly.ui.cluster.adapter;

import android.content.Context;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.List;

/** The contacts that the picker's search found, with their check marks, rows as the picker's. */
public class ContactSearchAdapter extends ContactSelectAdapter {

    public ContactSearchAdapter(Context context, List<RFContactInfo> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder newHolder() {
        return new SearchViewHolder();
    }

    public static class SearchViewHolder extends ViewHolder {
    }
}
