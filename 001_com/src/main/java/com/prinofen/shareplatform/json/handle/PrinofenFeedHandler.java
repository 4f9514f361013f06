package com.prinofen.shareplatform.json.handle;

import android.util.Log;

import com.google.gson.Gson;
import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.prinofen.shareplatform.util.Utils;

import java.io.InputStream;

/** 飞信分享的返回 **/
public abstract class PrinofenFeedHandler extends TaskHandler<PrinofenFeedEntity> {

	private final static String TAG = PrinofenFeedHandler.class.getSimpleName();

	@Override
	public PrinofenFeedEntity parseResult(InputStream result) {
		PrinofenFeedEntity feed = null;
		try {
			feed = new Gson().fromJson(Utils.stream2String(result), PrinofenFeedEntity.class);
		} catch (Exception e) {
			Log.i(TAG, String.valueOf(e.getMessage()));
		}
		return feed;
	}
}
