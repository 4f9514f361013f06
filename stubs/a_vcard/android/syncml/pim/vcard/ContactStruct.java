package a_vcard.android.syncml.pim.vcard;

import java.util.List;

/**
 * Stand-in for the a_vcard library: the contact that VCardComposer writes.
 */
public class ContactStruct {
    public String name;
    public String title;
    public String company;
    public List<String> notes;
    public List<PhoneData> phoneList;

    /** A phone: its number, its kind (the Contacts kinds: 1 home, 2 mobile, 3 work, ...) and a custom label. */
    public static class PhoneData {
        public int type;
        public String data;
        public String label;
    }
}
