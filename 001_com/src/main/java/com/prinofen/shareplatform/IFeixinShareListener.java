/*
 * Result callbacks for a share started through goToFeiXinShare.
 */
package com.prinofen.shareplatform;

/**
 * 分享后的回调接口
 */
public interface IFeixinShareListener
{
   public void onCompleted(boolean result);

   public void onNetError();

   public void onFailure(String errorMsg);
}
