/*
 * Holds a red packet message: source XML, service type, title, author, thumbnail, original and
 * source links, main text and packet uuid. It is tagged Redbag.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 红包消息
 */
public class RFRedbagMessage extends RFBaseMessage{
    private static final long serialVersionUID = -3542798754429993369L;

    public String srcXML;

    public String serviceType;

    public String title;

    public String author;

    public String thumbLink;

    public String originalLink;

    public String sourceLink;

    //主内容
    public String mainText;

    //红包Uuid
    public String mediaUuid;


    /**
     * RFRedbagNotifyMessage runs this constructor first and then replaces the Redbag tag.
     */
    public RFRedbagMessage(){
        msgtype= RFMessageType.Redbag;
    }

    @Override
    public String toString() {
        // srcXML is left out of this string.
        return "RFRedbagMessage{" +
                "serviceType='" + serviceType + '\'' +
                ", title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", thumbLink='" + thumbLink + '\'' +
                ", originalLink='" + originalLink + '\'' +
                ", sourceLink='" + sourceLink + '\'' +
                ", mainText='" + mainText + '\'' +
                ", mediaUuid='" + mediaUuid + '\'' +
                '}';
    }
}
