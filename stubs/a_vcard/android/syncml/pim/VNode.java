package a_vcard.android.syncml.pim;

import java.util.ArrayList;

/**
 * Stand-in for the a_vcard library: one vCard (BEGIN:VCARD ... END:VCARD) and its properties in
 * order.
 */
public class VNode {
    public String VName;
    public ArrayList<PropertyNode> propList = new ArrayList<PropertyNode>();
}
