/*
 * Plugs the address-book lookup of the RFSearchMgr singleton into the Searcher contract,
 * identified by name, label and type code 1.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.List;

public class AddressBookSearcher implements Searcher<RFContactInfo> {

    private Context context;

    public AddressBookSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "contact";
    }

    @Override
    public String desc() {
        return "通讯录";
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public List<RFContactInfo> search(String key, int limit) {
        // Logs the raw key at error level before delegating; key and limit then pass to the
        // manager unchanged.
        LogObvalin.e("RF_Search_AddressBookSearcher", "addressSearcher ----search" + key);
        return RFSearchMgr.getInstance().addressbookSearch(key, limit);
    }
}
