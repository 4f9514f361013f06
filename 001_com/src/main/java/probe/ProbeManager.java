package probe;

/**
 * Holds the probe listener of the running program; null when no probe hosts the engine.
 */
public final class ProbeManager {
    private static final ProbeManager instance = new ProbeManager();

    public ProbeListener listener;

    public static ProbeManager getInstance() {
        return instance;
    }
}
