/*
 * Receives either an IpSearchResponse on success or an error message on failure.
 */
package com.chinamobile.ots.saga.ipsearch.entity.callback;

import com.chinamobile.ots.saga.ipsearch.entity.IpSearchResponse;

public interface IpSearchCallback {

    void onSuccess(IpSearchResponse response);

    void onFailure(String errMsg);

}
