package com.cylalix.net;

import android.content.Context;

import com.cylalix.bean.resp.ShareResp;
import com.cylalix.manager.AbstractWebManager;

import java.io.InputStream;

/**
 * Reports a share to the server (reportsharereq). The reply carries nothing that the app reads, so
 * a reply that arrives is handed on as an empty ShareResp.
 */
public class WebLoader4 extends AbstractWebManager<ShareResp> {

	public WebLoader4(Context context) {
		super(context);
	}

	@Override
	protected ShareResp paserXML(InputStream in) {
		return new ShareResp();
	}
}
