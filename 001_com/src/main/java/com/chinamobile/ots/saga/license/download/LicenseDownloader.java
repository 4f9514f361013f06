/*
 * Fetches a license over HTTP on its own thread and writes the response body to the path that
 * LicenseMetaData gives. run() calls download(), which opens a GET connection through the NBS
 * instrumentation wrapper and streams the body into writeFile. Any failure, including an empty URL
 * or a failed write, ends as a single log line, so code that starts the thread never sees the
 * error.
 */
package com.chinamobile.ots.saga.license.download;

import com.chinamobile.ots.saga.license.util.LicenseMetaData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.log.LogManager;

import app.util.StringUtils2;

@NBSInstrumented
public class LicenseDownloader extends Thread {
  private String downloadUrl = null;
  
  public LicenseDownloader(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }
  
  private List download() throws Exception {
    List downList = new ArrayList();
    // A null or empty URL fails before any connection is opened.
    if (downloadUrl ==null|| "".equals(downloadUrl)){
      throw new Exception("Download information is not complete!");
    }
    URL url = new URL(downloadUrl);
    HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
    urlConnection.addRequestProperty("Content-type", "application/json");
    urlConnection.setDoOutput(true); // to upload
    urlConnection.setDoInput(true); // to download
    urlConnection.setRequestMethod("GET");
    // getInputStream sends the request. For an HTTP error status HttpURLConnection throws an
    // IOException here, which run() logs.
    InputStream in = urlConnection.getInputStream();
    String outputFilePath = LicenseMetaData.getInstance().getLicense_file_path();
    writeFile(in,outputFilePath);
    downList.add(outputFilePath);
    return downList;
  }
  
  private void writeFile(InputStream in,String outputFilePath) throws Exception {
    // A null result from StringUtils2.writeStream is treated as a failed write.
    if (null == StringUtils2.writeStream(outputFilePath, in))
      throw new Exception("Writing file error!");
  }
  
  @Override
  public void run() {
	  try {
		  List downList = download();
		  if(downList == null || downList.size() == 0 ){
			  throw new Exception("License Download Failed");
		   }
			  LogManager.log("", "111----license done success");
		  
	  } catch(Exception e) {
		  LogManager.log("", "111----license done fail->"+e.getMessage());
	  }
  }

}
