package a_vcard.android.syncml.pim.vcard;

/**
 * Stand-in for the a_vcard library: a vCard that can't be written or read.
 */
public class VCardException extends Exception {
    public VCardException(String message) {
        super(message);
    }
}
