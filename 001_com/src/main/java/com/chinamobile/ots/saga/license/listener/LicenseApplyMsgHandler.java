/*
 * Takes the decrypted reply to a license apply request and pushes fields from its "detail" object
 * into LicenseProxy. It then notifies the optional LicenseListener. Null or empty replies are
 * dropped before logging, so the listener hears nothing about them.
 */
package com.chinamobile.ots.saga.license.listener;

import com.chinamobile.ots.saga.license.OTSRegister;
import com.chinamobile.ots.saga.license.callback.LicenseProxy;

import org.json.JSONObject;

import app.log.LogManager;

/**
 * Handle license apply result.
 * 
 * 
 */
public class LicenseApplyMsgHandler implements LicenseResultListener {
  private LicenseListener licenseListener;

  private OTSRegister registerInfo;

  public LicenseApplyMsgHandler(OTSRegister registerInfo) {
    this.registerInfo = registerInfo;
  }

  @Override
  public void onFailure(String errorMessage) {
    LogManager.log("", "111--onLicense-failure-response-->"+errorMessage);
    if (licenseListener != null)
      licenseListener.onFailure(errorMessage);
  }

  /**
   * Called when the license apply request succeeds.
   */
  @Override
  public void onSuccess(int statusCode, String result) {
    if (null == result || result.equals(""))
      return;
    LogManager.log("", "111--onLicense-success-result-->"+result);
    sendLicenseApplyMsg(result);// pass the details to the license proxy

    if (licenseListener != null) {
      licenseListener.onSuccess(result);
    }
  }

  private void sendLicenseApplyMsg(String result) {
	  // This is a substring test on the raw text. A reply that never contains the word "detail"
	  // skips the proxy updates but still reaches the listener.
	  if(!result.contains("detail")) {
		  return;
	  }
    JSONObject jsonObj = null;
    // If parsing fails, jsonObj stays null. If parsing succeeds but "detail" is not an object,
    // jsonObj stays the top-level object, and the reads below then take top-level keys.
    try {
      jsonObj = new JSONObject(result);
      jsonObj = jsonObj.getJSONObject("detail");
    } catch (Exception e) {
    	LogManager.log("", "111--->"+e.getMessage());
    }

    String uid = "";
    String orgId = "";
    String licpath = "";
    String region = "";

    // Each key is read on its own. A missing key, or a null jsonObj, leaves that value as "", so
    // even a broken reply still sends four empty strings to the proxy.
    try {
      uid = jsonObj.getString("uid");
    } catch (Exception e) {}

    try {
      orgId = jsonObj.getString("orgid");
    } catch (Exception e) {}

    try {
      licpath = jsonObj.getString("licpath");
    } catch (Exception e) {}

    try {
      region = jsonObj.getString("region");
    } catch (Exception e) {}
    
    LicenseProxy.getInstance().obtainUid(uid);
    LicenseProxy.getInstance().obtainOrgId(orgId);
    LicenseProxy.getInstance().obtainLicpath(licpath);
    // The region is sent along with the province and city from the register info given at
    // construction.
    LicenseProxy.getInstance().obtainRegion(region, registerInfo.getProvince(),
                                                  registerInfo.getCity());
  }

  public void setLicenseListener(LicenseListener listener) {
    this.licenseListener = listener;
  }

}
