/*
 * Receives the token after authorization succeeds, or a failure message if it fails.
 */
package com.prinofen.shareplatform;

import com.prinofen.shareplatform.model.OauthAccessToken;

/**
 * 授权后的回调
 *
 */
public interface IShareplatformAuthListener
{
    public void onCompleted(OauthAccessToken token);
    public void onFailure(String errorMsg);
}
