/*
 * Sends statistics files to the configured statistics server as gzip-compressed POST bodies. Each
 * upload method builds a request with a JSON content type, a fixed User-Agent, SSO turned off and
 * an Authorization header carrying the login token. It then reads the whole file as text,
 * compresses it through compressGzip and writeGzip, and passes the request to the shared HTTP
 * client with a callback that holds this helper and the file. An empty file sends nothing.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.ByteArrayEntity;

public class RFStatisticsHttpHelper 
{
	private final String tag = "RF_Statistics_RFStatisticsHttpHelper";
	private Context context = null;
	public RFStatisticsHttpHelper(Context context){
		this.context = context;
	}
	/**
	 * 上传埋点数据到数据中心。
	 */
	public void uploadAppStartData(File file) {
		 // Nothing at all is done when no statistics domain is configured; uploadStatisticsData
		 // below has no such check.
		 if (!TextUtils.isEmpty(RFConfig.STATISTICS_DOMAIN)) {
			 String token = RFLoginMgr.getInstance().getToken("001010");
			 LogObvalin.e(tag, "uploadAppStartData to server");
             RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, RFConfig.STATISTICS_DOMAIN, RFHttpRequest.RequestModule.normal);
             request.setContenttype("application/json");
             request.addHeader("User-Agent", "16/2.0");
             request.setNeedSSO(false);
             request.addHeader("Authorization", "UA token=" + token);
             
   			 // The file is read only after the request has been built. If the file is empty, the
   			 // request is dropped without being sent.
   			 String fileContent = FileUtil.readFile(file);
   			 if(!TextUtils.isEmpty(fileContent)){
   				 LogObvalin.i(tag, "uploadAppStartData file fileName = " + file.getAbsolutePath());

   				 // A compression failure is only logged; the send below still runs, with no body
   				 // set.
   				 try {
   					 byte[] gzipContent = compressGzip(fileContent.getBytes());  
   					 ByteArrayEntity byteArrayEntity = new ByteArrayEntity(gzipContent);
   					 request.setBodyEntity(byteArrayEntity);
   				 } catch (FileNotFoundException e) {
   					 LogObvalin.e(tag, "uploadAppStartData FileNotFoundException: ", e);
   				 } catch (Exception e) {
   					 LogObvalin.e(tag, "uploadAppStartData Exception: ", e);
   				 }
   				 RFHttpClient.getInstance().sendRequest(request, new AppStartUploadCallback(this,file));
   			 }
        }
	}
	
	public void uploadStatisticsData(File file) {
		LogObvalin.e(tag, "uploadStatisticsData to server");
		String token = RFLoginMgr.getInstance().getToken("001010");
		RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, RFConfig.STATISTICS_DOMAIN,
				RFHttpRequest.RequestModule.normal);
		request.setContenttype("application/json");
		request.addHeader("User-Agent", "16/2.0");
		request.setNeedSSO(false);
		request.addHeader("Authorization", "UA token=" + token);

		String fileContent = FileUtil.readFile(file);
		if (!TextUtils.isEmpty(fileContent)) {
			// Drops the last two characters and closes the text with "}", so a 10-character file
			// becomes a 9-character body. A one-character file makes substring throw here, outside
			// the try, so the exception reaches the caller.
			String subContent = fileContent.substring(0, fileContent.length() - 2);
			String body = subContent + "}";
			LogObvalin.i(tag, "uploadStatisticsData file fileName = " + file.getAbsolutePath());				
			try {
				// getBytes encodes with the platform default charset.
				byte[] gzipContent = compressGzip(body.getBytes());
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(gzipContent);
				request.setBodyEntity(byteArrayEntity);
			} 
			catch (FileNotFoundException e) {
				LogObvalin.e(tag, "uploadStatisticsData FileNotFoundException: ", e);
			} catch (Exception e) {
				LogObvalin.e(tag, "uploadStatisticsData Exception: ", e);
			}
			
			RFHttpClient.getInstance().sendRequest(request,
				new StatisticsUploadCallback(this, file));
		}
    }
	
	/**
	 * toByteArray is called only after writeGzip returns, because the gzip trailer is written when
	 * the GZIP stream closes; reading earlier would give an incomplete archive.
	 */
	private byte[] compressGzip(byte[] content) throws Exception {  
        ByteArrayInputStream bais = new ByteArrayInputStream(content);  
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        writeGzip(bais, baos);  
        byte[] output = baos.toByteArray();  
        baos.flush();  
        baos.close();  
        bais.close();  
        return output;  
    }  
	/**
	 * Copies the input in 1024-byte chunks until read returns -1. Closing the GZIP stream finishes
	 * the gzip data and also closes the wrapped output stream.
	 */
	private void writeGzip(InputStream is, OutputStream os) throws Exception {  
        GZIPOutputStream gos = new GZIPOutputStream(os);  
        byte[] data = new byte[1024];  
        int count;  
        while ((count = is.read(data, 0, 1024)) != -1) {  
            gos.write(data, 0, count);  
        }  
        gos.flush();  
        gos.close();  
    }

}
