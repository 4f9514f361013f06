/*
 * Holds the fields of a login result as a flat Gson-bound object: mostly strings, six Object
 * fields that may arrive in any JSON shape, and two fields whose keys are uppercase. Getters and
 * setters only store and return with no validation, so nulls pass straight through to callers.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class LoginBean {

    /**
     * Fields without an annotation bind to a JSON key spelled exactly like the field, so renaming
     * one of them, product_name included, changes the key Gson reads and writes.
     */
    private String appType;
    /**
     * Because the field is declared as Object, Gson fills it from whatever JSON arrives: a string
     * stays a String, a number becomes a Double, an object a Map and an array a List. Callers must
     * check the runtime type before casting, and the same holds for chanId, cityName, gpassid,
     * gusid and userinfo.
     */
    private Object authData;
    private String brand;
    private String brandCode;
    private String brandCommon;
    private Object chanId;
    private String cityId;
    private Object cityName;
    private String custName;
    private String echcode;
    private String eparchyCode;
    private String eparchyName;
    private Object gpassid;
    private Object gusid;
    /**
     * The annotation binds the uppercase key "LOGIN_MARK"; with Gson's default naming and no
     * annotation, the key looked for would be "lOGIN_MARK" and this field would stay null.
     */
    @SerializedName("LOGIN_MARK")
    private String lOGIN_MARK;
    private String loginMethod;
    private String loginType;
    private String netType;
    private String productId;
    private String product_name;
    /**
     * The annotation binds "TOKEN" here; the key differs from the field name only in case, and
     * Gson matches keys case-sensitively.
     */
    @SerializedName("TOKEN")
    private String tOKEN;
    private String telNum;
    private String type;
    private String url;
    private String userId;
    private Object userinfo;

    public String getAppType(){
        return appType;
    }

    public Object getAuthData(){
        return authData;
    }

    public String getBrand(){
        return brand;
    }

    public String getBrandCode(){
        return brandCode;
    }

    public String getBrandCommon(){
        return brandCommon;
    }

    public Object getChanId(){
        return chanId;
    }

    public String getCityId(){
        return cityId;
    }

    /**
     * Unlike cityId, which is a String, this returns Object, so code that expects a name string
     * must check the type or convert it.
     */
    public Object getCityName(){
        return cityName;
    }

    public String getCustName(){
        return custName;
    }

    public String getEchcode(){
        return echcode;
    }

    public String getEparchyCode(){
        return eparchyCode;
    }

    public String getEparchyName(){
        return eparchyName;
    }

    public Object getGpassid(){
        return gpassid;
    }

    public Object getGusid(){
        return gusid;
    }

    public String getLOGIN_MARK(){
        return lOGIN_MARK;
    }

    public String getLoginMethod(){
        return loginMethod;
    }

    public String getLoginType(){
        return loginType;
    }

    public String getNetType(){
        return netType;
    }

    public String getProductId(){
        return productId;
    }

    public String getProduct_name(){
        return product_name;
    }

    public String getTOKEN(){
        return tOKEN;
    }

    public String getTelNum(){
        return telNum;
    }

    public String getType(){
        return type;
    }

    public String getUrl(){
        return url;
    }

    public String getUserId(){
        return userId;
    }

    public Object getUserinfo(){
        return userinfo;
    }

    public void setAppType(String appType){
        this.appType = appType;
    }

    /**
     * Any object can be stored here; when the bean is serialized, Gson writes it according to its
     * runtime type.
     */
    public void setAuthData(Object authData){
        this.authData = authData;
    }

    public void setBrand(String brand){
        this.brand = brand;
    }

    public void setBrandCode(String brandCode){
        this.brandCode = brandCode;
    }

    public void setBrandCommon(String brandCommon){
        this.brandCommon = brandCommon;
    }

    public void setChanId(Object chanId){
        this.chanId = chanId;
    }

    public void setCityId(String cityId){
        this.cityId = cityId;
    }

    public void setCityName(Object cityName){
        this.cityName = cityName;
    }

    public void setCustName(String custName){
        this.custName = custName;
    }

    public void setEchcode(String echcode){
        this.echcode = echcode;
    }

    public void setEparchyCode(String eparchyCode){
        this.eparchyCode = eparchyCode;
    }

    public void setEparchyName(String eparchyName){
        this.eparchyName = eparchyName;
    }

    public void setGpassid(Object gpassid){
        this.gpassid = gpassid;
    }

    public void setGusid(Object gusid){
        this.gusid = gusid;
    }

    public void setLOGIN_MARK(String lOGIN_MARK){
        this.lOGIN_MARK = lOGIN_MARK;
    }

    public void setLoginMethod(String loginMethod){
        this.loginMethod = loginMethod;
    }

    public void setLoginType(String loginType){
        this.loginType = loginType;
    }

    public void setNetType(String netType){
        this.netType = netType;
    }

    public void setProductId(String productId){
        this.productId = productId;
    }

    public void setProduct_name(String product_name){
        this.product_name = product_name;
    }

    public void setTOKEN(String tOKEN){
        this.tOKEN = tOKEN;
    }

    public void setTelNum(String telNum){
        this.telNum = telNum;
    }

    public void setType(String type){
        this.type = type;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public void setUserinfo(Object userinfo){
        this.userinfo = userinfo;
    }
}
