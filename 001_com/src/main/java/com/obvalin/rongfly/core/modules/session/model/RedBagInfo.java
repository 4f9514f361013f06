/*
 * Plain mutable bean of eight string properties, each with a getter and setter and null until set.
 * Its property names match the XML element names of SendRedbagResult in this package, but nothing
 * here converts between the two. toString is the only behaviour beyond field access.
 */
package com.obvalin.rongfly.core.modules.session.model;

public class RedBagInfo {
    private String title;
    private String author;
    private String thumb_link;
    private String original_link;
    private String source_link;
    private String main_text;
    private String media_uuid;
    private String service_type;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getThumb_link() {
        return thumb_link;
    }

    public void setThumb_link(String thumb_link) {
        this.thumb_link = thumb_link;
    }

    public String getOriginal_link() {
        return original_link;
    }

    public void setOriginal_link(String original_link) {
        this.original_link = original_link;
    }

    public String getSource_link() {
        return source_link;
    }

    public void setSource_link(String source_link) {
        this.source_link = source_link;
    }

    public String getMain_text() {
        return main_text;
    }

    public void setMain_text(String main_text) {
        this.main_text = main_text;
    }


    public String getMedia_uuid() {
        return media_uuid;
    }

    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    @Override
    public String toString() {
        // Renders every field in declaration order inside single quotes. A field never set prints
        // as 'null', because Java string concatenation turns a null reference into the text null.
        return "RedBagInfo{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", thumb_link='" + thumb_link + '\'' +
                ", original_link='" + original_link + '\'' +
                ", source_link='" + source_link + '\'' +
                ", main_text='" + main_text + '\'' +
                ", media_uuid='" + media_uuid + '\'' +
                ", service_type='" + service_type + '\'' +
                '}';
    }
}
