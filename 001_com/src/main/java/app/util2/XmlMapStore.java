/*
 * Writes a map to XML and reads it back. Each entry is stored as an element named after its value
 * type, with the key in a name attribute. writeMap hands each entry to writeValue, which picks the
 * tag and calls writeTag. readMap replays the pull parser's events through a small state machine
 * held in local variables.
 */
package app.util2;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class XmlMapStore {

    /**
     * Only Long, Boolean, Integer, Float, String and Set values get a tag; any other type,
     * including null, falls through every branch and writes nothing.
     */
    private static void writeValue(String title, Object value, XmlSerializer serializer) throws IOException {
        if (value instanceof Long) {
            writeTag("long", title, value.toString(), serializer);
        } else if (value instanceof Boolean) {
            writeTag("boolean", title, value.toString(), serializer);
        } else if (value instanceof Integer) {
            writeTag("int", title, value.toString(), serializer);
        } else if (value instanceof Float) {
            writeTag("float", title, value.toString(), serializer);
        } else if (value instanceof String) {
            writeTag("string", title, value.toString(), serializer);
        } else if (value instanceof Set) {
            // Set members are written as string elements with an empty name, so writeTag adds no
            // name attribute to them; the set element carries the key.
            Set<String> set = (Set<String>) value;
            serializer.startTag("", "set");
            serializer.attribute("", "name", title);

            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                writeTag("string", "", iterator.next(), serializer);
            }
            serializer.endTag("", "set");
        }
    }

    private static void writeTag(String type, String refID, String value, XmlSerializer serializer) throws IOException {
        serializer.startTag("", type);
        // A null or empty key gets no name attribute.
        if (refID != null && refID.length() != 0) {
            serializer.attribute("", "name", refID);
        }
        serializer.text(value.toString());
        serializer.endTag("", type);
    }

    public static Map readMap(BufferedInputStream in) throws IOException, XmlPullParserException {
        String currentTag;
        HashMap tmpMap = null;
        Set<String> tmpSet = null;
        // valueType is the tag of the open element and tmpKey is its name; tmpSet and tmpSetKey
        // hold the set being collected, if any.
        String valueType = "";
        String tmpSetKey = "";
        
        String tmpKey = "";
        XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
        pullParser.setInput(in, "utf-8");
        int event = pullParser.getEventType();
        // Event codes: 0 start document, 1 end document, 2 start tag, 3 end tag, 4 text
        while (1 != event) {
            switch (event) {
                case 0:
                    // Event 0 comes first, right after setInput, so the map exists before any
                    // element is handled.
                    tmpMap = new HashMap();
                    break;
                case 2:
                    currentTag = pullParser.getName();
                    if (!currentTag.equals("map")) {
                        // Child string tags inside a set carry no name, so the key is read only
                        // outside a set; for a set, the first attribute becomes both the set key
                        // and tmpKey.
                        if (tmpSet == null) {
                            if("set".equals(pullParser.getName())){
                                tmpSet = new HashSet();
                                tmpSetKey = pullParser.getAttributeValue(0);
                            }
                            tmpKey = pullParser.getAttributeValue(0);
                        }
                        valueType = currentTag;
                    }
                    break;
                case 3:
                    if("set".equals(pullParser.getName())){
                        tmpMap.put(tmpSetKey, tmpSet);
                        tmpSet = null;
                        tmpSetKey = "";
                    }
                    // Clearing the type on every end tag makes the whitespace text between
                    // indented elements fall into the final else branch, where it is ignored.
                    valueType = "";
                    tmpKey = "";
                    break;
                case 4:
                    if (valueType != null) {
                        Object value = null;
                        if ("long".equals(valueType)) {
                            value = Long.parseLong(pullParser.getText());
                        } else if ("string".equals(valueType)) {
                            value = pullParser.getText();
                            // Strings inside a set go into the set instead of the map.
                            if(tmpSet != null){
                                tmpSet.add((String) value);
                                break;
                            }
                        } else if ("int".equals(valueType)) {
                            value = Integer.parseInt(pullParser.getText());
                        } else if ("float".equals(valueType)) {
                            value = Float.parseFloat(pullParser.getText());
                        } else if ("boolean".equals(valueType)) {
                            value = Boolean.parseBoolean(pullParser.getText());
                        } else {
                            break;
                        }
                        // Example: <int name="n">5</int> sets tmpKey to n and the type to int,
                        // then the text 5 puts n -> 5. An element with no text fires no text
                        // event, so an empty string is not restored. A malformed number throws
                        // NumberFormatException out of readMap.
                        tmpMap.put(tmpKey, value);
                        break;
                    }
                    break;
                default:
                    break;
            }
            event = pullParser.next();
        }
        return tmpMap;
    }

    public static void writeMap(Map map, FileOutputStream out) throws IOException, XmlPullParserException {
        XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
        serializer.setOutput(new BufferedWriter(new OutputStreamWriter(out, "utf-8")));
        // Indented output is turned on, which is why readMap must skip whitespace text.
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startDocument("utf-8", null);
        serializer.startTag("", "map");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            writeValue(entry.getKey().toString(), entry.getValue(), serializer);
        }
        serializer.endTag("", "map");
        // endDocument closes any open tags and flushes the writer; the stream itself stays open
        // for the caller.
        serializer.endDocument();
    }
}
