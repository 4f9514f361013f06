/*
 * Holds a location message with coordinates, zoom, a map image path, a description, a label, a
 * city and a thumbnail download state. The constructor tags each instance as an Address message,
 * so code that branches on msgtype treats it as a location.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFAddressMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;

    public String addressImgPath;
    public String desc;
    public String label;

    // 经度
    public double longitude;

    // 纬度
    public double latitude;
    public long loacationTime;
    public double zoom;

    /**发送地图是否转发的地图*/
    public boolean isForward;

    /**
     * 0 代表没有开始 1代表正在下载，2
     * 下载成功，3下载失败，下载失败时候也显示默认背景
     */
    public int thumbnaildowning = 0;


    public RFAddressMessage() {
        msgtype = RFMessageType.Address;
    }

    @Override
    public String toString() {
        // label and city are not part of this string, so logs built from it never show them.
        return "RFAddressMessage{" +
                "addressImgPath='" + addressImgPath + '\'' +
                ", desc='" + desc + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", loacationTime=" + loacationTime +
                ", zoom=" + zoom +
                ", isForward=" + isForward +
                ", thumbnaildowning=" + thumbnaildowning +
                '}';
    }

    /** The city of the place, for the map apps' routes. */
    public String city;
}
