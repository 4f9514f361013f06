/*
 * Posts a request body with a FinalHttp client and turns the server's JSON reply into a value of
 * type T for a registered listener. startLoad configures and sends the request with the shared
 * requestCallBack. On success the callback reports onLoadEnd and hands the response text to a
 * background task. That task calls the subclass's paserJSON, caches the result, then reports
 * onPaserEnd on the main thread. Any failure reaches the listener as onLoadError with the
 * localized net_error text, and every call site null-checks the listener, so loads also run when
 * none is set.
 */
package com.cylalix.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.http.cache.BasicCacheManager;
import com.cylalix.wicity.core.manager.AbstractWebCacheManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ssl.SSLSocketFactory;

public abstract class AbstractWebJSONManager<T> extends AbstractWebCacheManager {

	public static final String ACCEPTENCODING = "gzip";

	/**
	 * Non-final and static, so assigning it changes the value for every instance; startLoad here
	 * takes its URL as a parameter instead of reading this.
	 */
	public static String sURL = "http://service.example/client/service/rpc";

	public static final String MSGVERSION = "1.0.0";

	public static final String SENDAREACODE = "000002";

	public static final String SENDADDRESS = "00010";

	public static final String RECVAREACODE = "000002";

	public static final String RECVADDRESS = "00011";

	/**
	 * Receives every progress and result event; it may stay null, in which case events are simply
	 * dropped.
	 */
	protected OnWebLoadListener<T> onWebLoadListener;

	/**
	 * Kept so the callbacks can resolve the net_error string resource after the request returns.
	 */
	private Context context;

	public AbstractWebJSONManager(Context context) {
		// A new BasicCacheManager is created for each manager instance.
		super(context, new BasicCacheManager<>());
		this.context = context;
	}

	public void setOnWebLoadListener(OnWebLoadListener<T> onWebLoadListener) {
		this.onWebLoadListener = onWebLoadListener;
	}

	/**
	 * Posts httpL as application/json, accepting gzip, with up to 3 retries and a 60000 ms (60 s)
	 * timeout. When post throws, the exception is logged and the listener gets onLoadStart
	 * followed by onLoadError.
	 */
	public void startLoad(String url, HttpEntity httpL) {
		FinalHttp finalHttp = new FinalHttp();

		finalHttp.addHeader("Accept-Encoding", ACCEPTENCODING);
		finalHttp.configRequestExecutionRetryCount(3);
		finalHttp.configTimeout(60000);
		try {
			finalHttp.post(url, httpL, "application/json", requestCallBack);
		} catch (Exception e) {
			e.printStackTrace();
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadStart();
				onWebLoadListener.onLoadError(context.getResources().getString(
						R.string.net_error));
			}
			return;
		}

		if (onWebLoadListener != null) {
			onWebLoadListener.onLoadStart();
		}
	}

	/**
	 * One callback object per manager, reused by every startLoad call, so overlapping loads report
	 * to the same listener and cache under the same key.
	 */
	private AjaxCallBack<Object> requestCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Every non-null Throwable produces the same generic net_error message whatever its
			// type, and a null Throwable produces no listener call at all.
			if (t != null && onWebLoadListener != null) {
				if (t instanceof HttpResponseException
						|| t instanceof ConnectException
						|| t instanceof UnknownHostException) {
				} else if (t instanceof IOException) {
				}
				onWebLoadListener.onLoadError(context.getResources().getString(
						R.string.net_error));
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);

			// onLoadEnd marks the end of the network phase before parsing starts; a null response
			// gets onLoadEnd but never onPaserEnd.
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadEnd();
			}
			if (t != null) {
				startJSONPaser(t.toString());
			}

		}

	};

	/**
	 * Protected, so subclasses can push a JSON string through the parse, cache and notify steps;
	 * each call starts a new AsyncTask.
	 */
	protected void startJSONPaser(String str) {
		new XMLPaserTask().execute(str);
	}

	private class XMLPaserTask extends AsyncTask<String, Void, T> {

		@Override
		protected T doInBackground(String... params) {
			// Runs on the AsyncTask worker thread, so paserJSON implementations must not touch
			// views; the parsed value is cached under key even when it is null.
			T t = paserJSON(params[0]);
			cacheValue(key, t);
			return t;
		}

		@Override
		protected void onPostExecute(T result) {
			// onPostExecute runs on the main thread, so onPaserEnd handlers may update the UI
			// directly.
			if (onWebLoadListener != null) {
				onWebLoadListener.onPaserEnd(result);
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Called off the main thread with the raw response text; a null return still reaches
	 * onPaserEnd.
	 */
	protected abstract T paserJSON(String json);

	/**
	 * Extra headers kept for callers through setHeadMap and getHeadMap; startLoad here does not
	 * add them to the request.
	 */
	private Map<String, String> map;

	public void setHeadMap(Map<String, String> map) {
		this.map = map;
	}

	public Map<String, String> getHeadMap() {
		return map;
	}

	private HashMap<String, String> hashMap;

	public void setHashMap(HashMap<String, String> hashMap) {
		this.hashMap = hashMap;
	}

	public HashMap<String, String> getHashMap() {
		return hashMap;
	}

	/**
	 * Events for one load: onLoadStart once the request is handed to post, then either
	 * onLoadError, or onLoadEnd followed by onPaserEnd when parsing finishes.
	 */
	public interface OnWebLoadListener<T> {
		public void onPaserEnd(T manager);

		public void onLoadStart();

		public void onLoadError(String error);

		public void onLoadEnd();

	}

	private int key;
	private boolean noCache;

	// Socket factory using the platform's default trust managers
	class EasySSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public EasySSLSocketFactory(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
					.createSocket(socket, host, port, autoClose);
			getHostnameVerifier().verify(host, sslSocket);
			return sslSocket;
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
