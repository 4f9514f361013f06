/*
 * Exposes call-log search through the Searcher contract under type code 4, with a Chinese
 * call-history label.
 */
package com.obvalin.rongfly.core.modules.search.logic;

import android.content.Context;

import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.calllog.model.RFCallLogPhoneNumberInfo;

import java.util.List;

public class CallLogSearcher implements Searcher<RFCallLogPhoneNumberInfo> {

    private Context context;

    public CallLogSearcher(Context context) {
        this.context = context;
    }

    @Override
    public String name() {
        return "call_log_searcher";
    }

    @Override
    public String desc() {
        return "通话记录";
    }

    @Override
    public int type() {
        return 4;
    }

    @Override
    public List<RFCallLogPhoneNumberInfo> search(String key, int limit) {
        // Unlike the contact searchers this delegates to the RFCallLogMgr singleton rather than
        // RFSearchMgr, passing key and limit through unchanged and without logging.
        return RFCallLogMgr.getInstance().callLogSearch(key, limit);
    }
}
