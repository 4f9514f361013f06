/*
 * Carries the Created flag from a share reply, telling whether the post was made.
 */
package com.prinofen.shareplatform.model;

/** 飞信分享 **/
public class PrinofenFeedEntity{
	
	private static final long serialVersionUID = 4867836854933239824L;
	
	/** 分享结果 **/
	public boolean Created;
}
