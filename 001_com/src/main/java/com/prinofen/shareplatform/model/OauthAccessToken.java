/*
 * Result of an OAuth client authorization: access and refresh tokens, expiry and scope, or error
 * details.
 */
package com.prinofen.shareplatform.model;

/**
 * oauth client 认证结果实体
 */
public class OauthAccessToken extends BaseEntity{
	private static final long serialVersionUID = 1872682047982859513L;
	public String access_token ;
	public int expires_in ;
	public String refresh_token ;
	public String scope ;
	public String error ;
	public String error_description ;
}
