/*
 * Serializable log record of one app visit or click, tagged as a log entry through ILogType. It
 * carries user identity (account, IMEI, user id, mobile), device and network details (device id,
 * screen size, UA type and info, OS and app version, access and network type) and the visit
 * context (page, previous page, resource id and type, session id, enter and leave times). All
 * string fields except res_type and restype start as ""; values arrive only through setters, with
 * no format or code checks.
 */
package com.cylalix.bean;

import java.io.Serializable;

/**
 * 
 * @class_name LogAppvisit.java
 * @class_describe 应用点击
 *                 
 * 0. 访问类型:-1未知 0栏目(曝光率、点击率等)、1广告(曝光率、点击率等)、2渠道（渠道统计跳转用户量）、3主题
 * 
 *    资源类型:-1未知 0native、1html、2h5、3栏目、4广告、5推荐资源
 */
public class LogAppvisit implements ILogType, Serializable {
	/**
	 * Returns "" until setAccount is called; the account field is declared just below.
	 */
	public String getAccount() {
		return account;
	}


	private static final long serialVersionUID = -6281624809506974422L;
	/**
	 * 账号(用户账号标识码)
	 */
	private String account="";
	
	private String imei="";
	/**
	 * These two capitalised fields are assigned by setters whose parameters have lower-case names,
	 * so those assignments need no this. prefix.
	 */
	private String ThirdCertificationAccount="";
	private String AccountTypeTag="";
	/**
	 * src_type and channel_code start empty like the other descriptive fields.
	 */
	private String src_type="";
	private String channel_code="";
	
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}




	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}




	/**
	 * @return the thirdCertificationAccount
	 */
	public String getThirdCertificationAccount() {
		return ThirdCertificationAccount;
	}




	/**
	 * @param thirdCertificationAccount the thirdCertificationAccount to set
	 */
	public void setThirdCertificationAccount(String thirdCertificationAccount) {
		ThirdCertificationAccount = thirdCertificationAccount;
	}




	/**
	 * @return the accountTypeTag
	 */
	public String getAccountTypeTag() {
		return AccountTypeTag;
	}




	/**
	 * @param accountTypeTag the accountTypeTag to set
	 */
	public void setAccountTypeTag(String accountTypeTag) {
		AccountTypeTag = accountTypeTag;
	}




	/**
	 * @return the src_type
	 */
	public String getSrc_type() {
		return src_type;
	}




	/**
	 * @param src_type the src_type to set
	 */
	public void setSrc_type(String src_type) {
		this.src_type = src_type;
	}




	/**
	 * @return the channel_code
	 */
	public String getChannel_code() {
		return channel_code;
	}




	/**
	 * @param channel_code the channel_code to set
	 */
	public void setChannel_code(String channel_code) {
		this.channel_code = channel_code;
	}




	/**
	 * Setter for the account field declared near the top of the class.
	 */
	public void setAccount(String account) {
		this.account = account;
	}
	
	/**
	 * 手机号码
	 */
	private String mobile="";
	/**
	 * 首页类型：-1未知 1、2定制首页 3SDK（MM接入）
	 */
	private String portaltype="";
	/**
	 * 页面号
	 */
	private String page="";
	/**
	 * * 应用或资源编码用户进入编码（资源ID、广告ID） 应用点击记录 	0：栏目（栏目ID）、1：广告（广告ID）、2：渠道（渠道编码）、3：主题（主题ID）、4:办卡支付（办卡支付）
	 */
	private String res_id="";
	/**
	 * 设备编码
	 */
	private String deviceid="";
	/**
	 * 进入系统时间
	 */
	private String entertime="";
	/**
	 * 2G 3G WIFI
	 */
	private String netaccesstype="";
	/**
	 * 网络运营商 0中国移动 1中国联通 2中国电信
	 */
	private String networktype="";
	/**
	 * 分辨率 320*480
	 */
	private String pixel="";
	/**
	 * 
	 * 0:Ipad   1:Ipod 2：iPhone  3: android 4: windows phone 
	 */
	private String uatype="";
	/**
	 * 用户唯一标识
	 */
	private String user_id="";
	/**
	 * uainfo 型号，系统版本，打包时间，前4个fild不区分大小写，多字段内容用，分割，例如：iPhone,5.0.0,0516，可自定义。
	 */
	private String uainfo="";
	/**
	 * 区域编码
	 */
	private String area_id="";
	/**
	 * App版本号
	 */
	private String app_version="";
	/**
	 * 安卓：4.2.1 apple:5.0.1
	 */
	private String osversion="";
	/**
	 * sessionID记录用户完整访问链 打开和退出程序为同一主键
	 */
	private String sessionid="";
	/**
	 * 上个页面号
	 */
	private String lastjump="";
	/**
	 * 离开程序时间格式：yyyy-mm-dd hh:mi:ss
	 */
	private String leavetime="";
	/**
	 * 资源类型:-1未知 0native、1html、2h5、3栏目、4广告 、5推荐资源
	 */
	private String res_type;
	
	/**
	 * Only the no-argument constructor exists, so a record is built field by field through
	 * setters.
	 */
	public LogAppvisit(){
		
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPortaltype() {
		return portaltype;
	}
	public void setPortaltype(String portaltype) {
		this.portaltype = portaltype;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getRes_id() {
		return res_id;
	}
	public void setRes_id(String res_id) {
		// One field holds several kinds of id; which kind depends on the visit type recorded
		// elsewhere, and this setter does not check it.
		this.res_id = res_id;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getEntertime() {
		return entertime;
	}
	public void setEntertime(String entertime) {
		// Times are kept as plain strings; this class parses nothing, so the layout is whatever
		// the caller supplies.
		this.entertime = entertime;
	}
	public String getNetaccesstype() {
		return netaccesstype;
	}
	public void setNetaccesstype(String netaccesstype) {
		this.netaccesstype = netaccesstype;
	}
	public String getNetworktype() {
		return networktype;
	}
	public void setNetworktype(String networktype) {
		this.networktype = networktype;
	}
	public String getPixel() {
		return pixel;
	}
	public void setPixel(String pixel) {
		// Width and height are kept together as one text value such as "320*480"; nothing splits
		// or checks them.
		this.pixel = pixel;
	}
	public String getUatype() {
		return uatype;
	}
	public void setUatype(String uatype) {
		this.uatype = uatype;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUainfo() {
		return uainfo;
	}
	public void setUainfo(String uainfo) {
		// The comma-separated details are stored whole; this class never splits them.
		this.uainfo = uainfo;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getOsversion() {
		return osversion;
	}
	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}
	public String getSessionid() {
		return sessionid;
	}
	public void setSessionid(String sessionid) {
		// Stored as given; the same session id value is meant to link the records of one app run.
		this.sessionid = sessionid;
	}
	public String getLastjump() {
		return lastjump;
	}
	public void setLastjump(String lastjump) {
		this.lastjump = lastjump;
	}
	public String getLeavetime() {
		return leavetime;
	}
	public void setLeavetime(String leavetime) {
		this.leavetime = leavetime;
	}

	/**
	 * Unlike the other fields, res_type has no initializer, so this returns null until setRes_type
	 * is called.
	 */
	public String getRes_type() {
		return res_type;
	}
	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}	
    /**
     * This is a second, separate type field. setRestype and setRes_type write different fields,
     * and neither getter reads the other's value.
     */
    private String restype;

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public String getRestype() {
        return restype;
    }
}
