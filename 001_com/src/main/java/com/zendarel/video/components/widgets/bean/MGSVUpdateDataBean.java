/*
 * Holds the details of one update package: its id, version number, download URL and download page,
 * plus an integer switch. Every field is set and read back unchanged, except the switch, which the
 * getter turns into a boolean.
 */
package com.zendarel.video.components.widgets.bean;

/**
 * @Class MGSVUpdateDataBean
 * @Description 升级数据类
 */
public class MGSVUpdateDataBean {
    private String id;//更新包的编号
    private String versionNumber;//版本号
    private String downloadUrl;//下载地址
    private String downloadPage;//下载页面
    /**
     * Raw switch value. An int field starts at 0, so a bean whose setSwitchBut was never called
     * also reads as true.
     */
    private int switchBut;

    public String getDownloadPage() {
        return downloadPage;
    }

    public void setDownloadPage(String downloadPage) {
        this.downloadPage = downloadPage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getId() {
        return id;
    }
    //switchBut 为 0 时返回 true
    public boolean getSwitchBut() {
        return switchBut == 0;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSwitchBut(int switchBut) {
        this.switchBut = switchBut;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
