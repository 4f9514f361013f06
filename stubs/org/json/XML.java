package org.json;

import java.util.Iterator;

/**
 * Stand-in for org.json's XML converter, which Android's org.json lacks: XML.toString writes a
 * JSON object as elements, one a key; an array repeats its key's element for each value; text is
 * escaped.
 */
public class XML {

    public static String toString(Object object) throws JSONException {
        return toString(object, null);
    }

    public static String toString(Object object, String tagName) throws JSONException {
        StringBuilder sb = new StringBuilder();
        if (object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            if (tagName != null) {
                sb.append('<').append(tagName).append('>');
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(toString(array.opt(i), key));
                    }
                } else {
                    sb.append(toString(value, key));
                }
            }
            if (tagName != null) {
                sb.append("</").append(tagName).append('>');
            }
            return sb.toString();
        }
        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            for (int i = 0; i < array.length(); i++) {
                sb.append(toString(array.opt(i), tagName == null ? "array" : tagName));
            }
            return sb.toString();
        }
        String text = object == null || object == JSONObject.NULL ? "" : escape(object.toString());
        if (tagName == null) {
            return "\"" + text + "\"";
        }
        return text.length() == 0 ? "<" + tagName + "/>" : "<" + tagName + ">" + text + "</" + tagName + ">";
    }

    public static String escape(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
