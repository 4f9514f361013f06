/*
 * Lets widgets check for, download and start other installed apps. Launch requests from widgets
 * are limited to identifiers in the shared whitelist, which the constructor fills with three
 * packages and their download URLs. Downloads go to the storage download directory and, once they
 * finish, open the package installer. Each launch path builds an intent, copies string parameters
 * into its extras, adds FLAG_ACTIVITY_NEW_TASK and discards any error from starting the activity.
 */
package com.cylalix.activity.bae;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.core.StorageUtil;
import com.cylalix.wicity.china.R;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import saf.framework.bae.wrt.API.Widget.App.AbstractThirdPartyAppLauncher;
import saf.framework.bae.wrt.view.AbstractBAEActivity;

public class ThirdPartyAppLauncher extends AbstractThirdPartyAppLauncher {
    private BAEWhiteListManager baeWhiteListManager;
    private Activity activity;
    
    

    /**
     * The whitelist is a shared instance, so building another launcher writes the same three keys
     * again without adding duplicates.
     */
    public ThirdPartyAppLauncher(AbstractBAEActivity baeActivity) {
        super(baeActivity);
        // The framework activity is cast to Activity so it can serve as the Context for package
        // queries, resources and starting activities.
        this.activity = (Activity) baeActivity;
        baeWhiteListManager = BAEWhiteListManager.getInstance(activity);
        //交通播放器
        baeWhiteListManager.addWhiteList("com.njits.trafficplayer"
               , "https://download-a.example/api/app.php?client=trafficPlayer.apk");
        //rtsp播放器
        baeWhiteListManager.addWhiteList("com.shsoft.rtspplayer"
               , activity.getString(R.string.wicity_rtsp_player_url) + "/WirelessCity/download/RtspPlayer.apk");
        
        //大为视频
        baeWhiteListManager.addWhiteList("com.donewill.dwvideoplayer"
                , "https://download-b.example/download/vedio.apk");
    }

