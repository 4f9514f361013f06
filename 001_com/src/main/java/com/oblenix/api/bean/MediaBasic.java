package com.oblenix.api.bean;

/**
 * A picture, video or audio of a public account's message: its links, title, size, length,
 * type and ids, as the message body gives them.
 */
public class MediaBasic implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String thumb_link;
    private String original_link;
    private String title;
    private String filesize;
    private String duration;
    private String filetype;
    private String pa_uuid;
    private String createtime;
    private String media_uuid;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMedia_uuid() {
        return media_uuid;
    }

    public void setMedia_uuid(String media_uuid) {
        this.media_uuid = media_uuid;
    }

    @Override
    public String toString() {
        return "MediaBasic{" + "thumb_link=" + thumb_link + ", " + "original_link=" + original_link + ", " + "title=" + title + ", " + "filesize=" + filesize + ", " + "duration=" + duration + ", " + "filetype=" + filetype + ", " + "pa_uuid=" + pa_uuid + ", " + "createtime=" + createtime + ", " + "media_uuid=" + media_uuid + "}";
    }
}
