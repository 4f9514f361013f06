/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: on the
 * first run, tells the SDK's server (Qr_CodeValidate's address) about the device, and remembers that
 * it has done so once the server has taken it.
 */
package com.cmcc.omp.sdk.rest.qrcodec;

import android.os.AsyncTask;

import com.cmcc.omp.sdk.rest.qrcodec.common.GlobalData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FirstRunTask extends AsyncTask<Void, Void, Boolean> {

	private final Qr_codec codec;

	public FirstRunTask(Qr_codec codec) {
		this.codec = codec;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			GlobalData data = new GlobalData(codec.context);
			HttpURLConnection conn = (HttpURLConnection) new URL(Qr_CodeValidate.server() + "/register?os="
					+ data.os + "&ua=" + data.ua + "&screen=" + data.screen + "&channel=" + data.channelid
					+ "&deviceid=" + URLEncoder.encode(data.deviceid, "UTF-8")).openConnection();
			conn.setConnectTimeout(10000);
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean registered) {
		if (registered) {
			codec.preference.setFirstRun(false);
		}
	}
}
