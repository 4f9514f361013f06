package com.obvalin.rongfly.core.modules.session.model;

/**
 * The JSON reason of a message refused with 429: which quota was exceeded (480: the sender's
 * messages, 481: the "@all" messages of a group).
 */
public class QuotaResult {

    private int quotaCode;

    public int getQuotaCode() {
        return quotaCode;
    }
}
