/*
 * Sends requests wrapped in a fixed header envelope for a message name and transaction id, either
 * asynchronously with results routed to a listener or synchronously with the raw response
 * returned. Each envelope request carries seven fixed headers plus any extra headers registered
 * with setHeadMap, and the merged set is stored for reading through getHashMap. Asynchronous
 * replies go through requestCallBack, which signals onLoadEnd, turns the response text into a byte
 * stream and starts a background task. That task calls the subclass's paserXML, caches the result
 * and reports onPaserEnd on the main thread. The synchronous variants return postSync's result
 * directly, without parsing or caching.
 */
package com.cylalix.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cylalix.wicity.china.R;
import android.util.Log;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.wicity.core.http.cache.BasicCacheManager;
import com.cylalix.wicity.core.manager.AbstractWebCacheManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public abstract class AbstractWebManager<T> extends AbstractWebCacheManager {
	
	public static final String ACCEPTENCODING = "gzip";
	
	/**
	 * Default endpoint for the overloads that take no url; it is static and mutable, so changing
	 * it redirects every instance.
	 */
	public static String sURL = "https://service.example/client/service/rpc";
	
	public static final String MSGVERSION = "1.0.0";
	
	public static final String SENDAREACODE = "000002";
	
	public static final String SENDADDRESS = "00010";
	
	public static final String RECVAREACODE = "000002";
	
	public static final String RECVADDRESS = "00011";

	protected OnWebLoadListener<T> onWebLoadListener;
	
	private Context context;

	public AbstractWebManager(Context context) {
		super(context, new BasicCacheManager<>());
		this.context = context;
	}

	public void setOnWebLoadListener(OnWebLoadListener<T> onWebLoadListener) {
		this.onWebLoadListener = onWebLoadListener;
	}

	public void loadNoCache(boolean noCache) {
		this.noCache = noCache;
	}
	
	/**
	 * Delegates to the String-body variant with sURL, so an empty xml returns without any listener
	 * event.
	 */
	public void startLoad(String msgname, String transactionid,String xml){
		startLoad(sURL ,msgname,transactionid,xml);
		
	}
	/**
	 * Delegates with sURL; the listener gets net_param_empty when msgname or transactionid is
	 * empty.
	 */
	public void startLoad(String msgname, String transactionid,HttpEntity httpE,String xml){
		startLoad(sURL ,msgname,transactionid,httpE,xml);
	}
	
	public void startLoad(String url,String msgname, String transactionid,HttpEntity httpE,String xml) {
		// Both ids are required; TextUtils.isEmpty treats null and "" alike, so either case gives
		// onLoadError and sends no request.
		if(TextUtils.isEmpty(msgname) || TextUtils.isEmpty(transactionid)){
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadError(getString(R.string.net_param_empty));
			}
			return;
		}
		// Fixed envelope: msgversion, the area codes and the addresses come from the class
		// constants, and only msgname and transactionid vary per call.
		HashMap<String, String> headmap = new HashMap<String, String>();
		headmap.put("msgname", msgname);
		headmap.put("msgversion", MSGVERSION);
		headmap.put("transactionid", transactionid);
		headmap.put("sendareacode", SENDAREACODE);
		headmap.put("sendaddress", SENDADDRESS);
		headmap.put("recvareacode", RECVAREACODE);
		headmap.put("recvaddress", RECVADDRESS);
		// Caller extras are merged after the fixed headers, so an extra with the same name, for
		// example "msgversion", replaces the constant value.
		addHead(headmap);
		// Records the exact headers about to be sent, so getHashMap reflects the most recent
		// envelope request of this instance.
		setHashMap(headmap);
		FinalHttp finalHttp = new FinalHttp();
		// One retry and a 20*1000 = 20000 ms timeout for caller-supplied entities, while the
		// String-body variants allow three retries.
		finalHttp.configRequestExecutionRetryCount(1);
		finalHttp.configTimeout(20*1000);
		finalHttp.addHeader(headmap);

		// The content type is text/xml whatever the entity holds; completion and errors arrive
		// through requestCallBack.
		finalHttp.post(url,httpE, "text/xml", requestCallBack);
		
		
		// There is no catch around post here, so an exception from it escapes before onLoadStart
		// is reported.
		if (onWebLoadListener != null) {
			onWebLoadListener.onLoadStart();
		}
	}
	
	
	/**
	 * Synchronous counterpart of the HttpEntity startLoad with the same headers, retry count and
	 * timeout; it returns null for empty ids, otherwise postSync's raw result, and never calls
	 * onLoadStart, parses or caches.
	 */
	public Object startLoadSyn(String url,String msgname, String transactionid,HttpEntity httpE,String xml) {
		Object result = null;
		if(TextUtils.isEmpty(msgname) || TextUtils.isEmpty(transactionid)){
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadError(getString(R.string.net_param_empty));
			}
			return result;
		}
		HashMap<String, String> headmap = new HashMap<String, String>();
		headmap.put("msgname", msgname);
		headmap.put("msgversion", MSGVERSION);
		headmap.put("transactionid", transactionid);
		headmap.put("sendareacode", SENDAREACODE);
		headmap.put("sendaddress", SENDADDRESS);
		headmap.put("recvareacode", RECVAREACODE);
		headmap.put("recvaddress", RECVADDRESS);
		addHead(headmap);
		setHashMap(headmap);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configRequestExecutionRetryCount(1);
		finalHttp.configTimeout(20*1000);
		finalHttp.addHeader(headmap);
		
		result = finalHttp.postSync(url,httpE, "text/xml");
		return result;
	}

	
	/**
	 * When msgname, transactionid or xml is empty this returns with no listener event, unlike the
	 * HttpEntity variants.
	 */
	public void startLoad(String url,String msgname, String transactionid,String xml) {
		if(TextUtils.isEmpty(msgname) || TextUtils.isEmpty(transactionid) || TextUtils.isEmpty(xml)){

			return;
		}
		HashMap<String, String> headmap = new HashMap<String, String>();
		headmap.put("msgname", msgname);
		headmap.put("msgversion", MSGVERSION);
		headmap.put("transactionid", transactionid);
		headmap.put("sendareacode", SENDAREACODE);
		headmap.put("sendaddress", SENDADDRESS);
		headmap.put("recvareacode", RECVAREACODE);
		headmap.put("recvaddress", RECVADDRESS);
		
		addHead(headmap);
		setHashMap(headmap);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		finalHttp.configRequestExecutionRetryCount(3);
		finalHttp.configTimeout(20*1000);
		finalHttp.addHeader(headmap);
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		try {
			// The xml text is wrapped here as a UTF-8 StringEntity, so callers pass plain text
			// rather than a prepared entity.
			finalHttp.post(url,new StringEntity(xml,"utf-8"), "text/xml", requestCallBack);
		} catch (UnsupportedCharsetException e) {
			Log.e("URL", url);
			e.printStackTrace();
		}
		
		
		if (onWebLoadListener != null) {
			onWebLoadListener.onLoadStart();
		}
	}
	
	/**
	 * Synchronous form of the String-body startLoad; it returns null when any argument is empty or
	 * the entity cannot be built, otherwise whatever postSync returns, unparsed.
	 */
	public Object startLoadSyn(String url,String msgname, String transactionid,String xml) {
		Object result = null;
		if(TextUtils.isEmpty(msgname) || TextUtils.isEmpty(transactionid) || TextUtils.isEmpty(xml)){
			return result;
		}
		HashMap<String, String> headmap = new HashMap<String, String>();
		headmap.put("msgname", msgname);
		headmap.put("msgversion", MSGVERSION);
		headmap.put("transactionid", transactionid);
		headmap.put("sendareacode", SENDAREACODE);
		headmap.put("sendaddress", SENDADDRESS);
		headmap.put("recvareacode", RECVAREACODE);
		headmap.put("recvaddress", RECVADDRESS);
		addHead(headmap);
		setHashMap(headmap);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		finalHttp.configRequestExecutionRetryCount(3);
		finalHttp.configTimeout(20*1000);
		finalHttp.addHeader(headmap);
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		try {
			result = finalHttp.postSync(url,new StringEntity(xml,"utf-8"), "text/xml");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the entity without envelope headers, only Accept-Encoding gzip, with three retries and
	 * a 20000 ms timeout; if post throws, the listener gets onLoadError with no onLoadStart before
	 * it.
	 */
	public void startLoad(String url, HttpEntity httpL) {
		FinalHttp finalHttp = new FinalHttp();
		
		finalHttp.addHeader("Accept-Encoding", ACCEPTENCODING);
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		finalHttp.configRequestExecutionRetryCount(3);
		finalHttp.configTimeout(20*1000);
		finalHttp.configSSLSocketFactory(allSslSocketFactory());
		try {
			finalHttp.post(url, httpL, "text/xml", requestCallBack);
		} catch (Exception e) {
			Log.e("URL", url);
			e.printStackTrace();
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadError(getString(R.string.net_error));
			}
			return;
		}
		
		if (onWebLoadListener != null) {
			onWebLoadListener.onLoadStart();
		}
	}
	
	
	/**
	 * Copies every setHeadMap entry into headmap, overwriting same-named keys; a null map adds
	 * nothing.
	 */
	private void addHead(Map<String, String> headmap) {
		if(map != null){
			Set<String> key = map.keySet();
			for (Iterator<String> it = key.iterator(); it.hasNext();) {
				String s = it.next();
				headmap.put(s, map.get(s));
			}
		}
	}
	/**
	 * Returns HttpClient's shared default SSLSocketFactory rather than a factory built from a
	 * custom key store.
	 */
	private SSLSocketFactory allSslSocketFactory(){
		return SSLSocketFactory.getSocketFactory();
	}
	

	private SSLSocketFactory newSslSocketFactory() {
		try {

			KeyStore trusted = KeyStore.getInstance("BKS");
			InputStream in = getAssets().open("server_trust.keystore");
			try {
				trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());
			} finally {
				in.close();
			}

			SSLSocketFactory sf = new SSLSocketFactory(trusted);
			sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			return sf;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
	
	/**
	 * One callback object per manager, shared by all the asynchronous startLoad overloads.
	 */
	private AjaxCallBack<Object> requestCallBack = new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// Any non-null failure becomes the generic net_error text; the Throwable's type never
			// changes the message.
			if (t != null && onWebLoadListener != null) {
				if (t instanceof HttpResponseException) {
				} else if (t instanceof ConnectException) {
				}
				onWebLoadListener.onLoadError(context.getResources().getString(R.string.net_error));
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		//Object --> InputStream
		public void onSuccess(Object t) {
			super.onSuccess(t);
			
			// onLoadEnd comes before parsing; a null response stops here, so onPaserEnd is never
			// called.
			if (onWebLoadListener != null) {
				onWebLoadListener.onLoadEnd();
			}
			if (t != null) {
				// String.getBytes() uses the platform default charset, which is UTF-8 on Android,
				// so paserXML receives the text encoded in that charset.
				InputStream inputStream = new ByteArrayInputStream(t.toString().getBytes());
				startXmlPaser(inputStream);
			}

		}

	};

	/**
	 * Protected, so subclasses can push any stream through the parse, cache and notify steps; each
	 * call starts a new AsyncTask.
	 */
	protected void startXmlPaser(InputStream inputStream) {
		new XMLPaserTask().execute(inputStream);
	}

	private class XMLPaserTask extends AsyncTask<InputStream, Void, T> {

		@Override
		protected T doInBackground(InputStream... inputStream) {
			// Runs on a worker thread; the result is cached under key even when paserXML returns
			// null.
			T t = paserXML(inputStream[0]);
			cacheValue(key, t);
			return t;
		}

		@Override
		protected void onPostExecute(T result) {
			// Delivered on the main thread, so onPaserEnd handlers can update views.
			if (onWebLoadListener != null) {
				onWebLoadListener.onPaserEnd(result);
			}

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Implementations build T from the stream off the main thread; returning null still reaches
	 * onPaserEnd.
	 */
	protected abstract T paserXML(InputStream xml);
	
	/**
	 * Optional extra headers that addHead merges into every envelope request.
	 */
	private Map<String,String> map;
	
	public void setHeadMap(Map<String,String> map){
		this.map = map;
	}
	
	public Map<String,String> getHeadMap(){
		return map;
	}
	
	/**
	 * Header set of the latest envelope request; the HttpEntity-only startLoad does not update it.
	 */
	private HashMap<String,String> hashMap;
	
	public void setHashMap(HashMap<String,String> hashMap){
		this.hashMap = hashMap;
	}
	public HashMap<String,String> getHashMap(){
		return hashMap;
	}

	/**
	 * Events for one load: onLoadStart after dispatch, then either onLoadError, or onLoadEnd
	 * followed by onPaserEnd once parsing finishes.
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

	    public EasySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	        super(truststore);

	        sslContext.init(null, null, null);
	    }

	    @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
	        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	        getHostnameVerifier().verify(host, sslSocket);
	        return sslSocket;
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	}
	
	
}
