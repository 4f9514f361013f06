/*
 * Declares a list of IImage items that can be counted, indexed, looked up by item or Uri, trimmed
 * and closed.
 */
package com.cylalix.activity.usercenter.gallery;

import android.net.Uri;

import java.util.HashMap;

/** the block is Image format list */
public interface IImageList {
	int getCount();
	IImage getImageAt(int index);

	boolean removeImage(IImage image);
	boolean removeImageAt(int index);
	boolean isEmpty();
	void close();
	HashMap<String, String> getBucketIds();
	int getImageIndex(IImage item);
	IImage getImageForUri(Uri uri);
}
