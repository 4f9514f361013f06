/*
 * Adapts the HTTP client's ResponseHandler callbacks to a LicenseResultListener, decrypting
 * successful replies against the server URL it was built for. It keeps the last status code and
 * message in fields. With a null observer, results are recorded but not passed on.
 */
package com.chinamobile.ots.saga.license.entity;

import com.chinamobile.ots.saga.license.listener.LicenseResultListener;
import com.chinamobile.ots.util.jhttp.ResponseHandler;

import java.util.Map;

import app.util.StringUtils2;

public class LicenseMsgDispatch extends ResponseHandler {
  private String                message;

  private String                serverUrl;

  private int                   statusCode;

  private LicenseResultListener observer = null;

  public LicenseMsgDispatch(String serverUrl, LicenseResultListener observer) {
    this.serverUrl = serverUrl;
    this.observer = observer;
  }

  @Override
  public void onFailure(int statusCode, Map headers, String content) {
    this.statusCode = statusCode;
    message = "errotMsg content: " + content;
    if (observer != null)
      observer.onFailure(message);
  }

  @Override
  public void onFailure(Throwable error) {
    // This overload has no status code, so statusCode keeps its earlier value, which is 0 if
    // nothing was set.
    message = "errotMsg Throwable: " + error.getMessage();
    if (observer != null)
      observer.onFailure(message);
  }
  
  @Override
  public void onSuccess(int statusCode, Map headers, String resultContent) {
    this.statusCode = statusCode;
    // A null body becomes "", so decrypt never receives null.
    if (resultContent == null)
      resultContent = "";
    message = resultContent;
    // The reply is decrypted with serverUrl, the same URL string that was passed to
    // StringUtils2.encrypt when the request was sent.
    resultContent=StringUtils2.decrypt(
    	  		serverUrl,
    			message);
    message = resultContent;
    if (observer != null)
      observer.onSuccess(this.statusCode, resultContent);
  }

}
