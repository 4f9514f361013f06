package a_vcard.android.syncml.pim;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the a_vcard library (a Java port of Android's old vCard code, not served): one
 * property of a vCard, its name, its value and its TYPE parameters as written.
 */
public class PropertyNode {
    public String propName;
    public String propValue = "";
    public Set<String> paramMap_TYPE = new LinkedHashSet<String>();
}
