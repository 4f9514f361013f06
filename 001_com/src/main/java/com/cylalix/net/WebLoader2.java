package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.Advertise;
import com.cylalix.bean.resp.RankBannerResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the ranking page's banners ("getrankadreq"): the reply's result and each advertise
 * element's picture (logourl), link (url) and text (addesc).
 */
public class WebLoader2 extends AbstractWebManager<RankBannerResp> {

	public WebLoader2(Context context) {
		super(context);
	}

	@Override
	protected RankBannerResp paserXML(InputStream in) {
		RankBannerResp resp = new RankBannerResp();
		List<Advertise> list = new ArrayList<Advertise>();
		Advertise ad = null;
		try {
			XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("result".equalsIgnoreCase(name)) {
						resp.setResult(parser.nextText());
					} else if ("advertise".equalsIgnoreCase(name)) {
						ad = new Advertise();
					} else if (ad != null && "logourl".equalsIgnoreCase(name)) {
						ad.setLogourl(parser.nextText());
					} else if (ad != null && "url".equalsIgnoreCase(name)) {
						ad.setUrl(parser.nextText());
					} else if (ad != null && "addesc".equalsIgnoreCase(name)) {
						ad.setAddesc(parser.nextText());
					}
				} else if (event == XmlPullParser.END_TAG && "advertise".equalsIgnoreCase(parser.getName()) && ad != null) {
					list.add(ad);
					ad = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		resp.setAdvertiseList(list);
		return resp;
	}
}
