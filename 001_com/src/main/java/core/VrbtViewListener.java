package core;

/**
 * The host app's listener of the ring pages (routes, reports), which it registers with the ring
 * module.
 */
public interface VrbtViewListener {
}
