package com.cylalix.history;

import android.content.Context;

import com.cylalix.bean.resp.HistoryApp;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.db.MyHistoryDatabase;

/**
 * "My apps": the resources that the user put on the home screen, kept in the history database.
 */
public class ResourceHistory {

	private static ResourceHistory sInstance;
	private final MyHistoryDatabase database;

	private ResourceHistory(Context context) {
		database = MyHistoryDatabase.getInstance(context.getApplicationContext());
	}

	public static synchronized ResourceHistory getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ResourceHistory(context);
		}
		return sInstance;
	}

	/** A new resource is written with its row; one already there moves to the top. */
	public void add(ResourceSchema resource) {
		HistoryApp app = new HistoryApp();
		app.setName(resource.getResname());
		app.setMessage(resource.getDescription());
		app.setUrl(resource.getAppurl());
		app.setMcserviceid(resource.getMcserviceid());
		if (database.getSourceId(resource.getMcserviceid())) {
			database.update(app);
		} else {
			database.insert(app, resource);
		}
	}
}
