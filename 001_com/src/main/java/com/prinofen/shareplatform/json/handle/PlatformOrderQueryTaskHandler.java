/*
 * Turns an order status reply into an OrderQueryResponse by reading the stream to text and mapping
 * it with Gson; the callbacks are left to subclasses.
 */
package com.prinofen.shareplatform.json.handle;

import android.util.Log;

import com.prinofen.shareplatform.json.response.OrderQueryResponse;
import com.prinofen.shareplatform.util.Utils;
import com.google.gson.Gson;

import java.io.InputStream;

/** 飞信识别订单状态的返回 **/
public abstract class PlatformOrderQueryTaskHandler extends TaskHandler<OrderQueryResponse> {

	private final static String TAG = PlatformOrderQueryTaskHandler.class.getSimpleName();

	@Override
	public OrderQueryResponse parseResult(InputStream result) {

		// Returned as null when reading or parsing fails, since the exception is only logged.
		OrderQueryResponse orderQueryResponse = null;
		try {
			String xmlStr = Utils.stream2String(result);
			Gson gson = new Gson();
			orderQueryResponse = gson.fromJson(xmlStr, OrderQueryResponse.class);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage());
		}
		return orderQueryResponse;
	}

}
