package com.cylalix.wicity.china.aoi;

import android.content.Context;
import android.util.Log;

import com.cylalix.manager.AbstractWebManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AoiEquipPutManager extends AbstractWebManager<String> {

	public AoiEquipPutManager(Context context) {
		super(context);

	}

	@Override
	protected String paserXML(InputStream is) {
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader reader = new BufferedReader(isr);
		String line, xml = "";
		try {
			// readLine strips line breaks and none are added back, so a multi-line reply comes
			// back as one line. On an IOException, null is returned.
			while ((line = reader.readLine()) != null) {
				xml += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		Log.e("AoiEquipPut", xml);
		return xml;
	}

}
