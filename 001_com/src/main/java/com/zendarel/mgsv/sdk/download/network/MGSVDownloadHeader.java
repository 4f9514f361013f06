/*
 * Holds the Content-Type value and an optional map of extra headers for one download request,
 * which the connection util copies onto the HTTP connection. The no-argument constructor sets the
 * type to "text/plain" and leaves the map null until it is set.
 */
package com.zendarel.mgsv.sdk.download.network;

import java.util.Map;

public class MGSVDownloadHeader {
    private String contentType;

    /**
     * Stays null unless set; the connection util skips a null or empty map and applies each entry
     * after Content-Type, so a "Content-Type" key here replaces that value.
     */
    private Map<String, String> headerParams;

    public MGSVDownloadHeader() {
        this.contentType = "text/plain";
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHeaderParams(Map<String, String> headerParams) {
        this.headerParams = headerParams;
    }

    @Override
    public String toString() {
        return "MGHeader [contentType=" + contentType + ", headerParams=" + headerParams + "]";
    }

    /**
     * Leaves headerParams null.
     */
    public MGSVDownloadHeader(String contentType) {
        super();
        this.contentType = contentType;
    }

    public MGSVDownloadHeader(String contentType, Map<String, String> headerParams) {
        super();
        this.contentType = contentType;
        this.headerParams = headerParams;
    }

}
