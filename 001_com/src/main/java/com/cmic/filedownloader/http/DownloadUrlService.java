/*
 * Retrofit service that GETs a full URL supplied at call time and returns the response as
 * DownloadUrlData; it carries the XmlResponseMarker annotation.
 */
package com.cmic.filedownloader.http;

import com.cmic.common.http.base.XmlResponseMarker;
import com.cmic.filedownloader.been.DownloadUrlData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadUrlService {
    @GET
    @XmlResponseMarker
    Call<DownloadUrlData> fetchDownloadUrl(@Url String url);
}
