/*
 * Builds the classificationreq XML message for a classification operation on a session, with
 * optype and type chosen by the caller. The classification text is HTML-escaped once in the
 * constructor, and getMessageStr inserts it as stored; the other fields go in unescaped. Unlike
 * the other requests, this one formats its timestamp itself instead of taking it from AppUtil.
 */
package com.cylalix.bean.req;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调用分类接口
 */
public class Classification {
    private String messageStr = "";
    // 用户会话id
    private String usessionid;
    private String optype;
    private String areacode;
    private String portaltype;
    private String classification;
    //获取信息的类型(1:获取单条分类信息  2：获取多条分类信息)
    private String type;


    /**
     * 构造函数
     *
     * @param usessionid
     * @param optype
     * @param areacode
     * @param portaltype
     * @param temInfo
     * @param type
     */
    public Classification(String usessionid, String optype, String areacode, String portaltype, String temInfo, String type) {
        this.usessionid = usessionid;
        this.optype = optype;
        this.areacode = areacode;
        this.portaltype = portaltype;
        // Escaping happens here, so escaping again when the message is built would double-encode
        // it, turning & into &amp;amp;.
        this.classification = TextUtils.htmlEncode(temInfo);
        this.type = type;
    }

    /**
     * 获取报文
     *
     * @return
     */
    public String getMessageStr() {
        Date date = new Date();
        // Formats local time as yyyyMMddHHmmss: fourteen digits, year first. For example, 2:05:09
        // in the afternoon ends in 140509.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = dateformat.format(date);
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + time + "</timestamp>";
        messageStr += "<msgname>classificationreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<usessionid>" + usessionid + "</usessionid>";
        messageStr += "<optype>" + optype + "</optype>";
        messageStr += "<areacode>" + areacode + "</areacode>";
        messageStr += "<portaltype>" + portaltype + "</portaltype>";
        messageStr += "<classification>" + classification + "</classification>";
        messageStr += "<type>" + type + "</type>";
        messageStr += "</body></root>";
        // The full message is logged at debug level under the reqlog tag.
        Log.d("reqlog", "classificationreq-->" + messageStr);
        return messageStr;
    }
}
