/*
 * Parses the city list XML reply. When its version number is higher than the one stored in
 * preferences (default 0), it persists the parsed object through PersistentHelper and records the
 * new version.
 */
package com.cylalix.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.wicity.core.PersistentHelper;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.CitylistParser;

import java.io.InputStream;

public class CitylistManager extends AbstractWebManager<CitylistResp> {
	private Context mContext;
	private PersistentHelper persistentHelper ;

	public CitylistManager(Context context) {
		super(context);
		mContext = context;
		persistentHelper = PersistentHelper.getInstance();
	}

	@Override
	protected CitylistResp paserXML(InputStream in) {
		CitylistResp mCitylistResp = null;
		CitylistParser mCitylistParser = new CitylistParser();
		try {
			
			int absVersion = PreferenceUtils.getInstance().getSettingInt("getCitylistVersion", 0);
			mCitylistResp = mCitylistParser.parse(AbstractPullParser
					.createXmlPullParser(in));
			
			// only persist the city list when the server sends a newer version
			if(mCitylistResp.getVersion()>absVersion){
				// For example, with 3 stored and 5 received, the object is saved under the key
				// "CitylistResp" and 5 is stored; with 3 received, the method only logs.
				persistentHelper.saveObject(mCitylistResp, CitylistResp.class.getSimpleName());
				PreferenceUtils.getInstance().SetSettingInt("getCitylistVersion", mCitylistResp.getVersion());
			}else{
				Log.e("no version", "no update:"+mCitylistResp.getVersion());
			}
			
			if(in != null)
				in.close();
			
		} catch (Exception e) {
			// Any failure, including a null parse result, is logged here. Whatever was already
			// parsed is still returned, so a failed save can still yield a non-null response.
			e.printStackTrace();
		}
		return mCitylistResp;
	}

}
