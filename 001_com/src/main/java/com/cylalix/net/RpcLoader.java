package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.ClickAppResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.ModifyMsgReadStatusParser;

import java.io.InputStream;
import java.util.Map;

/**
 * Sends a small report to the RPC server and parses the reply by the request's message name:
 * modifymsgreadstatusreq gives a ModifyMsgReadStatusReq; a click report (reportclickappreq) carries
 * nothing that the app reads, so a reply that arrives is an empty ClickAppResp.
 */
public class RpcLoader<T> extends AbstractWebManager<T> {

	public RpcLoader(Context context) {
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T paserXML(InputStream in) {
		Map<String, String> head = getHashMap();
		String msgname = head == null ? null : head.get("msgname");
		try {
			if ("modifymsgreadstatusreq".equals(msgname)) {
				return (T) new ModifyMsgReadStatusParser().parse(AbstractPullParser.createXmlPullParser(in));
			}
			return (T) new ClickAppResp();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
