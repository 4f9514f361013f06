/*
 * Plugs the contact lookup of the RFSearchMgr singleton into the Searcher contract as type code 0,
 * with a Chinese contacts label.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.List;

public class ContactSearcher implements Searcher<RFContactInfo> {

    private Context context;

    public ContactSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        // AddressBookSearcher returns this same name; the two differ in type code and in the
        // manager method they call.
        return "contact";
    }

    @Override
    public String desc() {
        return "联系人";
    }

    @Override
    public int type() {
        return 0;
    }

    @Override
    public List<RFContactInfo> search(String key, int limit) {
        LogObvalin.e("RF_Search_ContactSearcher", "ContactSearcher ----search"+key);
        return RFSearchMgr.getInstance().contactSearch(key, limit);
    }
}
