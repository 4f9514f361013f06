package com.cylalix.activity.login;

import android.content.Context;

import com.cylalix.bean.req.QueryMoblieReq;
import com.cylalix.bean.resp.QueryMobileResp;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.net.MobileQueryLoader;

/**
 * Checks a number before a login code or a registration (validaccountreq). For "login" the number
 * is valid when it is a China Mobile number; for "regist" when it is one that is not registered yet
 * (statue 2). A failed request ends as not valid, with an empty reply.
 */
public class MobileQueryTask {

	public interface QueryEndListener {
		void onQueryEnd(boolean valid, QueryMobileResp response);
	}

	private QueryEndListener listener;

	public void setOnQueryEndListener(QueryEndListener listener) {
		this.listener = listener;
	}

	public void query(Context context, final String type, String mobile) {
		MobileQueryLoader loader = new MobileQueryLoader(context);
		loader.loadNoCache(true);
		loader.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<QueryMobileResp>() {
			@Override
			public void onPaserEnd(QueryMobileResp resp) {
				end(type, resp == null ? new QueryMobileResp() : resp);
			}

			@Override
			public void onLoadStart() {
			}

			@Override
			public void onLoadError(String error) {
				end(type, new QueryMobileResp());
			}

			@Override
			public void onLoadEnd() {
			}
		});
		loader.startLoad(AbstractWebManager.sURL, "validaccountreq", "20001",
				new QueryMoblieReq(mobile).getMessageStr());
	}

	private void end(String type, QueryMobileResp resp) {
		boolean valid = "1".equals(resp.ischinamobile)
				&& (!"regist".equals(type) || "2".equals(resp.statue));
		if (listener != null) {
			listener.onQueryEnd(valid, resp);
		}
	}
}
