package com.obvalin.rongfly.core.modules.contact.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

/**
 * 彩云-联系人: one contact of the cloud address book, as it is added or updated.
 */
@Root(name = "AddressbookResponse", strict = false)
public class CloudUpdateInfo implements Serializable {

    @Element(name = "cy_ContactId", required = false)
    private String cy_ContactId;

    @Element(name = "name", required = false)
    private String name;

    @Element(name = "note", required = false)
    private String note;

    @Element(name = "tels", required = false)
    private Tels tels;

    public String getCy_ContactId() {
        return cy_ContactId;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public Tels getTels() {
        return tels;
    }

    /** The contact's numbers by kind. */
    @Root(name = "tels", strict = false)
    public static class Tels implements Serializable {

        @ElementList(name = "mobile", entry = "tel", required = false)
        private List<String> mobile;

        @ElementList(name = "workMobile", entry = "tel", required = false)
        private List<String> workMobile;

        @ElementList(name = "homeMobile", entry = "tel", required = false)
        private List<String> homeMobile;

        @ElementList(name = "otherMobile", entry = "tel", required = false)
        private List<String> otherMobile;

        public List<String> getMobile() {
            return mobile;
        }

        public List<String> getWorkMobile() {
            return workMobile;
        }

        public List<String> getHomeMobile() {
            return homeMobile;
        }

        public List<String> getOtherMobile() {
            return otherMobile;
        }
    }
}
