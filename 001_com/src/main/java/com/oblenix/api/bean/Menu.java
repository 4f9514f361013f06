package com.oblenix.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a public account's menu: its command, title, kind, place and the entries under it.
 * The field names are the element names of the menu XML that the chat screen reads back.
 */
public class Menu {
    String commandid;
    String title;
    int type;
    int priority;
    int order;
    List<Menu> submenu = new ArrayList<Menu>();

    public String getCommandid() {
        return commandid;
    }

    public void setCommandid(String commandid) {
        this.commandid = commandid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<Menu> getSubmenu() {
        return submenu;
    }

    @Override
    public String toString() {
        return "Menu{commandid='" + commandid + "', title='" + title + "', type=" + type + ", priority=" + priority
                + ", order=" + order + ", submenu=" + submenu + "}";
    }
}
