package com.obvalin.rongfly.core.modules.inbox;

import com.obvalin.rongfly.core.modules.inbox.model.RFInbox;
import com.obvalin.rongfly.core.modules.session.model.RFSessionType;

import java.util.Comparator;

/**
 * @ClassName: TopComparator
 * @Description: comparator
 * @Package: com.obvalin.rongfly.core.modules.inbox
 */
public class TopComparator implements Comparator<RFInbox> {

    /**
     * Sorts in descending order. Every pair, Public or not, compares by getTop first, then by top
     * time. For example, top 1 sorts before top 0; with equal top, top time 200 sorts before 100.
     */
    @Override
    public int compare(RFInbox cs1, RFInbox cs2) {
        long l_top1 = cs1.getTopTime(); // 会话top时间
        long l_top2 = cs2.getTopTime();
        long ll_top1 = cs1.getTop();
        long ll_top2 = cs2.getTop();
        // Only a pair where both sessions are Public with equal getTop takes this branch. Any other
        // pair falls through to the getTop comparison.
        if (cs1.getSessionType() == RFSessionType.Public
                && cs2.getSessionType() == RFSessionType.Public
                && ll_top1 == ll_top2) {
            if (l_top1 > l_top2) {
                return -1;
            } else if (l_top1 < l_top2) {
                return 1;
            } else {
                return 0;
            }

        }
        if (ll_top1 > ll_top2) {
            return -1;
        } else if (ll_top1 < ll_top2) {
            return 1;
        } else {
            if (l_top1 > l_top2) { // top相等时按会话top时间排序
                return -1;
            } else if (l_top1 < l_top2) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
