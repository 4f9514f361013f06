/*
 * Converts media chosen elsewhere into LocalMedia lists and loads images into ImageViews with
 * Glide. The media lists come from DataCacheCenter, not from the Intent, and obtainMultipleResult
 * picks the picture or video path by type.
 */
package com.chinamobile.mcloud.sdk.family.util;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.DataCacheCenter;
import com.chinamobile.mcloud.sdk.common.data.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

public class FamilyUtil {
	private static List<LocalMedia> getLocalPictureListResult(Intent data) {
		List<LocalMedia> result = new ArrayList<LocalMedia>();
		// The Intent is only checked for null and its extras are never read; the result is empty
		// when data or the cached list is null.
		if (data != null) {
			List<PictureInfoBean> pictureInfoBeanList = DataCacheCenter.getPictureInfoBeanList();
			if (null != pictureInfoBeanList) {
				for (PictureInfoBean bean : pictureInfoBeanList) {
					LocalMedia media = new LocalMedia();
					media.setPath(bean.path);
					// Every picture gets the MIME type image/jpeg, whatever the file is.
					media.setPictureType("image/jpeg");
					result.add(media);
				}
			}
		}
		return result;
	}

	private static List<LocalMedia> getLocalVideoListResult(Intent data) {
		List<LocalMedia> result = new ArrayList<LocalMedia>();
		if (data != null) {
			List<VideoInfoBean> videoInfoBeanList = DataCacheCenter.getVideoInfoBeanList();
			if (null != videoInfoBeanList) {
				for (VideoInfoBean bean : videoInfoBeanList) {
					LocalMedia media = new LocalMedia();
					media.setPath(bean.path);
					media.setDuration(bean.duration);
					// The duration is copied from the cached bean, and every video is marked
					// video/mp4.
					media.setPictureType("video/mp4");
					result.add(media);
				}
			}
		}
		return result;
	}

	public static void loadImage(Context context, String url, ImageView view) {
		// Center-crops, then rounds the corners with a 10-pixel radius; the same drawable serves
		// as both placeholder and error image.
		Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(10))
				.placeholder(R.drawable.shape_placeholder_radius_8).error(R.drawable.shape_placeholder_radius_8).into(view);
	}

	public static List<LocalMedia> obtainMultipleResult(int type, Intent data) {
		List<LocalMedia> result = new ArrayList<LocalMedia>();
		// Type 1 selects pictures and type 2 videos; any other type returns an empty list.
		if (type == 1) {
			result = getLocalPictureListResult(data);
		} else if (type == 2) {
			result = getLocalVideoListResult(data);
		}
		return result;
	}

	public static void loadImage(Context context, int width, int height, int placeholder,
			int errorImage, ImageView view, String url) {
		// A null context returns without loading, leaving the view unchanged.
		if(context==null){
			return;
		}
		// override resizes the decoded image to width by height before center-cropping.
		Glide.with(context).load(url).placeholder(placeholder).error(errorImage).override(width,height)
				.centerCrop().into(view);
	}

	public static void loadImage(Context context, int placeholder, int errorImage, String url, ImageView view) {
		if(context==null){
			return;
		}
		Glide.with(context).load(url).placeholder(placeholder).error(errorImage)
				.centerCrop().into(view);
	}
}
