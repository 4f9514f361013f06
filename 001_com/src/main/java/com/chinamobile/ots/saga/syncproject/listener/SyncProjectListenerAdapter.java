package com.chinamobile.ots.saga.syncproject.listener;

import com.chinamobile.ots.saga.syncproject.bean.ProjectAccessInfoBean;
import com.chinamobile.ots.saga.syncproject.bean.ProjectDescBeanParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the answers of one project sync request (of type "prj_desc", "type_access" or
 * "type_case") into the calls of its listener. An answer that does not parse is a failure.
 */
public class SyncProjectListenerAdapter {
    private final String type;
    private SyncProjectDescListener descListener;
    private SyncProjectAccessListener accessListener;
    private SyncProjectCaseListener caseListener;

    public SyncProjectListenerAdapter(String type) {
        this.type = type;
    }

    public void setDescListener(SyncProjectDescListener listener) {
        this.descListener = listener;
    }

    public void setAccessListener(SyncProjectAccessListener listener) {
        this.accessListener = listener;
    }

    public void setCaseListener(SyncProjectCaseListener listener) {
        this.caseListener = listener;
    }

    public void onSuccess(int statusCode, String result) {
        try {
            if ("prj_desc".equals(type) && descListener != null) {
                descListener.onSyncProjectDesc(ProjectDescBeanParser.parse(result));
            } else if ("type_access".equals(type) && accessListener != null) {
                accessListener.onSyncProjectAccess(new Gson().fromJson(result, ProjectAccessInfoBean.class));
            }
        } catch (Exception e) {
            onFailure("unreadable answer: " + e.getMessage());
        }
    }

    public void onFailure(String errorMsg) {
        if ("prj_desc".equals(type) && descListener != null) {
            descListener.onSyncProjectDescFailure(errorMsg);
        } else if ("type_access".equals(type) && accessListener != null) {
            accessListener.onSyncProjectAccessFailure(errorMsg);
        } else if ("type_case".equals(type) && caseListener != null) {
            caseListener.onSyncProjectCaseFinish(new ArrayList(), new ArrayList());
        }
    }

    public void onCaseListReady(String[] caseNames) {
    }

    public void onCasesSynced(List<String> saved, List<String> notSaved) {
        if (caseListener != null) {
            caseListener.onSyncProjectCaseFinish(new ArrayList<String>(saved), new ArrayList<String>(notSaved));
        }
    }
}
