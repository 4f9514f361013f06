/*
 * Holds a red packet message with its source XML, service type, title, author, links, main text
 * and packet uuid, and tags itself Redbag. Its media_uuid field hides RFBaseMessage.media_uuid, so
 * access through the base type reads the other field.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFHWXRedbagMessage extends RFBaseMessage{
    private static final long serialVersionUID = -3542798754429993369L;

    public String srcXML;

    public String service_type;

    public String title;
    public String author;
    public String thumb_link;
    public String original_link;
    public String source_link;
    //主内容
    public String main_text;
    //红包Uuid
    public String media_uuid;


    /**
     * RFHWXRedbagNotifyMessage runs this constructor first and then overwrites msgtype.
     */
    public RFHWXRedbagMessage(){
        msgtype= RFMessageType.Redbag;
    }

    @Override
    public String toString() {
        return "RFHWXRedbagMessage{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", thumb_link='" + thumb_link + '\'' +
                ", original_link='" + original_link + '\'' +
                ", source_link='" + source_link + '\'' +
                ", main_text='" + main_text + '\'' +
                ", media_uuid='" + media_uuid + '\'' +
                ", service_type='" + service_type + '\'' +
                ", srcXML='" + srcXML + '\'' +
                '}';
    }
}
