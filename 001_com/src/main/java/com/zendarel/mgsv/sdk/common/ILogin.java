/*
 * Declares a login request as a set of properties (URL, parameter and extra maps, body, headers
 * and method) plus a login call that reports its outcome through an MGSVHttpResponseCallback.
 */
package com.zendarel.mgsv.sdk.common;

import com.zendarel.video.components.shareDish.net.MGSVHeader;
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback;

import java.util.Map;

public interface ILogin {

    /**
     * Takes its URL as an argument, separate from the url property; the interface does not link
     * the two.
     */
    public void login(String url , MGSVHttpResponseCallback callback) ;

    public String getUrl() ;
    public void setUrl(String url) ;
    public Map<String,String> getParams() ;
    public void setParams(Map<String,String> params) ;
    public Map<String,String> getExtras() ;
    public void setExtras(Map<String,String> extras) ;
    public String getBody() ;
    public void setBody(String body) ;
    public MGSVHeader getHeaders() ;
    public void setHeaders(MGSVHeader headers) ;
    public String getMethod() ;
    public void setMethod(String method) ;
}
