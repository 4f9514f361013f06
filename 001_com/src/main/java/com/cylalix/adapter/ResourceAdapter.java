package com.cylalix.adapter;

import android.content.Context;

import com.cylalix.bean.resp.ResourceSchema;

import java.util.List;

/**
 * The resource grid (ResourceGridAdapter) as the search and local app screens build it: with its
 * list at once, or with the tag of the page that shows it (the cells look the same on every page)
 * and the list set later.
 */
public class ResourceAdapter extends ResourceGridAdapter {

	public ResourceAdapter(Context context, String tag) {
		super(context);
	}

	public ResourceAdapter(Context context, List<ResourceSchema> data) {
		super(context);
		setData(data);
	}
}
