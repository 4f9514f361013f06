/*
 * Retrofit service that POSTs ReportExtraParams as the request body to a full URL given per call,
 * returning the response body as a String; it carries XmlResponseMarker.
 */
package com.cmic.filedownloader.http;

import com.cmic.common.http.base.XmlResponseMarker;
import com.cmic.filedownloader.been.reportdownloadstatus.ReportExtraParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ReportService {
    @POST
    @XmlResponseMarker
    Call<String> report(@Url String url, @Body ReportExtraParams extraParams);
}
