/*
 * Target of Simple XML deserialization for a root element named body. Each of its eight optional
 * child elements binds to a public string field of the same name.
 */
package com.obvalin.rongfly.core.modules.session.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "body")
public class SendRedbagResult {
    /**
     * With required set to false, a missing element is not an error and its field simply stays
     * null. Every element here is optional, so an empty body still parses.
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
