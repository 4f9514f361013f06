/*
 * Routes a share to the platform by action code: 1 sends text, 2 an image and 4 a video, each
 * through a new PlatformHttpRequest. Each path hands the request an anonymous PrinofenFeedHandler
 * that relays success, network error or failure to the caller's IFeixinShareListener, so the
 * outcome reaches the caller only through that listener.
 */
package com.prinofen.shareplatform.util;

import android.content.Context;

import com.prinofen.shareplatform.IFeixinShareListener;
import com.prinofen.shareplatform.json.handle.PrinofenFeedHandler;
import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.network.PlatformHttpRequest;

/** 飞信分享 **/
public class ShareInterfaceUtils {

	private static String TAG = ShareInterfaceUtils.class.getSimpleName();

	/**
	 * Only the arguments the chosen action uses matter. An action such as 3 matches no case, so
	 * nothing is sent and the listener is never called.
	 */
	public static boolean shareToPrinofen(int action,
			final Context context,
			final OauthAccessToken oauthToken, 
			final String content, 
			final String feed_title, 
			final String feed_imageurl,
			final String feed_videoscreenshoturl, 
			final String feed_videourl, 
			final IFeixinShareListener shareListener) {
		
		switch (action) {
		// 飞信分享文字
		case 1:
			feedText(context, oauthToken, content, shareListener);
			break;

		// 飞信分享图片
		case 2:
			// The image share takes feed_videoscreenshoturl as its thumbnail and does not use
			// feed_title.
			feedImage(context, oauthToken, content, feed_imageurl,
					feed_videoscreenshoturl, shareListener);
			break;

		// 飞信分享视频
		case 4:
			// feed_title is passed on as the video title, and feed_imageurl is not used here.
			feedVideo(context, oauthToken, content, feed_title, feed_videourl,
					feed_videoscreenshoturl, shareListener);
			break;
		}
		// false is returned for every action, whether or not a request was started, so the return
		// value says nothing about the share.
		return false;
	}

	/**分享文字**/
	private static void feedText(Context context,
			final OauthAccessToken oauthToken, final String content,
			final IFeixinShareListener shareListener) {
		
		PlatformHttpRequest pRequest = new PlatformHttpRequest(context);
		pRequest.PrinofenFeedText(oauthToken, content, new PrinofenFeedHandler() {
			@Override
			public void onSuccess(PrinofenFeedEntity result) {
				// Created from the parsed reply becomes the completion flag handed to the
				// listener.
				shareListener.onCompleted(result.Created);
			}

			@Override
			public void onNetError() {
				shareListener.onNetError();
			}

			@Override
			public void onFailed() {
				// The same fixed message is sent on failure in all three share paths, and no
				// server detail is passed on.
				shareListener.onFailure("Account unbind failed");
			}
		});
	}

	/**分享图片**/
	private static void feedImage(Context context,
			final OauthAccessToken oauthToken, final String content,
			final String image_url, final String image_thumbnail_url,
			final IFeixinShareListener shareListener) {

		PlatformHttpRequest pRequest = new PlatformHttpRequest(
				context);
		pRequest.PrinofenFeedImage(oauthToken, content, image_url,
				image_thumbnail_url, new PrinofenFeedHandler() {
					@Override
					public void onSuccess(PrinofenFeedEntity result) {
						shareListener.onCompleted(result.Created);
					}

					@Override
					public void onNetError() {
						shareListener.onNetError();
					}

					@Override
					public void onFailed() {
						shareListener.onFailure("Account unbind failed");
					}
				});

	}

	/**分享视频**/
	private static void feedVideo(Context context,
			final OauthAccessToken oauthToken, final String content,
			final String video_title, final String video_url,
			final String video_thumbnail_url, final IFeixinShareListener shareListener) {
		
		PlatformHttpRequest pRequest = new PlatformHttpRequest(
				context);
		pRequest.PrinofenFeedVideo(oauthToken, content, video_title, video_url,
				video_thumbnail_url, new PrinofenFeedHandler() {
					@Override
					public void onSuccess(PrinofenFeedEntity result) {
						shareListener.onCompleted(result.Created);
					}

					@Override
					public void onNetError() {
						shareListener.onNetError();
					}

					@Override
					public void onFailed() {
						shareListener.onFailure("Account unbind failed");
					}
				});
	}

}
