package com.cmic.cmlife.ui.web;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cmic.cmlife.common.activity.BaseActivity;
import com.cmic.cmlife.common.util.LoginDisclaimer;
import com.cmic.cmlife.model.login.LoginStateListener;
import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.cmlife.ui.update.UpdateChecker;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WebActivity页面中转类<br>
 * 支持统一处理对应打开页面或弹出免责弹窗、登录等相关操作
 */

public class WebPageLauncher {
    /** 日志标签 */
    private static final String TAG = "g";

    /**
     * 统一使用当前打开页面接口
     *
     * @param context 上下文
     * @param url 访问地址
     * @param title WebActivity标题名称
     * @param isNeedLogin 访问是否需要登录
     */
    public static void launchWeb(Context context, String url, String title, boolean isNeedLogin){
        launchWeb(context,url,title,isNeedLogin,null);
    }

    /**
     * 统一使用当前打开页面接口
     *
     * @param context 上下文
     * @param url 访问地址
     * @param title WebActivity标题名称
     * @param isNeedLogin 访问是否需要登录
     * @param headerMap 打开WebActivity需要的相关请求头
     */
    public static void launchWeb(Context context, String url, String title, boolean isNeedLogin, Map<String,String> headerMap){
        launchWeb(context,url,title,"",isNeedLogin,false,headerMap);
    }

    /**
     * 统一使用当前打开页面接口
     *
     * @param context 上下文
     * @param url 访问地址
     * @param resouceName 资源名称
     * @param resourceID 资源ID
     * @param isNeedLogin 访问是否需要登录
     * @param isNeedTokenAccess 访问是否需要token
     * @param headerMap 打开WebActivity需要的相关请求头
     */
    public static void launchWeb(Context context, String url, String resouceName, String resourceID, boolean isNeedLogin, boolean isNeedTokenAccess, Map<String,String> headerMap){
        launchWeb(context,url,resouceName,"-1",resourceID,isNeedLogin,isNeedTokenAccess,headerMap);
    }

    /**
     * 统一使用当前打开页面接口
     *
     * @param context 上下文
     * @param url 访问地址
     * @param resouceName 资源名称
     * @param resourceType 资源类型
     * @param resourceID 资源ID
     * @param isNeedLogin 访问是否需要登录
     * @param isNeedTokenAccess 访问是否需要token
     * @param headerMap 打开WebActivity需要的相关请求头
     */
    public static void launchWeb(Context context, String url, String resouceName, String resourceType, String resourceID, boolean isNeedLogin, boolean isNeedTokenAccess, Map<String,String> headerMap){
        ColumnResourceData value = new ColumnResourceData();
        value.infoUrl = url;
        value.resName = resouceName;
        value.companyName = "";
        value.resType = resourceType;
        value.resId = resourceID;
        //WebActivity的统一使用接口验证修改,全部改用同一个数据的登录与token的控制
        value.setAccessNeedLogin(isNeedLogin);
        value.setAccessNeedToken(isNeedLogin);
        openResource(context,value,isNeedTokenAccess,headerMap);
    }

    /**
     * 提供给其他module调用的，打开正式页面接口<br>
     * 含有免责声明检测、登录检测、打开URL检测
     *
     * @param context 打开WebActivity的上下文
     * @param value 打开页面所需数据
     */
    public static void openResource(Context context, ColumnResourceData value){
        openResource(context,value,null);
    }

    /**
     * 提供给其他module调用的，打开正式页面接口<br>
     * 含有免责声明检测、登录检测、打开URL检测
     *
     * @param context 打开WebActivity的上下文
     * @param value 打开页面所需数据
     * @param headerMap  打开WebActivity需要的相关请求头
     */
    public static void openResource(Context context, ColumnResourceData value, Map<String,String> headerMap){
        openResource(context,value,true,headerMap);
    }

    /**
     * 提供给其他module调用的，打开正式页面接口<br>
     * 含有免责声明检测、登录检测、打开URL检测
     *
     * @param context 打开WebActivity的上下文
     * @param value 打开页面所需数据
     * @param isNeedTokenAccess 访问是否需要token
     */
    public static void openResource(Context context, ColumnResourceData value, boolean isNeedTokenAccess){
        openResource(context,value,isNeedTokenAccess,null);
    }

