package com.oblenix.api.tools;

import com.oblenix.api.bean.Menu;
import com.oblenix.api.bean.StringHelper;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuListBuilder {

    /**
     * One menu entry from its node: commandid, title, type, priority, order, and each submenu
     * element as an entry under it. Numbers that are empty or no number stay 0.
     */
    public Menu builder(Node node) {
        Menu menu = new Menu();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            String name = item.getNodeName();
            if (name.equals("commandid")) {
                menu.setCommandid(item.getTextContent());
            } else if (name.equals("title")) {
                menu.setTitle(StringHelper.specialCharacterReplacement(item.getTextContent()));
            } else if (name.equals("type")) {
                menu.setType(toInt(item.getTextContent()));
            } else if (name.equals("priority")) {
                menu.setPriority(toInt(item.getTextContent()));
            } else if (name.equals("order")) {
                menu.setOrder(toInt(item.getTextContent()));
            } else if (name.equals("submenu")) {
                menu.getSubmenu().add(builder(item));
            }
        }
        return menu;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
