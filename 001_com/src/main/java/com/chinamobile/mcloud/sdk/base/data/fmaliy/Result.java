package com.chinamobile.mcloud.sdk.base.data.fmaliy;


/**
 * The result of a family-cloud request: code "0" is success.
 */
public class Result extends com.chinamobile.mcloud.sdk.base.data.McsResult {
}
