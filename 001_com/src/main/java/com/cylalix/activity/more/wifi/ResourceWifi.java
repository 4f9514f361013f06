/*
 * Resolves resource names to ids at run time through Resources.getIdentifier, searching the
 * Context's own package under a fixed type such as id, string, drawable, layout or color. Each
 * getter first gets the id from the matching find method and then loads the resource with it. No
 * state is kept between calls.
 */
package com.cylalix.activity.more.wifi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceWifi implements ResourceFinder {

	@Override
	public int findViewIdByName(Context context, String idName) {
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();
		// getIdentifier returns 0 when no resource of that name and type exists, so callers should
		// check for 0 before using the id.
		return resources.getIdentifier(idName, "id", pkgName);
	}

	@Override
	public int findStringIdByName(Context context, String stringName) {
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();
		return resources.getIdentifier(stringName, "string", pkgName);
	}

	@Override
	public int findDrawableIdByName(Context context, String drawableName) {
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();
		return resources.getIdentifier(drawableName, "drawable", pkgName);
	}

	@Override
	public int findLayoutIdByName(Context context, String layoutName) {
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();
		return resources.getIdentifier(layoutName, "layout", pkgName);
	}

	@Override
	public int findColorIdByName(Context context, String colorName) {
		Resources resources = context.getResources();
		String pkgName = context.getPackageName();
		return resources.getIdentifier(colorName, "color", pkgName);
	}

	@Override
	public Drawable getDrawable(Context context, String drawableName) {
		// A name with no matching drawable gives id 0, and loading id 0 throws
		// Resources.NotFoundException.
		return context.getResources().getDrawable(findDrawableIdByName(context, drawableName));
	}

	@Override
	public String getString(Context context, String stringName) {
		return context.getString(findStringIdByName(context, stringName));
	}

	@Override
	public CharSequence getText(Context context, String textName) {
		// Uses the same string lookup as getString, so textName must name a string resource.
		return context.getText(findStringIdByName(context, textName));
	}

}
