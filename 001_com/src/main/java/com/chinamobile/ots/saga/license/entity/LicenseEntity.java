/*
 * Sends the two license requests through the shared HttpClients async client. Each request gets a
 * LicenseMsgDispatch that decrypts the reply and hands it to the given listener. The group query
 * is a GET whose URL is built from the license id and user name. The apply call POSTs the message
 * encrypted against the apply URL.
 */
package com.chinamobile.ots.saga.license.entity;

import com.chinamobile.ots.saga.license.listener.LicenseResultListener;

import java.util.HashMap;
import java.util.Map;

import app.probe.ProbeServer;
import app.probe.LicenseUrls;

import app.log.LogManager;

import net.jalvovia.HttpClients;

import app.util.StringUtils2;

/**
 * The entity class of license
 * 
 * 
 */
public class LicenseEntity {
  /**
   * Get license group info
   * 
   * @param observer
   */
  public void getLicenseGroupInfo(String licenseId, String username, LicenseResultListener observer) {
    String url=ProbeServer.buildQuery(licenseId, username, LicenseUrls.queryDevicesGroupUrl);
    LogManager.log("", "111---getLicenseGroupInfo-url ->"+url);
    // The URL is encoded after the plain form is logged, so both forms appear in the log.
    url=StringUtils2.encode(url);
    LogManager.log("", "111---getLicenseGroupInfo-url encode->"+url);
    // The dispatch gets the unencoded URL constant, which it later uses to decrypt the reply.
    HttpClients.getAsyncClient().get(url,
                                       new LicenseMsgDispatch(LicenseUrls.queryDevicesGroupUrl, observer));
  }
  
  /**
   * Apply license
   * 
   * @param message
   * @param observer
   */
  public void licenseApply(String message, LicenseResultListener observer) {
	  LogManager.log("", "111---licenseApply server -->"+LicenseUrls.applyUrl);
	  LogManager.log("", "111---licenseApply server encryption-->"+StringUtils2.encode(LicenseUrls.applyUrl));
	  LogManager.log("", "111---licenseApply-body-->"+message);
	  LogManager.log("", "111---licenseApply body encryption-->"+StringUtils2.encrypt(LicenseUrls.applyUrl, message));
	  // "Connection: Close" asks the server to close the connection after this one reply.
	  Map head = new HashMap();
	  head.put("Connection", "Close");
	  head.put("Content-Type", "text/json");
	  // The URL is encoded and the body encrypted, while the dispatch keeps the raw apply URL. The
	  // reply is decrypted with the same string used to encrypt the request.
	  HttpClients.getAsyncClient().post(StringUtils2.encode(LicenseUrls.applyUrl), 
	  	head, StringUtils2.encrypt(LicenseUrls.applyUrl, message), 
	  	new LicenseMsgDispatch(LicenseUrls.applyUrl,observer));
  }
}