    @Override
    public void downloadApp(String identifier) {
        if (!TextUtils.isEmpty(identifier)) {
            // Only identifiers with a whitelisted URL are downloaded; for an unknown or empty
            // identifier nothing happens.
            String downloadUrl = baeWhiteListManager.getDownload(identifier);
            if (!TextUtils.isEmpty(downloadUrl)) {
                FinalHttp http = new FinalHttp();
                // The timeout value is 30 000 milliseconds.
                http.configTimeout(1000 * 30);
                // The file name is the URL's hashCode as eight hex digits, so a hash of -1 gives
                // "ffffffff.wgt"; the same URL always maps to the same file.
                String path = StorageUtil.getDownloadDirectory(activity).getPath() + File.separator
                        + String.format("%08x.wgt", downloadUrl.hashCode());
                http.download(downloadUrl, path, new AjaxCallBack<File>() {
                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                    String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                            }

                            @Override
                            public void onLoading(long count, long current) {
                                super.onLoading(count, current);
                                // Progress is a whole-number percent, for example 512 of 2048
                                // bytes gives 100*512/2048 = 25, and it is sent as text.
                                updateDownloadProcess(
                                        "install_state_download_process", 
                                        ( 100L * current/count)+"");
                                
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                updateDownloadProcess(
                                        "install_state_download_start", 
                                        "");
                            }

                            @Override
                            public void onSuccess(File t) {
                                super.onSuccess(t);
                                updateDownloadProcess(
                                        "install_state_download_finished", 
                                        "");
                                // The installer is opened only when the downloaded file is
                                // non-null.
                                if (t != null) {
                                    ThirdPartyAppLauncher.onOpen(activity, t.getPath());
                                }

                            }
                        });
            }
        }

    }
    
    /**
     *  打开安装包
     *
     */
    public static void onOpen(Context context,String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.setDataAndType(Uri.parse("file://" + filePath),  "application/vnd.android.package-archive");  
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        context.startActivity(intent);
    }

    @Override
    public boolean isInstalled(String identifier) {
        // The framework is told the result through setInstallResult before it is returned;
        // NameNotFoundException leaves the result false.
        boolean isInstall = false;
        if (TextUtils.isEmpty(identifier)) {
            isInstall =  false;
        }
        
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed while their data was
            // kept.
            ApplicationInfo info= activity.getPackageManager().getApplicationInfo(identifier,
                   PackageManager.GET_UNINSTALLED_PACKAGES);
            if(info != null) {
                isInstall = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setInstallResult(identifier, isInstall);
        return isInstall;
    }
    
    /**
     * 
     * @param packageName: com.njits.trafficplayer
     * @param className: com.cylalix.activity.MainActivity
     * @param params
     */
    public void launchApp(String packageName, String className, Map<String, String> params) {
        Intent intent = new Intent();
        // A class name starting with a dot is relative to the package, so "com.x" plus ".Main"
        // gives "com.x.Main".
        if(className != null && className.startsWith(".")) {
            className = packageName + className;
        }
        if(!TextUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
        } else {
            // With no class name, the package's launch intent is used, falling back to the first
            // matching MAIN activity.
            PackageManager packageManager = activity.getPackageManager();  
            intent = packageManager.getLaunchIntentForPackage(packageName);  
            if (intent == null) {   
            	ResolveInfo r = findActivitiesForPackage ( packageManager, packageName);
            	if(r != null){
            		intent = new Intent();
            		intent.setComponent(new ComponentName(packageName, r.activityInfo.name));
            	}
            } 
        }
        // Any failure to start the activity is discarded, including the case where no intent could
        // be built.
        try {
            setIntentParams(params, intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Searches activities that accept ACTION_MAIN with CATEGORY_DEFAULT and returns the first one
     * belonging to the package, or null if none does.
     */
    private ResolveInfo findActivitiesForPackage (PackageManager packageManager, String packageName) {  
       Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);  
       mainIntent.addCategory(Intent.CATEGORY_DEFAULT);  
      
       final List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);  
       
       ResolveInfo app = null;  
      
       boolean isfinded = false;
       if (apps != null) { 
         final int count = apps.size();  
      
         for (int i = 0; i < count; i++) {  
           app = apps.get(i); 
           ActivityInfo activityInfo = app.activityInfo;  
           
           if(packageName.equals(activityInfo.packageName)){
        	   isfinded = true;
        	   break;
           }
         
         }  
       }  
       // The loop variable holds the last activity visited, so without a match it has to be
       // cleared to avoid returning another package's activity.
       if(!isfinded){
    	   app = null;
       }
       return app;  
     }  

    @Override
    public void launchApp(String identifier, String intentAction,
            String jsonStrParam, String intentType) {
        if (!TextUtils.isEmpty(identifier)) {
            //是否在白名单当中
            if (!baeWhiteListManager.isInWhiteList(identifier)) {
                ToastUtil.showShortToast(R.string.not_in_white_list);
                return;
            } else {
                Map<String, String> map = null;
                if (!TextUtils.isEmpty(jsonStrParam)) {
                    try {
                        // The JSON object is flattened to strings with optString, so {"id":5}
                        // gives "id" -> "5". The map exists before parsing, so a parse failure
                        // leaves it empty or partly filled rather than null.
                        map = new HashMap<String, String>();
                        JSONObject jsonObject = new JSONObject(jsonStrParam);
                        if (jsonObject != null) {
                            Iterator<String> keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = String.valueOf(keys.next());
                                String value = jsonObject.optString(key);
                                map.put(key, value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                // An empty action starts the package's launcher activity. Type "activity" treats
                // the action as a class name, type "action" sends an implicit intent, and any
                // other type does nothing.
                if (TextUtils.isEmpty(intentAction)) {
                    launchAppByPkg(identifier, map);
                } else {
                    if ("activity".equals(intentType)) {
                        launchAppByActivity(identifier, intentAction, map);
                    } else if ("action".equals(intentType)) {
                        launchAppByAction(identifier, intentAction, map);
                    }
                }
                
            }
        }

    }

    private void launchAppByAction(String identifier, String intentAction,
            Map<String, String> map) {
        Intent actionIntent = new Intent(intentAction);
        // Restricting the intent to the package keeps another app from handling the action.
        actionIntent.setPackage(identifier);
        setIntentParams(map, actionIntent);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(actionIntent);
        } catch (Exception e) {
  
        }
    }

    private void launchAppByActivity(String identifier, String intentAction,
            Map<String, String> map) {
        Intent activityIntent = new Intent();
        // A relative class name such as ".Main" is expanded with the package prefix, as in the
        // four-argument launch above.
        activityIntent.setClassName(identifier, intentAction.startsWith(".") ? identifier +intentAction : intentAction );
        setIntentParams(map, activityIntent);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(activityIntent);
        } catch (Exception e) {
  
        }
    }

    private void launchAppByPkg(String identifier, Map<String, String> map) {
        PackageManager packageManager = activity.getPackageManager();  
        Intent intent = packageManager.getLaunchIntentForPackage(identifier);  
        // When neither the launch intent nor the MAIN-activity search gives a result, nothing is
        // started.
        if (intent == null) {  
			ResolveInfo r = findActivitiesForPackage ( packageManager, identifier);
        	if(r != null){
        		intent = new Intent();
        		intent.setComponent(new ComponentName(identifier, r.activityInfo.name));
        	}
        } 
        if(intent != null) {
            setIntentParams(map, intent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
      
            }
        }
    }

    /**
     * Each entry becomes a string extra with the same key; a null map adds none.
     */
    private void setIntentParams(Map<String, String> map, Intent intent) {
        if (map != null) {
            for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                intent.putExtra(key, value);
            }
        }
    }
}
