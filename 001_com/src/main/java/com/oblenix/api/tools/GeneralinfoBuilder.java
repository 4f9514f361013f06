package com.oblenix.api.tools;

import com.oblenix.api.bean.GeneralInfo;
import com.oblenix.api.bean.ResultCode;
import com.oblenix.api.bean.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GeneralinfoBuilder {

    /**
     * Reads msgname, version, result and resultdesc (or desc). A missing generalinfo, or a result
     * that is no number, gives ResultCode._100000.
     */
    public GeneralInfo builder(Node node) {
        GeneralInfo info = new GeneralInfo();
        info.setResult(ResultCode._100000);
        if (node == null) {
            info.setDesc("");
            return info;
        }
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            String name = item.getNodeName();
            String text = item.getTextContent().trim();
            if (name.equals("msgname")) {
                info.setMsgname(text);
            } else if (name.equals("version")) {
                info.setVersion(text);
            } else if (name.equals("result")) {
                try {
                    info.setResult(Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    info.setResult(ResultCode._100000);
                }
            } else if (name.equals("resultdesc") || name.equals("desc")) {
                info.setDesc(StringHelper.specialCharacterReplacement(text));
            }
        }
        return info;
    }
}
