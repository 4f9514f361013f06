/*
 * Models a dynamic-code reply whose status fields sit in a nested root; the two getters read
 * through root so callers need not check it first.
 */
package com.cmic.cmlife.model.login.bean.response;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class GetDynamicCodeResponse implements AvoidProguard, Serializable {
    private static final long serialVersionUID = 8348749761709655163L;
    public RootBody root;

    /**
     * An absent root yields an empty string; a root without result still yields null.
     */
    public String getResult() {
        if (null == root) {
            return "";
        } else {
            return root.result;
        }
    }

    /**
     * Same fallback as getResult, applied to resultdesc.
     */
    public String getResultdesc() {
        if (null == root) {
            return "";
        } else {
            return root.resultdesc;
        }
    }

    public static class RootBody implements AvoidProguard {
        public String result;
        public String resultdesc;
        public String timestamp;
        public String msgname;
        public String transactionid;
    }

}
