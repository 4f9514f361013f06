/*
 * Uploads saved operate and access records to a log server as POST bodies, on whatever thread
 * executes this Runnable. The constructor reads device details from TelephonyManager and Build
 * into static fields, which every instance shares and each construction overwrites; uploadLogs
 * sends them as request headers. run fetches each record kind from RecordSystem, posts it through
 * a connection from getHttpURLConnection, and clears that kind only when the upload reports
 * success. ConnectionManager decides whether the request goes straight to the server or through a
 * CMWAP gateway.
 */
package saf.framework.bae.appmanager.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UploadRecords implements Runnable {
	private static final String TAG = "BAE_CHECK_UPDATE";
	
	private static String clientId = "";
	private static String simOperator = "";
	private static String phoneName = "";
	private static String osVersion = "";
	
	private Context context = null;

	public UploadRecords(Context c) {
		super();
		this.context = c;
		
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);   
		clientId = tm.getDeviceId();
		// The operator name is read only when the SIM is ready; otherwise the fixed marker
		// "unknow" is sent.
		if(tm.getSimState() == TelephonyManager.SIM_STATE_READY)  
		{  
			simOperator = tm.getNetworkOperatorName();
		}  
		else
		{
			simOperator = "unknow";
		}
		phoneName = Build.MODEL;
		osVersion = String.valueOf(Build.VERSION.SDK_INT);
	}
	
	@Override
	public void run() {
		ConnectionManager cm = ConnectionManager.getInstance(context);
		String log = RecordSystem.getSavedOperateRecord(context);
		if (!TextUtils.isEmpty(log)) {
			boolean ret = uploadLogs(cm, log, "https://s2.logserver.example/RssReader/uploadLog?product=bae&type=operate");
			// A failed upload keeps the record, so the next run sends it again.
			if (ret) {
				RecordSystem.clearOperateRecord(context);
			}
		}
		
		log = RecordSystem.getSavedAccessRecord(context);
		if (!TextUtils.isEmpty(log)) {
			boolean ret = uploadLogs(cm, log, "https://s2.logserver.example/RssReader/uploadLog?product=bae&type=access");
			if (ret) {
				RecordSystem.clearAccessRecord(context);
			}
		}
	}
	
	public HttpURLConnection getHttpURLConnection(ConnectionManager cm, String tourl) {
        boolean useProxy = false;

		// The gateway is used only when Wi-Fi is down, mobile data is up and the default APN is
		// CMWAP.
		if (!cm.isWifiNetworkAvailable() && cm.isMobileNetworkAvailable()) {// Use cmwap instead of net
			useProxy = cm.isCMWAPDefaultAPN();
		}
		
        HttpURLConnection conn = null;
        boolean redirect = false;
        try {
        	    if (!useProxy) {
	                URL urlRuntime = new URL(tourl);
	                conn = (HttpURLConnection) urlRuntime.openConnection();
	                conn.setRequestMethod("POST");
            } else {
            	// Go through the CMWAP gateway and pass the real host in X-Online-Host
            	int startPos = tourl.indexOf("://") + 3;
            	int endPos = tourl.indexOf('/', startPos);
            	if (endPos < 0)
            		endPos = tourl.indexOf('?');

            	String urlOnline;
            	String urlRelavite = "/";
            	// With no '/' or '?', the rest of the URL is the host and the path stays "/"; a
            	// delimiter in the last position also leaves "/".
            	if (endPos > 0) {
            		urlOnline = tourl.substring(startPos, endPos);
            		if (endPos < tourl.length() - 1) {
            			urlRelavite = tourl.substring(endPos);
            		}
            	} else {
            		urlOnline = tourl.substring(startPos);
            	}

            	// The request goes as plain http to the fixed gateway on port 80, with the real
            	// host moved into the X-Online-Host header.
            	StringBuffer url = new StringBuffer();
            	url.append("http://");
            	url.append("10.0.0.172");
            	url.append(":");
                url.append(80);
                // A path from the '?' case, such as "?b=1", gets a leading slash and becomes
                // "/?b=1".
                if (urlRelavite.charAt(0) != '/')
                	url.append('/');
                url.append(urlRelavite);
                URL urlRuntime = new URL(url.toString());
                conn=(HttpURLConnection)urlRuntime.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("X-Online-Host", urlOnline);
            }
            
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
        	// redirect only marks that setup finished; any caught exception leaves it false, and
        	// null is returned.
        	redirect = true;
        } catch (MalformedURLException e) {
        	e.printStackTrace();
			LogUtil.logError(TAG, "getHttpURLConnection exception:" + e.getMessage());
        } catch (ProtocolException e) {
        	e.printStackTrace();
			LogUtil.logError(TAG, "getHttpURLConnection exception:" + e.getMessage());
        } catch (IOException e) {
        	e.printStackTrace();
			LogUtil.logError(TAG, "getHttpURLConnection exception:" + e.getMessage());
        }
        
        if (redirect)
        	return conn;
        else
        	return null;
    }
	
	/**
	 * Returns true for empty logs without any network use, false when any step from opening the
	 * connection to reading the reply throws, and true otherwise.
	 */
	private boolean uploadLogs(ConnectionManager cm, String logs, String hosturl) {
		
		String version = "";
		
		if (TextUtils.isEmpty(logs)) {
			return true;
		}
		
		try {
	        OutputStream out0 = null;
	        InputStream in = null;
	        HttpURLConnection con = null;
	        
			try {
				version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// This fallback version string is sent when the package info cannot be found.
				version = "1.0.0-20120101-0001";
			}
			
	        try {
	        	// A null connection from getHttpURLConnection makes the next call throw, and the
	        	// catch turns that into false.
	        	con = getHttpURLConnection(cm, hosturl);
	        	con.setRequestProperty("os", "android");
	        	con.setRequestProperty("osversion", osVersion);
	        	con.setRequestProperty("clientversion", version);
	        	con.setRequestProperty("device", phoneName);
	        	con.setRequestProperty("network", simOperator);
	        	con.setRequestProperty("clientid", clientId);
	            con.connect();
	            
	            out0 = con.getOutputStream();

	            DataOutputStream out = new DataOutputStream(con.getOutputStream() );
	            // The body is the record text encoded as UTF-8.
	            out.write(logs.getBytes("UTF-8"));
	            out.flush();
	            out.close();
	            
	            LogUtil.logVerbose(TAG, logs);
	            
	        	in = con.getInputStream();        	
	        	{
		        	// The reply is read and discarded up to Content-Length, in reads of at most
		        	// 4096 bytes; for example, 10000 bytes can take reads of 4096, 4096 and 1808.
		        	// An unknown length of -1 skips reading.
		        	long contentLength = con.getContentLength();
	                if (0 < contentLength) {
	                	long remaining = contentLength;
	                	byte[] bufferBytes = new byte[(int)Math.min(remaining, 4096)];
	                	int bytesread = 0;
	                	while(remaining > 0 && bytesread!=-1){
	                		bytesread  = in.read(bufferBytes, 0, (int)Math.min(remaining, bufferBytes.length));
	                		if (bytesread > 0)
	                			remaining -= bytesread;
	                	}
	                }
	        	}
	        } catch (Exception e) {
	        	e.printStackTrace();
				LogUtil.logError(TAG, "exception:" + e.getMessage());
				return false;
	        } finally {
				// The streams are closed and the connection dropped on both the success and the
				// failure path.
				if (null != out0) {
					try {
						out0.close();
						out0 = null;
					} catch (IOException e) {
						LogUtil.logError(TAG, "exception:" + e.getMessage());
					}
				}
				if (null != in) {
					try {
						in.close();
						in = null;
					} catch (IOException e) {
						LogUtil.logError(TAG, "exception:" + e.getMessage());
					}
				}
				if (null != con) {
					con.disconnect();
					con = null;
				}
	        }
		} finally {
		}
		return true;
	}
}
