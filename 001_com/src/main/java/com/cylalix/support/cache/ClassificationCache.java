package com.cylalix.support.cache;

import android.content.Context;

import com.cylalix.bean.AppAndGoods;
import com.cylalix.bean.resp.CollectionClassSchema;
import com.cylalix.util.Preferences;

import java.util.List;

/**
 * The user's collection categories, as the last getclassificationreq gave them, and the type code
 * that the category requests carry for an item.
 */
public class ClassificationCache {

	private static final String KEY = "collection_classifications";

	/** The category type of an item: 1 for a shop, 2 for goods, 0 for an application. */
	public static int encode(AppAndGoods item) {
		String type = item == null ? null : item.getType();
		if ("ShopInfo".equals(type)) {
			return 1;
		} else if ("GoodsInfo".equals(type)) {
			return 2;
		}
		return 0;
	}

	/** Keeps the category names, one a line. */
	public static void save(Context context, List<CollectionClassSchema> list) {
		StringBuilder names = new StringBuilder();
		if (list != null) {
			for (CollectionClassSchema schema : list) {
				names.append(schema.getClassification()).append('\n');
			}
		}
		Preferences.getInstance().putString(KEY, names.toString());
	}
}
