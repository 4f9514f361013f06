/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: reports
 * a decoded code to the SDK's server (Qr_CodeValidate's address).
 */
package com.cmcc.omp.sdk.rest.qrcodec.net;

import android.content.Context;
import android.os.AsyncTask;

import com.cmcc.omp.sdk.rest.qrcodec.Qr_CodeValidate;
import com.cmcc.omp.sdk.rest.qrcodec.common.GlobalData;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadScanCode extends AsyncTask<String, Void, Boolean> {

	private final Context context;

	public UploadScanCode(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(String... codes) {
		if (codes.length == 0 || codes[0] == null) {
			return false;
		}
		try {
			GlobalData data = new GlobalData(context);
			HttpURLConnection conn = (HttpURLConnection) new URL(Qr_CodeValidate.server() + "/scan?deviceid="
					+ data.deviceid).openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(codes[0].getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
