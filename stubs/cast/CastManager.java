/*
 * Stand-in for the casting client (package cast), which no registry serves: casting a video to a
 * television is not rebuilt. With no renderer on the network, every cast is answered as failed.
 */
package cast;

/** The casting client. */
public class CastManager {
    private static final CastManager INSTANCE = new CastManager();
    private final DeviceController controller = new DeviceController();

    public static CastManager getInstance() {
        return INSTANCE;
    }

    public DeviceController getDeviceController() {
        return controller;
    }

    /** Sends videos to the chosen device. */
    public static class DeviceController {
        public void cast(String url, CastListener listener) {
            if (listener != null) {
                listener.onCastFail(null);
            }
        }
    }
}
