/*
 * Result callbacks for public account bind and unbind requests.
 */
package com.prinofen.shareplatform;

/**
 * 公号绑定/解绑后的回调
 *
 */
public interface IFeixinAccountListener
{
    public void onCompleted(String result);

    public void onNetError();

    public void onFailure(String errorMsg);
}