    /**
     * 提供给其他module调用的，打开正式页面接口<br>
     * 含有免责声明检测、登录检测、打开URL检测
     *
     * @param context 打开WebActivity的上下文
     * @param value 打开页面所需数据
     * @param isNeedTokenAccess 访问是否需要token
     * @param headerMap  打开WebActivity需要的相关请求头
     */
    public static void openResource(Context context, ColumnResourceData value, boolean isNeedTokenAccess, Map<String,String> headerMap){

        if (context == null) {
            LogsUtil.e(TAG, "context不能为空");
            return;
        }

        if(!(context instanceof BaseActivity)){
            LogsUtil.e(TAG, "需要继承BaseActivity");
            return;
        }

        if(value == null || TextUtils.isEmpty(value.infoUrl)){
            LogsUtil.e(TAG, "资源对象不能为空或跳转地址url不能为空");
            return;
        }

        //同步WebActivity访问登录状态
        value.syncAccessStatus();

        BaseActivity baseActivity = (BaseActivity) context;

        if (UpdateChecker.getInstance().hasDisclaimerDialog()&&isNeedTokenAccess) {
            //打开网页，先检测是否需要弹免责声明
            checkUpdateThenOpen(baseActivity, value, headerMap);
        }else {
            //检测是否需要进行登录操作，反之，直接打开网页
            checkLoginThenOpen(baseActivity, value, headerMap);
        }

    }

    /**
     * 检查是否弹免责声明弹窗，登录检测,然后启动WebActivity
     *
     * @param baseActivity 当前页面的Activity
     * @param value 打开WebActivity的资源值
     * @param headerMap 加载网页需要的相关请求头
     */
    private static void checkUpdateThenOpen(@NonNull BaseActivity baseActivity, @NonNull ColumnResourceData value, Map<String,String> headerMap){
        LoginDisclaimer.showDisclaimer(baseActivity, value, new LoginDisclaimer.DisclaimerCallback() {
            @Override
            public void onProceed() {
                checkLoginThenOpen(baseActivity, value, headerMap);
            }
            @Override
            public void onDecline() {

            }
        });
    }

    /**
     * 检测是否需要登录，再通过检测后，打开网页以及请求头
     *
     * @param baseActivity 当前页面的Activity
     * @param value 打开WebActivity的资源值
     * @param headerMap 加载网页需要的相关请求头
     */
    private static void checkLoginThenOpen(@NonNull BaseActivity baseActivity, @NonNull ColumnResourceData value, Map<String,String> headerMap){
        if (value.isAccessNeedLogin()) {
            baseActivity.requireLogin(new LoginStateListener() {
                @Override
                public void onLoginStateChanged(boolean isSuccess) {
                    if(!isSuccess){
                        LogsUtil.e(TAG, "需要登录后才能访问");
                        return;
                    }
                    openWebActivity(value, headerMap);
                }
            });
        } else {
            openWebActivity(value, headerMap);
        }
    }

    /**
     * 打开WebActivity
     *
     * @param value 资源值
     * @param headerMap 加载网页需要的相关请求头
     */
    private static void openWebActivity(@NonNull ColumnResourceData value, Map<String,String> headerMap) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ColumnResourceData webResource = value.copy();
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/WebActivity")
                        .withSerializable("mWebResource", webResource)
                        .withSerializable("mWebHeaders", copyToHashMap(headerMap))
                        .navigation();
            }
        });
    }

    /**
     * Map转变为HashMap
     */
    private static HashMap<String, String> copyToHashMap(Map<String, String> headerMap) {
        if (headerMap == null) {
            return null;
        }
        if (headerMap instanceof HashMap) {
            return (HashMap<String, String>) headerMap;
        }
        HashMap<String, String> newHeaders = new HashMap<>();
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            newHeaders.put(entry.getKey(), entry.getValue());
        }
        return newHeaders;
    }

}
