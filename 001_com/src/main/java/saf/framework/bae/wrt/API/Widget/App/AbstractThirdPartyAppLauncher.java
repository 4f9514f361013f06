package saf.framework.bae.wrt.API.Widget.App;

import android.os.Bundle;
import android.os.Message;

import saf.framework.bae.wrt.view.AbstractBAEActivity;

public abstract class AbstractThirdPartyAppLauncher {
	
	public static final String INSTALL_STATE_DOWNLOAD_START = "install_state_download_start";
	public static final String INSTALL_STATE_DOWNLOAD_PROCESS = "install_state_download_process";
	public static final String INSTALL_STATE_DOWNLOAD_FINISHED = "install_state_download_finished";
	public static final String INSTALL_STATE_INSTALL_FINISHED = "install_state_install_finished";
	
	public static final String INTENT_ACTION = "action";
	public static final String INTENT_ACTIVITY = "activity";
	
	/**
	 * Activity of this App
	 */
	private AbstractBAEActivity mContext;

	/**
	 * The constructor
	 * @param context Activity of this App
	 */
	public AbstractThirdPartyAppLauncher(Object context){
		// The cast makes a non-AbstractBAEActivity argument fail here with ClassCastException, not
		// later when a message is sent.
		this.mContext = (AbstractBAEActivity) context;
	}
	/**
	 * Check if the third party application is installed
	 * 
	 * @param packageName pakage name
	 * @return true if installed, false otherwise
	 */
	public abstract boolean isInstalled(String packageName);
	
	/**
	 * Launch the third party application
	 * 
	 * @param packageName pakage name
	 */
	public abstract void launchApp(String packageName, String action, String activity, String extraAll);
	
	/**
	 * Download the third party application
	 */
	public abstract void downloadApp(String downloadURL);
	
	/**
	 * set install result
	 */
	public void setInstallResult(String packageName, Boolean result) {
		// Both reporting methods post to the web view's handler, so the result is handled on that
		// handler's thread, after this call returns.
		Message msg = mContext.getBAEWebView().handler.obtainMessage();
		msg.what = 77;
		Bundle bundle = new Bundle();
		bundle.putString("PACKAGE", packageName);
		// The result is sent as the string "1" or "0"; a null result throws NullPointerException
		// on unboxing.
		bundle.putString("RESULT",  new StringBuilder(result ? "1" : "0").toString());
		msg.setData(bundle);
		mContext.getBAEWebView().handler.sendMessage(msg);
	}
	
	
	/**
	 * update download process
	 */
	public void updateDownloadProcess(String whichProcess, String percent) {
		
		
		Message msg = mContext.getBAEWebView().handler.obtainMessage();
		msg.what = 78;
		Bundle bundle = new Bundle();
		
		bundle.putString("STEP", whichProcess);
		// Only the progress step carries a VALUE, and percent is ignored for other steps. The
		// literal equals INSTALL_STATE_DOWNLOAD_PROCESS. A null whichProcess throws
		// NullPointerException.
		if (whichProcess.equals("install_state_download_process")) {
			
			bundle.putString("VALUE",  percent);
		}
		msg.setData(bundle);
		mContext.getBAEWebView().handler.sendMessage(msg);
		
	}
}
