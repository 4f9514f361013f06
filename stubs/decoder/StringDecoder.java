package decoder;

/**
 * Stand-in for the decoder of the OTS SDK's hidden strings and server files. Their key is not
 * part of this build, so nothing is decoded: every call fails, as it would without the key.
 */
public final class StringDecoder {
    public static String decode(String encoded) {
        throw new IllegalStateException("the key of the hidden strings is not in this build");
    }
}
