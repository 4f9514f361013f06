/*
 * Public-field data holder for a reply message's author, media, link, text and type values.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFJSRplyMsgInfo {


    public String autherUri;
    public String mediaUuid;
    public String autherName;
    public int repType;
    public String repthumbLink;
    public String rephtmlLink;
    public int optionType;
    public String mainText;
    public String title;
    public String reptypeName;

}
