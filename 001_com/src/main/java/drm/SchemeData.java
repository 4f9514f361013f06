/*
 * Holds one DRM scheme's UUID, its init data and its secure-decoder flag.
 */
package drm;

import util.Util;

import java.util.UUID;

public final class SchemeData implements DrmMediaCrypto {
    /**
     * Evaluated once, at class load, from the manufacturer and model.
     */
    public static final boolean isFireTvDevice = "Amazon".equals(Util.MANUFACTURER)
            && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
    public UUID schemeUuid;
    public byte[] data;
    public boolean requiresSecureDecoder;
}
