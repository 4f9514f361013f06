package com.evrerel.ots.plugin.dns.utils;

import com.evrerel.ots.plugin.doman.DNSConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads the DNS test item: {"taskitempara": {"addr": ..., "repeat", "taskinterval", "timeout",
 * "addrtype", "isExtDns", "port", "domainname"}}. "addr" is a host list separated by commas, or,
 * for an extended test, an array of {url0: [url1, ...]} objects.
 */
public class JsonUtils {

	/** The file's text, or "" if it cannot be read. */
	public static String parseFile2Cfg(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			byte[] data = new byte[in.available()];
			int read = in.read(data);
			in.close();
			return new String(data, 0, Math.max(read, 0), "UTF-8");
		} catch (Exception e) {
			OTSLog.e("111--", "case parameters: " + e.getMessage());
			return "";
		}
	}

	/** The configuration, or null when the text is no task item. */
	public static DNSConfiguration parseJson2Cfg(String json) {
		try {
			JSONObject para = new JSONObject(json).getJSONObject("taskitempara");
			DNSConfiguration cfg = new DNSConfiguration();
			Object addr = para.opt("addr");
			if (addr instanceof JSONArray) {
				ArrayList<DNSURLInfo> infos = new ArrayList<DNSURLInfo>();
				JSONArray targets = (JSONArray) addr;
				for (int i = 0; i < targets.length(); i++) {
					JSONObject target = targets.getJSONObject(i);
					for (Iterator<String> keys = target.keys(); keys.hasNext(); ) {
						String url0 = keys.next();
						ArrayList<String> url1 = new ArrayList<String>();
						JSONArray hosts = target.getJSONArray(url0);
						for (int j = 0; j < hosts.length(); j++) {
							url1.add(hosts.getString(j));
						}
						infos.add(new DNSURLInfo(url0, url1));
					}
				}
				cfg.setDnsUrlInfoList(infos);
			} else if (addr != null) {
				cfg.setUrl(addr.toString());
			}
			cfg.setRepeat(para.optInt("repeat", 1));
			cfg.setInterval(para.optInt("taskinterval", 1));
			cfg.setTimeOut(para.optInt("timeout", 2));
			cfg.setAddrtype(para.optInt("addrtype", 0));
			cfg.setExtDns(para.optBoolean("isExtDns", false));
			cfg.setPort(para.optInt("port", 53));
			cfg.setDomainname(para.optString("domainname", ""));
			return cfg;
		} catch (Exception e) {
			OTSLog.e("111--", "case parameters: " + e.getMessage());
			return null;
		}
	}
}
