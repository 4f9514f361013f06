/*
 * Deferred runnable that sets the callback's task to state 5 through the callback's dao.
 */
package com.cmic.cmlife.model.download;

class RetryInstallTask implements Runnable {

    final InstallResultCallback callback;

    RetryInstallTask(InstallResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dao.updateState(callback.task, 5);
    }
}
