/*
 * Message model for an emoticon that keeps its text, size, checksum, id, image format, local path,
 * download URL and suit id. Its type is set to Vemoticon.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFVemoticonMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798754429993337L;

    public int downloadstatus = 0;//下载状态
    public String text;//文字
    public String size;//大小
    public String md5;//身份验证
    public String eid;//id
    public String imgType;//动态表情格式
    public String imgpath;//图片路径
    public String imgdownloadurl;//图片下载地址
    public String suitID;//商店表情套装ID
    
    public RFVemoticonMessage() {
        this.msgtype = RFMessageType.Vemoticon;
    }

    @Override
    public String toString() {
        // Prints only text, size, md5 and eid, so download status, image format, path, URL and
        // suit id never appear in logs built from it.
        return "RFVemoticonMessage{" + 
                "text='" + text + '\'' + 
                ", size='" + size + '\'' + 
                ", md5='" + md5 + '\'' + 
                ", eid='" + eid + '\'' + 
                '}';
    }
}
