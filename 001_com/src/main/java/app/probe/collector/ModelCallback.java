/*
 * Receives the reply to the per-model standby request and stores the returned string in the
 * collector's cachedConfig and in its preference store, keyed by the device model.
 */
package app.probe.collector;

import android.os.Build;

import com.chinamobile.ots.saga.standby.callback.StandbyCallback;

class ModelCallback implements StandbyCallback {
    private NetworkInfoCollector collector;

    ModelCallback(NetworkInfoCollector collector) {
        this.collector = collector;
    }

    /**
     * Failures change nothing, so cachedConfig keeps the value requestModelConfig read from
     * preferences.
     */
    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onSuccess(int msg, String model) {
        // The field is set before the write to the store, so isNetworkReady sees the new value at
        // once.
        this.collector.cachedConfig = model;
        this.collector.configStore.putString(Build.MODEL + "", this.collector.cachedConfig);

    }
}
