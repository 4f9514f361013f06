package a_vcard.android.syncml.pim;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the a_vcard library: collects the vCards that a parser reads, one VNode each.
 */
public class VDataBuilder {
    public List<VNode> vNodeList = new ArrayList<VNode>();
}
