/*
 * Holds seven strings that describe one piece of content for logging: its id, name and type, a
 * sub-content id and type, a song id and an index. Each field is public with a getter and setter,
 * nothing is parsed or validated, and unlike most beans here none carries a SerializedName
 * annotation.
 */
package com.zendarel.bizz_v2.uicard.entity;

public class LogEvent {
    public String contentId;
    public String contentName;
    public String contentType;
    /**
     * A String, not an int, so a numeric position has to be turned into text, for example with
     * String.valueOf, before setIndex takes it.
     */
    public String index;
    public String songId;
    public String subContentId;
    public String subContentType;

    public String getContentId() {
        return this.contentId;
    }

    public String getContentName() {
        return this.contentName;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getIndex() {
        return this.index;
    }

    public String getSongId() {
        return this.songId;
    }

    public String getSubContentId() {
        return this.subContentId;
    }

    public String getSubContentType() {
        return this.subContentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSubContentId(String subContentId) {
        this.subContentId = subContentId;
    }

    public void setSubContentType(String subContentType) {
        this.subContentType = subContentType;
    }
}
