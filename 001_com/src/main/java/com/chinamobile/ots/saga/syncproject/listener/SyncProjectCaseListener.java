package com.chinamobile.ots.saga.syncproject.listener;

import java.util.ArrayList;

/**
 * Told which test cases of a project were downloaded and which were not.
 */
public interface SyncProjectCaseListener {
    void onSyncProjectCaseFinish(ArrayList saved, ArrayList notSaved);
}
