/*
 * Forwards every sync event, including the two case-download events that SyncCaseTask emits, to an
 * optional SyncProjectListenerAdapter. Until setListener is called, or after it is given null,
 * each event is dropped silently.
 */
package com.chinamobile.ots.saga.projectsync.callback;

import java.util.List;

import com.chinamobile.ots.saga.syncproject.listener.SyncProjectListenerAdapter;

public class SyncListenerAdapter implements SyncCallback {
    private SyncProjectListenerAdapter listener;

    @Override
    public void onFailure(String errorMsg) {
        if (this.listener != null) this.listener.onFailure(errorMsg);
    }

    @Override
    public void onSuccess(int statusCode, String description) {
        if (this.listener != null) this.listener.onSuccess(statusCode, description);
    }


    public void onCasesSynced(List<String> caseSaved, List<String> caseNotSaved) {
        if (this.listener != null) this.listener.onCasesSynced(caseSaved, caseNotSaved);

    }

    public void onCaseListReady(String[] tcNames) {
        if (this.listener != null) this.listener.onCaseListReady(tcNames);
    }

    /**
     * Can be called at any time; events after the call go to the new listener.
     */
    public void setListener(SyncProjectListenerAdapter listener) {
        this.listener = listener;
    }
}
