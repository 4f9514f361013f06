/*
 * Builds DIDL items tagged with the object.item.videoItem class and attaches any resources passed
 * at construction.
 */
package app.dlna.item;

import java.util.Arrays;

import org.fourthline.cling.support.model.Res;

public class VideoItem extends MediaItem {

	/**
	 * The constant object.item.videoItem.
	 */
	public static final Class CLASS_VIDEO_ITEM = new Class("object.item.videoItem");

	public VideoItem(String id, String parentID, String title, String creator, Res... resource) {
		super(id, parentID, title, creator, CLASS_VIDEO_ITEM);
		// A null array is skipped because Arrays.asList would throw on it; an empty array adds
		// nothing.
		if (resource != null) {
			f().addAll(Arrays.asList(resource));
		}
	}

}
