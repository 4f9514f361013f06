package a_vcard.android.syncml.pim.vcard;

/**
 * Stand-in for the a_vcard library: writes a contact as a vCard 3.0 text (FN, N, TEL with its
 * TYPE, TITLE, ORG, one NOTE per note), lines ending in CRLF, values escaped as 3.0 asks.
 */
public class VCardComposer {

    public static final int VERSION_VCARD21_INT = 1;
    public static final int VERSION_VCARD30_INT = 2;

    private static final String CRLF = "\r\n";

    public String createVCard(ContactStruct contact, int version) throws VCardException {
        if (version != VERSION_VCARD30_INT) {
            throw new VCardException("only vCard 3.0 is written");
        }
        if (contact == null || contact.name == null) {
            throw new VCardException("a contact needs a name");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("BEGIN:VCARD").append(CRLF).append("VERSION:3.0").append(CRLF);
        sb.append("FN:").append(escape(contact.name)).append(CRLF);
        sb.append("N:").append(escape(contact.name)).append(CRLF);
        if (contact.phoneList != null) {
            for (ContactStruct.PhoneData phone : contact.phoneList) {
                if (phone.data == null) {
                    continue;
                }
                sb.append("TEL;TYPE=").append(typeOf(phone)).append(':').append(escape(phone.data)).append(CRLF);
            }
        }
        if (contact.title != null) {
            sb.append("TITLE:").append(escape(contact.title)).append(CRLF);
        }
        if (contact.company != null) {
            sb.append("ORG:").append(escape(contact.company)).append(CRLF);
        }
        if (contact.notes != null) {
            for (String note : contact.notes) {
                if (note != null) {
                    sb.append("NOTE:").append(escape(note)).append(CRLF);
                }
            }
        }
        sb.append("END:VCARD").append(CRLF);
        return sb.toString();
    }

    private static String typeOf(ContactStruct.PhoneData phone) {
        switch (phone.type) {
            case 1: return "HOME";
            case 3: return "WORK";
            case 4: return "WORK,FAX";
            case 5: return "HOME,FAX";
            case 6: return "PAGER";
            case 7: return "X-OTHER";
            case 0: return phone.label != null ? "X-CUSTOM-" + phone.label : "X-OTHER";
            default: return "CELL";
        }
    }

    static String escape(String value) {
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\r\n", "\\n").replace("\n", "\\n");
    }
}
