package com.cylalix.store;

import android.content.Context;

import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.core.CacheManager;

import java.util.List;

/**
 * The resources that the current city's columns hold, as CacheManager keeps them under the city
 * code: a resource is looked up by its id.
 */
public class ResourceStore {

	private static ResourceStore instance;

	private ResourceStore() {
	}

	public static synchronized ResourceStore getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceStore();
		}
		return instance;
	}

	/** The resource with the id in the cached columns (their sub-columns too), or null. */
	public ResourceSchema findById(String id) {
		ColumnResp resp = (ColumnResp) CacheManager.getInstance().getObject(
				Preferences.getInstance().getString("citycode", ""));
		return resp == null || id == null ? null : find(resp.getColumeSchemaList(), id);
	}

	private ResourceSchema find(List<ColumnSchema> columns, String id) {
		if (columns == null) {
			return null;
		}
		for (ColumnSchema column : columns) {
			if (column.getResrouceSchema() != null) {
				for (ResourceSchema schema : column.getResrouceSchema()) {
					if (id.equals(schema.getId())) {
						return schema;
					}
				}
			}
			ResourceSchema found = find(column.getColumnSchemalist(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
