/*
 * Process-wide store of client and session values that any code reads and writes through
 * getInstance. It holds the app version, OS, channel and device fields, login state, the current
 * and known cities, cached Tik items and several one-time display flags. Each getter returns the
 * field exactly as stored, and each setter replaces it without checks or copying.
 */
package com.jalrelor.huisanqin.base;

import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.bean.LoginBean;
import com.jalrelor.huisanqin.bean.TikBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用全局信息单例
 */
public class AppInfo {

    /**
     * Private so that the holder's instance stays the only one.
     */
    private AppInfo() {
    }

    /**
     * These strings start as empty strings. np, devicebrand, osversion, tikId and bitmapPath start
     * as null until they are set.
     */
    private String version = "";
    private String os = "";
    private String channel = "";
    private String clientseq = "";
    private int barHeight;

    private String isIosRelation = "";

    private String webUrl = "";

    /**
     * cacheTik and cityBeans stay null until a setter runs, so readers must handle null as well as
     * empty lists.
     */
    private List<TikBean> cacheTik;
    private String tikId;

    private CityBean nowCity;
    private String bitmapPath;
    private ArrayList<CityBean> cityBeans;

    //定位配置
    private boolean hasShowLocationDialog = false;
    //外部链接是否已展示
    private boolean isShowOutUrl = false;

    private boolean isAdIn = false;

    private boolean toHome = false;

    private LoginBean loginInfo;

    /**
     * isLogin and loginInfo are set independently; setting one never changes the other.
     */
    private boolean isLogin = false;

    private String np;
    private String devicebrand;
    private String osversion;
    private String secondUrl = "";



    private boolean innerLogin = false;

    /**
     * Loaded on the first getInstance call. JVM class initialization makes the single instance
     * creation thread-safe.
     */
    private static class SingletonHolder {
        private static final AppInfo instance = new AppInfo();
    }

    public static final AppInfo getInstance() {
        return AppInfo.SingletonHolder.instance;
    }


    public boolean isInnerLogin() {
        return innerLogin;
    }

    public void setInnerLogin(boolean innerLogin) {
        this.innerLogin = innerLogin;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getBitmapPath() {

        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    public String getDevicebrand() {
        return devicebrand;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getNp() {
        return np;
    }

    public void setNp(String np) {
        this.np = np;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public LoginBean getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isToHome() {
        return toHome;
    }

    public void setToHome(boolean toHome) {
        this.toHome = toHome;
    }

    public boolean isAdIn() {
        return isAdIn;
    }

    public void setAdIn(boolean adIn) {
        isAdIn = adIn;
    }

    public boolean isShowOutUrl() {
        return isShowOutUrl;
    }

    public void setShowOutUrl(boolean showOutUrl) {
        isShowOutUrl = showOutUrl;
    }

    public boolean isHasShowLocationDialog() {
        return hasShowLocationDialog;
    }

    public void setHasShowLocationDialog(boolean hasShowLocationDialog) {
        this.hasShowLocationDialog = hasShowLocationDialog;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * reader.
     */
    public ArrayList<CityBean> getCityBeans() {
        return cityBeans;
    }

    public void setCityBeans(ArrayList<CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    public void setSecondUrl(String secondUrl) {
        this.secondUrl = secondUrl;
    }

    public String getTikId() {
        return tikId;
    }

    public void setTikId(String tikId) {
        this.tikId = tikId;
    }

    public List<TikBean> getCacheTik() {
        return cacheTik;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getCacheTik.
     */
    public void setCacheTik(List<TikBean> cacheTik) {
        this.cacheTik = cacheTik;
    }

    public String getIsIosRelation() {
        return isIosRelation;
    }

    public void setIsIosRelation(String isIosRelation) {
        this.isIosRelation = isIosRelation;
    }

    public CityBean getNowCity() {
        return nowCity;
    }

    public void setNowCity(CityBean nowCity) {
        this.nowCity = nowCity;
    }

    /**
     * 0 until setBarHeight runs.
     */
    public int getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public String getClientseq() {
        return clientseq;
    }

    public void setClientseq(String clientseq) {
        this.clientseq = clientseq;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
