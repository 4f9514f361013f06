package app.session;

/**
 * RSA encryption of the device ids that the analytics SDK reports (IMEI, Android id, serial) with
 * the collection server's public key. That key is not in the program, so no id is encrypted: each
 * comes out empty and is not reported.
 */
public class RsaCipher {

    public static String rsaEncrypt(String text) {
        return "";
    }
}
