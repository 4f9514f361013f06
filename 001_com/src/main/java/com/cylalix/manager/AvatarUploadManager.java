/*
 * Uploads an avatar by POSTing a caller-supplied HttpEntity with fixed routing headers and parsing
 * the XML reply into a ResultSchema. startLoad builds the request and hands it to a new LoadTask.
 * LoadTask is an AsyncTask: onPreExecute reports the start to the base class's listener,
 * doInBackground sends the request and parses the body off the main thread, and onPostExecute
 * reports either a connection error or the parsed result.
 */
package com.cylalix.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalix.bean.resp.ResultSchema;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.ResultParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

public class AvatarUploadManager extends AbstractWebManager<ResultSchema> {

	public AvatarUploadManager(Context context) {
		super(context);

	}


	@Override
	public void startLoad(String msgname, String transactionid,	HttpEntity httpEntity, String xml) {
		// Targets the base class's sURL, so both overloads end up building the same request.
		startLoad(sURL, msgname, transactionid, httpEntity, xml);
	}

	@Override
	public void startLoad(String url, String msgname, String transactionid, HttpEntity httpEntity, String xml) {
		HttpPost httppost = new HttpPost(FinalHttp.serverUrl(url));
        // Together with the new client created in each task, this means no connection is reused
        // between uploads.
        httppost.setHeader("Connection", "close");
        httppost.setHeader("msgname", msgname);
        httppost.setHeader("msgversion", "1.0.0");
        httppost.setHeader("transactionid", transactionid);
        httppost.setHeader("sendareacode", "000002");
        httppost.setHeader("sendaddress", "00010");
        httppost.setHeader("recvareacode", "000002");
        httppost.setHeader("recvaddress", "00011");
        httppost.setEntity(httpEntity);
        // Each call creates a new LoadTask because an AsyncTask instance can be executed only
        // once.
        new LoadTask().execute(httppost);
	}
	
	class LoadTask extends AsyncTask<HttpPost, Void, ResultSchema> {

		/**
		 * Set on the worker thread on a non-200 status or an IOException, and read in
		 * onPostExecute. It stays false when a 200 reply has no entity or its XML fails to parse,
		 * so the listener then receives onPaserEnd(null).
		 */
		private boolean mLoadFailed;

		@Override
		protected ResultSchema doInBackground(HttpPost... params) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response;
            
			try {
				response = httpClient.execute(params[0]);
				int code = response.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == code) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						String result = EntityUtils.toString(entity);
						return paserXML(result);
					}
				} else {
					mLoadFailed = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				mLoadFailed = true;
			} finally {
				// Shuts down this task's connection manager on every exit path, including the
				// early return of the parsed result.
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResultSchema result) {
			if(onWebLoadListener !=null) {
				if (mLoadFailed)
					onWebLoadListener.onLoadError(getString(R.string.httpErrorConnect));
				else
					onWebLoadListener.onPaserEnd(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			if(onWebLoadListener !=null)
				onWebLoadListener.onLoadStart();
			super.onPreExecute();
		}
		
		private ResultSchema paserXML(String result){
			ResultSchema mResultSchema = null;
			InputStream in;
			ResultParser mResultParser;
			in = new ByteArrayInputStream(result.getBytes());
			// The body was re-encoded with the platform default charset before reaching the pull
			// parser. Parse errors are logged and give a null result.
			mResultParser = new ResultParser();
			try {
				mResultSchema = mResultParser.parse(AbstractPullParser.createXmlPullParser(in));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			
			return mResultSchema;
		}
	}

	/**
	 * Parsing for this manager happens in LoadTask.paserXML, which works from a string; this
	 * stream-based override returns null.
	 */
	@Override
	protected ResultSchema paserXML(InputStream in) {
		return null;
	}
	
}
