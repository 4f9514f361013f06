package app.session;

/**
 * Encryption of an upload's body, used when the SDK's configuration turns it on. Its key is not in
 * the program (and the configuration never turns it on), so it refuses: the upload fails and its
 * data is stored.
 */
public class Crypto {

    public static String encrypt(byte[] data) {
        throw new IllegalStateException("no upload key");
    }
}
