/*
 * Holds the text fields of a message payload read from XML by the Simple XML framework, one String
 * per element, and can be passed around as a Serializable.
 */
package com.obvalin.rongfly.ui.session;

import java.io.Serializable;

import org.simpleframework.xml.Element;

@SuppressWarnings("UnusedDeclaration")
public class SendRedbagResult implements Serializable {
    /**
     * Every element is optional, so a missing element leaves its field null instead of failing the
     * whole read.
     */
    @Element(name = "service_type", required = false)
    public String service_type;

    @Element(name = "title", required = false)
    public String title;

    @Element(name = "author", required = false)
    public String author;

    @Element(name = "thumb_link", required = false)
    public String thumb_link;

    @Element(name = "original_link", required = false)
    public String original_link;

    @Element(name = "source_link", required = false)
    public String source_link;

    @Element(name = "main_text", required = false)
    public String main_text;

    @Element(name = "media_uuid", required = false)
    public String media_uuid;

    @Override
    public String toString() {
        // Prints each field in quotes, so a null field shows as 'null' and an empty one as ''.
        return "SendRedbagResult{" +
                "service_type='" + service_type + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", thumb_link='" + thumb_link + '\'' +
                ", original_link='" + original_link + '\'' +
                ", source_link='" + source_link + '\'' +
                ", main_text='" + main_text + '\'' +
                ", media_uuid='" + media_uuid + '\'' +
                '}';
    }
}
