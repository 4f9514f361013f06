package com.prinofen.shareplatform.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinofen.shareplatform.ShareConfig;
import com.prinofen.shareplatform.json.handle.PrinofenFeedHandler;
import com.prinofen.shareplatform.json.handle.PrinofenFriendsListTaskHandler;
import com.prinofen.shareplatform.json.handle.PrinofenPublicAccountHandler;
import com.prinofen.shareplatform.json.handle.TaskHandler;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 平台请求：在后台线程执行，结果经handler.parseResult解析后回到主线程。网络不通回调onNetError，
 * 非200或解析不出结果回调onFailed。
 */
public class PlatformHttpRequest implements Request {
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PlatformHttpRequest(Context context) {
		this.context = context;
	}

	@Override
	public void request(String url, int method, TaskHandler handler) {
		request(url, method, new HashMap<String, String>(), handler);
	}

	@Override
	public void request(final String url, final int method, final Map<String, String> parms, final TaskHandler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				execute(url, method, parms, handler);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private void execute(String url, int method, Map<String, String> parms, final TaskHandler handler) {
		final Object result;
		try {
			HttpResponse response = HttpHelper.execute(context, build(url, method, parms));
			if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
				post(handler, null, false);
				return;
			}
			InputStream in = response.getEntity().getContent();
			try {
				result = handler.parseResult(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			post(handler, null, true);
			return;
		}
		post(handler, result, false);
	}

	private static HttpUriRequest build(String url, int method, Map<String, String> parms) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : parms.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		if (method == METHOD_GET) {
			StringBuilder query = new StringBuilder(url);
			query.append(url.contains("?") ? "&" : "?");
			query.append(org.apache.http.client.utils.URLEncodedUtils.format(pairs, "UTF-8"));
			return new HttpGet(query.toString());
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return post;
	}

	private void post(final TaskHandler handler, final Object result, final boolean netError) {
		mainHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				if (netError) {
					handler.onNetError();
				} else if (result == null) {
					handler.onFailed();
				} else {
					handler.onSuccess(result);
				}
			}
		});
	}

	private static Map<String, String> tokenParams(String accessToken) {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("access_token", accessToken);
		return parms;
	}

	public void PrinofenFriendsList(OauthAccessToken token, PrinofenFriendsListTaskHandler handler) {
		request(ShareConfig.apiBase + "friends/list", METHOD_GET, tokenParams(token.access_token), handler);
	}

	public void PrinofenPublicAccountBind(String accessToken, String accountId, PrinofenPublicAccountHandler handler) {
		Map<String, String> parms = tokenParams(accessToken);
		parms.put("account_id", accountId);
		request(ShareConfig.apiBase + "publicaccount/bind", METHOD_POST, parms, handler);
	}

	public void PrinofenPublicAccountUnbind(String accessToken, String accountId, PrinofenPublicAccountHandler handler) {
		Map<String, String> parms = tokenParams(accessToken);
		parms.put("account_id", accountId);
		request(ShareConfig.apiBase + "publicaccount/unbind", METHOD_POST, parms, handler);
	}

	public void PrinofenFeedText(OauthAccessToken token, String content, PrinofenFeedHandler handler) {
		Map<String, String> parms = tokenParams(token.access_token);
		parms.put("content", content);
		request(ShareConfig.apiBase + "feed/text", METHOD_POST, parms, handler);
	}

	public void PrinofenFeedImage(OauthAccessToken token, String content, String imageUrl, String thumbnailUrl,
								  PrinofenFeedHandler handler) {
		Map<String, String> parms = tokenParams(token.access_token);
		parms.put("content", content);
		parms.put("image_url", imageUrl);
		parms.put("thumbnail_url", thumbnailUrl);
		request(ShareConfig.apiBase + "feed/image", METHOD_POST, parms, handler);
	}

	public void PrinofenFeedVideo(OauthAccessToken token, String content, String title, String videoUrl,
								  String thumbnailUrl, PrinofenFeedHandler handler) {
		Map<String, String> parms = tokenParams(token.access_token);
		parms.put("content", content);
		parms.put("title", title);
		parms.put("video_url", videoUrl);
		parms.put("thumbnail_url", thumbnailUrl);
		request(ShareConfig.apiBase + "feed/video", METHOD_POST, parms, handler);
	}
}
