package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the a_vcard library: reads vCard text (folded lines joined) into the builder, one
 * VNode a vCard. A TYPE parameter, or a bare parameter, is kept as written (TYPE=HOME,FAX gives
 * "HOME,FAX"); values are unescaped.
 */
public class VCardParser_V30 {

    public boolean parse(InputStream is, VDataBuilder builder) throws IOException, VCardException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        List<String> lines = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty()) {
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
            } else if (line.length() > 0) {
                lines.add(line);
            }
        }
        VNode node = null;
        for (String l : lines) {
            int colon = l.indexOf(':');
            if (colon < 0) {
                throw new VCardException("no value in line: " + l);
            }
            String[] head = l.substring(0, colon).split(";");
            String name = head[0].toUpperCase();
            String value = l.substring(colon + 1);
            if (name.equals("BEGIN")) {
                node = new VNode();
                node.VName = value.toUpperCase();
                continue;
            }
            if (node == null) {
                throw new VCardException("a property outside a vCard: " + l);
            }
            if (name.equals("END")) {
                builder.vNodeList.add(node);
                node = null;
                continue;
            }
            PropertyNode prop = new PropertyNode();
            prop.propName = name;
            prop.propValue = unescape(value);
            for (int i = 1; i < head.length; i++) {
                String param = head[i];
                int eq = param.indexOf('=');
                if (eq < 0) {
                    prop.paramMap_TYPE.add(param);
                } else if (param.substring(0, eq).equalsIgnoreCase("TYPE")) {
                    prop.paramMap_TYPE.add(param.substring(eq + 1));
                }
            }
            node.propList.add(prop);
        }
        if (node != null) {
            throw new VCardException("a vCard without END");
        }
        return true;
    }

    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                sb.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
