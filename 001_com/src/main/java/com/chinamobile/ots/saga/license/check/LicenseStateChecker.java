/*
 * Maps a status code from the license server to one of five states and runs that state's action.
 * 404 deletes the license file through LicenseHelper, and 100 starts a background
 * LicenseDownloader to fetch a new license; the other three states do nothing. One shared instance
 * holds an isChecked flag, so after the first check any later call with a state other than 100 or
 * 200 throws. close() drops the instance, so the next getInstance() builds a fresh one with the
 * flag cleared.
 */
package com.chinamobile.ots.saga.license.check;

import com.chinamobile.ots.saga.license.download.LicenseDownloader;
import com.chinamobile.ots.saga.license.util.LicenseHelper;

import app.probe.ProbeServer;
import app.probe.LicenseUrls;

import app.log.LogManager;

import app.util.StringUtils2;

public class LicenseStateChecker {
  public static final String LEGAL   = "200";
  public static final String ILLEGAL = "404";
  public static final String INVALID = "201";
  public static final String TOUPDATE = "100";
  public static final String UNCHECKED = "104";
  private static LicenseStateChecker instance;
  private boolean isChecked = false;
  
  private LicenseStateChecker(){}
  
  public static LicenseStateChecker getInstance() {
    if(instance==null){
      synchronized(LicenseStateChecker.class){
        if(instance==null){
          instance=new LicenseStateChecker();
        }
      }
    }
    return instance;
  }
  
  public void init(){}
  
  public void close(){
    instance=null;
  }
  
  private void legalStatusAction(){
  }
  
  private void illegalStatusAction(){
    LicenseHelper.getInstance().deleteLicenseFile();
  }
  
  private void invalidAction(){
  }
  
  private void unCheckedAction(){
  }
  
  private void toUpdateStatusAction(String licenseId,String username){
    // The query is built from the license id and user name against the download URL, then passed
    // through StringUtils2.encode before the downloader receives it.
    String downloadUrl=StringUtils2.encode(ProbeServer.buildQuery(licenseId, username, LicenseUrls.downloadUrl));
    LicenseDownloader downloader=new LicenseDownloader(downloadUrl);
    // start() runs the download on its own thread, so check returns without waiting for the file
    // to be written.
    downloader.start();
  }
  
  /**
   * update the license status
   * once checked, only the to-update state runs its action again; any other state but legal throws
   * @param state
   * @throws Exception 
   */
  private void updateLicenseStateAction(String licenseId,String username,String state) throws Exception{
    // After the first check, 200 returns quietly and 100 downloads again. Any other state throws,
    // so a second 404 raises an exception rather than deleting the file again.
    if(isChecked&&!state.equals(TOUPDATE)){
      if(state.equals(LEGAL))
        return;
      throw new Exception("license state-->"+state+", 每打开程序，检查一次状态,当审批通过时，再继续检查操作");
    } else {
      if(state.equalsIgnoreCase(LEGAL)){
        legalStatusAction();
      } else if(state.equalsIgnoreCase(ILLEGAL)) {
        illegalStatusAction();
      } else if(state.equalsIgnoreCase(TOUPDATE)) {
        toUpdateStatusAction(licenseId,username);
      } else if(state.equalsIgnoreCase(UNCHECKED)) {
        unCheckedAction();
      } else if(state.equalsIgnoreCase(INVALID)) {
        invalidAction();
      }
      
    }
    // Reached only through the dispatch branch, which marks the first check as done.
    isChecked=true;
  }
  
  public void check(String licenseId,String username,String status) throws Exception{
    String state=null;
    if(status.equalsIgnoreCase("200"))
      state=LEGAL;
    else if(status.equalsIgnoreCase("404"))
      state=ILLEGAL;
    else if(status.equalsIgnoreCase("100"))
      state=TOUPDATE;
    else if(status.equalsIgnoreCase("104"))
      state=UNCHECKED;
    else if(status.equalsIgnoreCase("201"))
      state=INVALID;
    // Any status outside the five known codes, for example "500", becomes 404, so on a first check
    // it deletes the license file.
    if(state==null)
      state="404";
    updateLicenseStateAction(licenseId,username,state);
    // Every state except legal is logged as an invalid license after its action has run.
    if (!state.equals("200")) {
    	LogManager.log("", "111---licensechecker license无效!");
      return;
    }
  }
}
