/*
 * A variant of the apply handler for the Mos callback. It reads the top-level "message" and
 * "status", plus "message", "result" and "success" from "detail", and passes each to the
 * LicenseProxy methods that cast the callback to ILicenseCallbackMos. It keeps its own listener
 * and register fields, which hide the parent's. setLicenseListener is overridden so the listener
 * lands in the field this class's onSuccess and onFailure read.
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
public class LicenseApplyMsgHandlerMos extends LicenseApplyMsgHandler {
	
/**
 * This hides the parent's private field. Only this one is set by the overridden setter and read by
 * the methods here.
 */
private LicenseListener licenseListener;
	
	private OTSRegister registerInfo;
	
	public LicenseApplyMsgHandlerMos(OTSRegister registerInfo){
		super(registerInfo);
		this.registerInfo = registerInfo;
	}
	
	@Override
	public void onFailure(String errorMessage) {
		LogManager.log("", "111--onLicense-failure-response-->"+errorMessage);
		if(licenseListener!=null)
			licenseListener.onFailure(errorMessage);
	}

	@Override
	/**
	 * Called when the license apply request succeeds.
	 * 
	 * @param statusCode
	 *            HTTP status code.
	 * @param result
	 *            Server return result.
	 */
	public void onSuccess(int statusCode,String result) {
		if(null == result || result.equals(""))
			return;
		LogManager.log("", "111--onLicense-success-result-->"+result);
		sendLicenseApplyMsg(result);// pass the details to the license proxy
		
		if(licenseListener!= null){
			licenseListener.onSuccess(result);
		}
	}

	private void sendLicenseApplyMsg(String result) {
		if(!result.contains("detail")) {
			return;
		}
		JSONObject jsonObj = null;
		try{
			jsonObj = new JSONObject(result);
		}catch(Exception e){
			LogManager.log("", "111--->"+e.getMessage());
		}
	//获取信息
			try{
				// contains() checks the raw text, so a "message" that appears only inside detail
				// also passes. getString then throws, and the catch skips the proxy call.
				if(result.contains("message")) {
					String message = jsonObj.getString("message");
					LicenseProxy.getInstance().obtainMessage(message);
			}
			}catch (Exception e) {
			}
	//获取状态		
			try{
				if(result.contains("status")) {
					// The status is read as an int and turned into a string, so 200 becomes "200".
					// A non-numeric status throws and is skipped.
					String status = jsonObj.getInt("status")+"";
					LicenseProxy.getInstance().obtainStatus(status);
			}
			}catch (Exception e) {
			}
			try{
				if(result.contains("detail")){
					// From here jsonObj is the detail object. If "detail" is not an object, it
					// stays the top-level object, and the top-level "message" is then also sent as
					// the detail message.
					jsonObj = jsonObj.getJSONObject("detail");
					}
				}catch (Exception e) {}
			try{
				String message = jsonObj.getString("message");
				LicenseProxy.getInstance().obtainDetailMessage(message);
			}catch (Exception e) {
			}
			try{
				// A missing key only skips its own proxy call. Unlike the parent, nothing is sent
				// with an empty string.
				String result1 = jsonObj.getString("result");
				LicenseProxy.getInstance().obtainDetailResult(result1);
		}catch (Exception e) {
		}
			
			try{
				String success = jsonObj.getString("success");
				LicenseProxy.getInstance().obtainDetailSuccess(success);
		}catch (Exception e) {
		}
	}
	
	@Override
	public void setLicenseListener(LicenseListener licenseListener){
		this.licenseListener = licenseListener;
	}
}
