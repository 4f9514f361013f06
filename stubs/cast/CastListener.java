/*
 * Stand-in for the casting client (package cast), which no registry serves: casting a video to a
 * television is not rebuilt. With no renderer on the network, every cast is answered as failed.
 */
package cast;

/** Hears whether a cast worked. */
public interface CastListener {
    void onCastSuccess(CastDevice castDevice);

    void onCastFail(CastDevice castDevice);
}
