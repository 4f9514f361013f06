package com.cmic.video.cast.upnp;

import androidx.annotation.Nullable;

import org.fourthline.cling.android.c;
import org.fourthline.cling.model.meta.b;

/**
 * Drives casting through the bound UPnP service: the device the user chose, and a new search when
 * released.
 */
public class CastController implements CastControl {

    private c service;
    private b selectedDevice;

    void setService(c service) {
        this.service = service;
    }

    public void selectDevice(b device) {
        this.selectedDevice = device;
    }

    @Override
    public void execute(String actionName, @Nullable ListenerRegistry callback) {
        if (service == null || selectedDevice == null) {
            return;
        }
        service.b().b();
    }

    /** Drops the chosen device and searches the network again. */
    @Override
    public void release() {
        selectedDevice = null;
        if (service != null) {
            service.b().b();
        }
    }
}
