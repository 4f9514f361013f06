/*
 * Holds the upgrade settings sent to the client. These are the install URIs, an update flag, an
 * install mode, a dialog switch with its content, the new version and an MD5 value. Each field has
 * a plain getter and setter and no checks. The defaults matter: updateType starts at -1 and
 * operationId at 0, so a field the server never sets keeps those values.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class UpgradeConfig {
    public String installUri;                //下载地址

    /**
     * Starts at -1, which is neither 0 nor 1, so an instance whose value was never set can be told
     * apart from "no upgrade".
     */
    public int updateType = -1;            //是否需要升级 0：否   1：是
    /**
     * As an int it starts at 0, which by its own comment means no operation.
     */
    public int operationId;                //操作标识 0：无操作   1：直接覆盖安装    2：断点续传安装
    /**
     * Kept as a string, so test it with "0".equals(showstyle) rather than ==; a null value is not
     * equal to "0".
     */
    public String showstyle;                //弹框升级控制字段,为0时不弹窗,不为0时弹窗
    public UpdateConfigInfo configInfo;        //升级弹框配置
    
    public String newClientVersion;        // 新版本号
    
    /**
     * Stored as given; no hash is computed or checked in this class.
     */
    public String md5;
    
    public String manualInstallUri;

    public String getInstallUri() {
        return installUri;
    }

    public void setInstallUri(String installUri) {
        this.installUri = installUri;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getShowstyle() {
        return showstyle;
    }

    public void setShowstyle(String showstyle) {
        this.showstyle = showstyle;
    }

    public UpdateConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(UpdateConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public String getNewClientVersion()
    {
        return newClientVersion;
    }

    public void setNewClientVersion(String newClientVersion)
    {
        this.newClientVersion = newClientVersion;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public String getManualInstallUri()
    {
        return manualInstallUri;
    }

    public void setManualInstallUri(String manualInstallUri)
    {
        this.manualInstallUri = manualInstallUri;
    }

    @Override
    public String toString()
    {
        // configInfo is added with UpdateConfigInfo's inherited toString, which prints the class
        // name and a hash rather than its fields.
        return "UpgradeConfig{" + "installUri='" + installUri + '\'' + ", updateType=" + updateType + ", operationId=" + operationId + ", showstyle='" + showstyle + '\'' + ", configInfo="
                + configInfo + ", newClientVersion='" + newClientVersion + '\'' + ", md5='" + md5 + '\'' + ", manualInstallUri='" + manualInstallUri + '\'' + '}';
    }
}
