package com.chinamobile.ots.saga.license.callback;

/**
 * Single forwarding point from the license code to the callback the host app registers. Every
 * getter and obtain method goes through the callback set by setCallback, so calling any of them
 * first throws NullPointerException.
 */
public class LicenseProxy {
   private static LicenseProxy instance;
   public ILicenseCallback callback;
   
   /**
    * 单例模式，私有构造函数
    */
   private LicenseProxy() {
       super();
   }
  
   /**
    * 
    *@return   单例代理类
    */
   public static LicenseProxy getInstance() {
       // Lazy creation: check, lock, then check again so that two threads racing on the first call
       // build only one instance.
       if (instance == null) {
          synchronized (LicenseProxy.class) {
        	  if (instance == null) {
          	       instance = new LicenseProxy();
          	       
         }
       }
      }
	return instance;
   }
   /**
    * 设置回调函数代理
    */
   public void setCallback(ILicenseCallback callback) {
	   // Replaces any earlier callback; all later calls go to the latest one.
	   this.callback = callback;
   }
   
   /**
    * @return return appid
    */
 	public  String getAppid() {
 		return callback.getAppid();
 	}
 	/**
 	 * @return return AUTHCOOKIE
 	 */
 	public String getAuthcookie() {
 		return callback.getAuthcookie();
 	}
 	
 	/**
 	 * @return return BELONGLOCATION
 	 */
 	public String getBelonglocation() {
 		// Methods that cast to ILicenseCallbackMos throw ClassCastException when the registered
 		// callback implements only ILicenseCallback. Methods that call callback directly work with
 		// either interface.
 		return ((ILicenseCallbackMos)callback).getBelonglocation();
 	}
 	
 	/**
 	 * @return return CLIENDID
 	 */
 	public String getCliendID() {
 		return callback.getCliendID();
 	}
 	
 	/**
 	 * @return return CODE
 	 */
 	public String getCode() {
 		return ((ILicenseCallbackMos)callback).getCode();
 	}
 	
 	/**
 	 * @return return CPU
 	 */
 	public String getCpu() {
 		return ((ILicenseCallbackMos)callback).getCpu();
 	}
 	
 	/**
 	 * @return return DESCRIPTION
 	 */
 	public String getDescription() {
 		return ((ILicenseCallbackMos)callback).getDescription();
 	}
 	
 	/**
 	 * @return return DISTRICT
 	 */
 	public String getDistrict() {
 		return ((ILicenseCallbackMos)callback).getDistrict();
 	}
 	
 	/**
 	 * @return return DRIVER
 	 */
 	public String getDriver() {
 		return ((ILicenseCallbackMos)callback).getDriver();
 	}
 	
 	/**
 	 * @return return IMEI
 	 */
 	public String getImei() {
 		return callback.getImei();
 	}
 	
 	/**
 	 * @return return IMSI
 	 */
 	public String getImsi() {
 		return ((ILicenseCallbackMos)callback).getImsi();
 	}
 	
 	/**
 	 * @return return getLicenseId
 	 */
 	public String getLicenseId() {
 		// getLicenseId and getLicenseid differ only in case. This one goes to the base interface;
 		// getLicenseid needs the Mos interface.
 		return callback.getLicenseId();
 	}
 	
 	/**
 	 * @return return LICENSEID
 	 */
 	public String getLicenseid() {
 		return ((ILicenseCallbackMos)callback).getLicenseid();
 	}
 	
 	/**
 	 * @return return MEMORYTOTAL
 	 */
 	public String getMemorytotal() {
 		return ((ILicenseCallbackMos)callback).getMemorytotal();
 	}
 	
 	/**
 	 * @return return MFR
 	 */
 	public String getMfr() {
 		return ((ILicenseCallbackMos)callback).getMfr();
 	}
 	
 	/**
 	 * @return return MODEL
 	 */
 	public String getModel() {
 		return ((ILicenseCallbackMos)callback).getModel();
 	}
 	
 	/**
 	 * @return return ORG
 	 */
 	public String getOrg() {
 		return ((ILicenseCallbackMos)callback).getOrg();
 	}
 	
 	/**
 	 * @return return PHONENO
 	 */
 	public String getPhoneno() {
 		
 		return ((ILicenseCallbackMos) callback).getPhoneno();
 	}
 	
 	/**
 	 * @return return getProbeId
 	 */
 	public String getProbeId() {
 		return callback.getProbeId();
 	}
 	
 	/**
 	 * @return return PROBEREV
 	 */
 	public String getProberev() {
 		return callback.getProberev();
 	}
 	
 	/**
 	 * @return return getProbever
 	 */
 	public String getProbever() {
 		return callback.getProbever();
 	}
 	
 	/**
 	 * @return return RELEASE
 	 */
 	public String getRelease() {
 		return ((ILicenseCallbackMos)callback).getRelease();
 	}
 	
 	/**
 	 * @return return RESOLUTION
 	 */
 	public String getResolution() {
 		return ((ILicenseCallbackMos)callback).getResolution();
 	}
 	
 	/**
 	 * @return return REVISION
 	 */
 	public String getRevision() {
 		return ((ILicenseCallbackMos)callback).getRevision();
 	}
 	
 	/**
 	 * @return return TOOLSVERSION
 	 */
 	public String getToolsversion() {
 		return ((ILicenseCallbackMos)callback).getToolsversion();
 	}
 	
 	/**
 	 * @return return TYPE
 	 */
 	public String getType() {
 		return ((ILicenseCallbackMos)callback).getType();
 	}
 	
 	/**
 	 * @return return getUid
 	 */
 	public String getUid() {
 		return callback.getUid();
 	}
 	
 	/**
 	 * 获取信息
 	 */
 	public void obtainDetailMessage(String message) {
 		((ILicenseCallbackMos)callback).obtainDetailMessage(message);
 	}
 	
 	/**
 	 * 获取结果
 	 */
 	public void obtainDetailResult(String result) {
 		((ILicenseCallbackMos)callback).obtainDetailResult(result);
 	}
 	
 	/**
 	 * 获取success
 	 */
 	public void obtainDetailSuccess(String success) {
 		((ILicenseCallbackMos)callback).obtainDetailSuccess(success);
 	}
 	
 	/**
 	 * 获取licpath
 	 */
 	public void obtainLicpath(String licpath) {
 		callback.obtainLicpath(licpath);
 	}
 	
 	/**
 	 * 获取信息
 	 */
 	public void obtainMessage(String message) {
 		((ILicenseCallbackMos)callback).obtainMessage(message);
 	}
 	
 	/**
 	 * 获取orgid
 	 */
 	public void obtainOrgId(String orgId) {
 		callback.obtainOrgId(orgId);
 	}
 	
 	/**
 	 * 获取region
 	 */
 	public void obtainRegion(String region,String province,String city) {
 		// Province and city are passed through unchanged next to the region.
 		callback.obtainRegion(region,province,city);
 	}
 	
 	/**
 	 * 获取status
 	 * @param status
 	 */
 	public void obtainStatus(String status) {
 		((ILicenseCallbackMos)callback).obtainStatus(status);
 	}
 	
 	/**
 	 * 获取uid
 	 * @param uid
 	 */
 	public void obtainUid(String uid) {
 		callback.obtainUid(uid);
 	}
}
