/*
 * Entity with six optional strings (title, author, thumb_link, original_link, source_link,
 * main_text) carried as protobuf fields 1 to 6. RedBagInfoProtoBuilder reads and writes them in
 * that order and skips any that are null. RedBagGrabNotify embeds this entity as its field 5.
 */
package com.obvalin.androidprotocol.protobuffer.args.redbag;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class RedBagInfo extends ProtoEntity
{
    /**
     * The ProtoMember numbers correspond to the tags handled in RedBagInfoProtoBuilder, from field
     * 1 as tag 10 through field 6 as tag 50.
     */
    @ProtoMember(1)
    private String title;

    @ProtoMember(2)
    private String author;

    @ProtoMember(3)
    private String thumb_link;

    @ProtoMember(4)
    private String original_link;

    @ProtoMember(5)
    private String source_link;

    @ProtoMember(6)
    private String main_text;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getThumb_link()
    {
        return thumb_link;
    }

    public void setThumb_link(String thumb_link)
    {
        this.thumb_link = thumb_link;
    }

    public String getOriginal_link()
    {
        return original_link;
    }

    public void setOriginal_link(String original_link)
    {
        this.original_link = original_link;
    }

    public String getSource_link()
    {
        return source_link;
    }

    public void setSource_link(String source_link)
    {
        this.source_link = source_link;
    }

    public String getMain_text()
    {
        return main_text;
    }

    public void setMain_text(String main_text)
    {
        this.main_text = main_text;
    }

    @Override
    public String toString()
    {
        // A null field prints as null inside the quotes.
        return "RedBagInfo{" + "title='" + title + '\'' + ", author='" + author
                + '\'' + ", thumb_link='" + thumb_link + '\''
                + ", original_link='" + original_link + '\'' + ", source_link='"
                + source_link + '\'' + ", main_text='" + main_text + '\'' + '}';
    }
}
