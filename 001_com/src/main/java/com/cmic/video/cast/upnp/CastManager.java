/*
 * Singleton that keeps the set of entries passing CommonUtils.isMediaRenderer and forwards
 * connection and device changes to registered listeners. When the service binds,
 * onServiceConnected stores the binder, gives it to the CastController, announces the connection,
 * replays existing entries through registryListener, then registers that listener for later ones.
 * Device changes are posted to the main thread, where the devices set is updated and listeners are
 * notified.
 */
package com.cmic.video.cast.upnp;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cmic.video.CommonUtils;
import com.cmic.video.Logger;
import com.cmic.video.VideoApp;

import java.util.HashSet;
import java.util.Set;

import org.fourthline.cling.model.meta.b;
import org.fourthline.cling.model.meta.k;
import org.fourthline.cling.registry.a;

public class CastManager {
    /**
     * Created eagerly at class load, so VideoApp.getInstance() must already be usable when
     * CastManager is first touched.
     */
    private static final CastManager instance = new CastManager();

    private Application application;

    /**
     * The single controller returned by getControl; its service is set on connect and reset to
     * null on disconnect.
     */
    private CastController castModel;
    private org.fourthline.cling.android.c upnpService;
    private Set<Listener> listeners;
    private Set<b> devices;
    /**
     * Forwards each callback to every listener in HashSet order, so no order is defined; calling
     * addListener or removeListener from inside a callback changes the set mid-iteration and
     * throws ConcurrentModificationException.
     */
    private Listener listenerDispatcher = new Listener() {
        @Override
        public void onConnected(CastController castModel) {
            for (Listener listener : listeners) {
                listener.onConnected(castModel);
            }
        }

        @Override
        public void onDisconnected() {
            for (Listener listener : listeners) {
                listener.onDisconnected();
            }
        }

        @Override
        public void onDeviceAdded(b device) {
            for (Listener listener : listeners) {
                listener.onDeviceAdded(device);
            }
        }

        @Override
        public void onDeviceRemoved(b device) {
            for (Listener listener : listeners) {
                listener.onDeviceRemoved(device);
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.log("serviceConnection  connect.");
            upnpService = (org.fourthline.cling.android.c) service;
            castModel.setService(upnpService);
            listenerDispatcher.onConnected(castModel);
            // Replays entries already present before registryListener is registered, through the
            // same renderer filter and main-thread posting.
            for (b device : upnpService.a().c()) {
                registryListener.a(upnpService.a(), device);
            }
            // Getting ready for future device advertisements
            upnpService.a().a(registryListener);

            upnpService.b().b();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.log("serviceConnection  disconnect.");
            // The devices set is kept, but addListener skips its replay while upnpService is null.
            castModel.setService(null);
            upnpService = null;
            listenerDispatcher.onDisconnected();
        }
    };

    private a registryListener = new a() {

        @Override
        public void a(org.fourthline.cling.registry.c registry, b device) {
            // Entries failing the renderer check never enter devices and are never reported.
            if (CommonUtils.isMediaRenderer(device)) {
                // 此处抛到主线程操作，保证线程安全
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        addDevice(device);
                    }
                });
            }
        }

        @Override
        public void b(org.fourthline.cling.registry.c registry, b device) {
            if (CommonUtils.isMediaRenderer(device)) {
                // 此处抛到主线程操作，保证线程安全
                CommonUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        removeDevice(device);
                    }
                });
            }
        }

        @Override
        public void a(org.fourthline.cling.registry.c registry, k identifier, Exception ex) {
            // Failures are only logged; no listener is told.
            Logger.log("remoteDeviceDiscoveryFailed " + ex.toString());
            ex.printStackTrace();
        }
    };

    public interface Listener {

        void onConnected(CastController castModel);

        void onDisconnected();

        void onDeviceAdded(b device);

        void onDeviceRemoved(b device);
    }

    private CastManager() {
        application = VideoApp.getInstance().getApplication();
        castModel = new CastController();
        devices = new HashSet<>();
        listeners = new HashSet<>();
    }

    public void start() {
    }

    /**
     * A late listener is brought up to date before it joins: with two known devices it gets
     * onConnected once, then onDeviceAdded twice. Before connection it just waits for dispatched
     * events.
     */
    public void addListener(Listener listener) {
        if (upnpService != null) {
            listener.onConnected(castModel);
            for (b device : devices) {
                listener.onDeviceAdded(device);
            }
        }
        // Added after the replay so the same events are not delivered twice; re-adding an existing
        // listener repeats the replay but keeps one set entry.
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public CastControl getControl() {
        return castModel;
    }

    private void addDevice(b device) {
        // A duplicate leaves the set unchanged but listeners are still notified again.
        devices.add(device);
        listenerDispatcher.onDeviceAdded(device);
    }

    private void removeDevice(b device) {
        // Listeners are notified even when the device was not in the set.
        devices.remove(device);
        listenerDispatcher.onDeviceRemoved(device);
    }

    public static CastManager getInstance() {
        return instance;
    }
}
