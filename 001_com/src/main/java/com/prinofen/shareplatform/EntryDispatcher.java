/*
 * Static entry points that start the share flow, the authorization screen, the friend list and the
 * payment screen, and that bind or unbind a public account. The friend list, payment and account
 * operations first ask Utils.selectToken whether a stored 'FX' token exists. If one exists they
 * read it with Utils.getAccessToken and act at once; otherwise they open the OAuth activity and
 * act in the listener's onCompleted once a token arrives. Keys and the auth listener are kept in
 * static fields, not put in the intent, so a later call overwrites an earlier call's values. The
 * last token obtained is also kept in the static myToken.
 */
package com.prinofen.shareplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prinofen.shareplatform.json.handle.PrinofenPublicAccountHandler;
import com.prinofen.shareplatform.model.OauthAccessToken;
import com.prinofen.shareplatform.model.SharePlatformInfo;
import com.prinofen.shareplatform.network.PlatformHttpRequest;
import com.prinofen.shareplatform.util.ShareInterfaceUtils;
import com.prinofen.shareplatform.util.Utils;

/**
 * 入口的调起
 *
 */
public class EntryDispatcher {

    /**
     * Values for the shareType argument of goToFeiXinShare, which passes them to ShareModule
     * unchanged.
     */
    public static final int SHARE_TYPE_TEXT = 1;//分享文本

    public static final int SHARE_TYPE_IMAGE = 2;//分享图片

    public static final int SHARE_TYPE_VIDEO = 3;//分享视频

    public static final int SHARE_TYPE_WEBPAGE = 4;//分享网页

    /**
     * Written each time a token is obtained, either by an auth callback or from storage; it is
     * shared by all entry points and visible only within the package.
     */
    static String myToken;//存储当前的Token

    private static String TAG = ShareInterfaceUtils.class.getSimpleName();//日志TAG
    /**
     *分享完成后的回调接口
     */
    public static IFeixinShareListener ifListener;
    /**
     * 分享的主接口
     * @param context      外部调用Activity的context
     * @param shareApp     分享目标
     * @param shareType     分享的文件类型
     * @param info         待分享的文件及详细信息
     * @param api_Kye      当前应用的Key
     * @param api_Secret   当前应用的Secret
     * @param listener     分享结束后的结果回调
     */
    public static void goToFeiXinShare(final Context context, final int shareApp, final int shareType, final SharePlatformInfo info
            ,final String api_Kye , final String api_Secret, final IFeixinShareListener listener){
        // The listener is not passed to ShareModule; this static field is the only place it is
        // kept.
        ifListener = listener;
        ShareModule shareModule = new ShareModule();
        // Key and secret go straight to goToShare; unlike the other flows, no stored token is
        // checked here.
        shareModule.goToShare(context, shareApp, shareType, info, api_Kye, api_Secret);
    }



    /**
     * 应用Key
     *
     */
    public static String gAppKey = null;

    /**
     *  应用密钥
     *
     */
    public static String gSecretKey = null;

    /**
     * Auth listener of the latest gotoIFeixinOauthActivity call; each call replaces it, so only
     * the most recent request's callback is held.
     */
    public static IShareplatformAuthListener gListener = null;
    /**
     * Abstract base for the anonymous auth callbacks below; it adds nothing to
     * IShareplatformAuthListener.
     */
    abstract static class DispatcherOauthListener implements IShareplatformAuthListener{

    }

    /**
     * Stores the keys and the listener in the static fields before starting IFeixinOauthActivity;
     * the intent carries no extras, so these fields are the only place the values are kept.
     */
    public  static void gotoIFeixinOauthActivity(final Context context,final String appKey, final String secretKey, final IShareplatformAuthListener listener){
        gAppKey = appKey;
        gSecretKey = secretKey;
        gListener = listener;

        Intent intent = new Intent(context, IFeixinOauthActivity.class);
        context.startActivity(intent);
    }


    /**
     * 显示界面类型，方格
     */
    public static final int OPEN_TYPE_GRID = 1;

    /**
     *  启动飞信好友选择界面
     * @param context
     */
    private  static void gotoIFeixinFriendsListActivity(final Context context,final String appKey, final String secretKey){

        // A false result means no stored 'FX' token exists, so authorization runs first and the
        // friend list opens from onCompleted; a true result means the stored token is read and the
        // screen opens at once.
        if(!Utils.selectToken(context, "FX")){
            gotoIFeixinOauthActivity(context, appKey, secretKey, new DispatcherOauthListener() {
                @Override
                public void onCompleted(OauthAccessToken token) {
                    myToken = token.access_token;
                    //set bean
                    OauthAccessToken obj = new OauthAccessToken();
                    obj.access_token = myToken;

                    Intent intent = new Intent(context, IFeixinFriendsListActivity.class);
                    Bundle bundle = new Bundle();
                    // The friend list gets the token as a Serializable OauthAccessToken holding
                    // only access_token, and the key and secret as string extras; putExtras merges
                    // the bundle into the intent's extras.
                    bundle.putSerializable(IFeixinFriendsListActivity.EXTRA_KEY_ACCESSTOKEN, obj);
                    intent.putExtra(IFeixinFriendsListActivity.EXTRA_KEY_APIKEY, appKey);
                    intent.putExtra(IFeixinFriendsListActivity.EXTRA_KEY_SECRETKEY, secretKey);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }

                // A failed authorization is ignored here: no screen opens and nothing is reported.
                @Override
                public void onFailure(String message) {
                     
                }

            });
        }else{
            // Stored-token path: builds the same intent as the auth callback, using the saved
            // token.
            myToken = Utils.getAccessToken(context, "FX");
            //set bean
            OauthAccessToken obj = new OauthAccessToken();
            obj.access_token = myToken;

            Intent intent = new Intent(context, IFeixinFriendsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IFeixinFriendsListActivity.EXTRA_KEY_ACCESSTOKEN, obj);
            intent.putExtra(IFeixinFriendsListActivity.EXTRA_KEY_APIKEY, appKey);
            intent.putExtra(IFeixinFriendsListActivity.EXTRA_KEY_SECRETKEY, secretKey);
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    /**
     * 启动飞信支付界面
     *
     * @param context
     * @param appKey
     * @param secretKey
     * @param ap_content_id  应用内容Id（非内容数据）
     * @param ap_content_name 应用内容名（关键字截取）
     * @param count 内容数量
     * @param amount 数额
     * @param orderid 订单号
     * @param merchantId 第三方商户id
     * @param ap_id    应用id
     * @param service_code 业务代码
     * @param callback_url 回调地址
     */
    public static void gotoIFeixinPayActivity(final Context context,final String appKey, final String secretKey,
    		 final String ap_content_id,final String ap_content_name,final int count,
    		 final long amount ,final String orderid,final long merchantId,final long ap_id,final long service_code,final String callback_url){
        // Uses the same token check as the friend list, but the payment screen gets the token as a
        // plain string extra instead of an OauthAccessToken.
        if(!Utils.selectToken(context, "FX")){
            gotoIFeixinOauthActivity(context, appKey, secretKey, new DispatcherOauthListener() {
                @Override
                public void onCompleted(OauthAccessToken token) {
                    myToken = token.access_token;


                    Intent intent = new Intent(context, IFeixinPayActivity.class);
                    // Each argument is passed on unchanged under its own IFeixinPayActivity key.
                    // The count is an int, while amount, merchantId, ap_id and service_code are
                    // longs, so the receiving screen must read them with matching types.
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_ACCESSTOKEN, myToken);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APCONTENTID, ap_content_id);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APCONTENTNAME, ap_content_name);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_COUNT, count);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_AMOUNT, amount);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_ORDER, orderid);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_MERCHANTID, merchantId);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APID, ap_id);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_SERVICECODE, service_code);
                    intent.putExtra(IFeixinPayActivity.EXTRA_KEY_CALLBACK_URL, callback_url);

                    context.startActivity(intent);
                }

                // A failed authorization leaves the payment unstarted and calls no callback.
                @Override
                public void onFailure(String message) {
                     
                }

            });
        }else{
            // Stored-token path: builds the same payment intent as the callback above.
            myToken = Utils.getAccessToken(context, "FX");

            Intent intent = new Intent(context, IFeixinPayActivity.class);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_ACCESSTOKEN, myToken);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APCONTENTID, ap_content_id); 
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APCONTENTNAME, ap_content_name);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_COUNT, count);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_AMOUNT, amount);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_ORDER, orderid);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_MERCHANTID, merchantId);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_APID, ap_id);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_SERVICECODE, service_code);
            intent.putExtra(IFeixinPayActivity.EXTRA_KEY_CALLBACK_URL, callback_url);

            context.startActivity(intent);
        }
    }
    /**
     * 将第三方Id与飞信的公号进行绑定
     * @param context   绑定函数调起的Activity
     * @param appKey    当前应用的Key
     * @param secretKey 当前应用的Secret
     * @param accountId 第三方注册到飞信公号的id
     * @param accountListener 绑定后的操作回调接口
     */
    public static void publicAccountBind(final Context context,final String appKey, final String secretKey,final String accountId,final IFeixinAccountListener accountListener){
        // Binds accountId using the token. An authorization failure reaches
        // accountListener.onFailure with the auth message, while request results map to
        // onCompleted, onNetError or the fixed message 'Account bind failed'.
        if(!Utils.selectToken(context, "FX")){
            gotoIFeixinOauthActivity(context, appKey, secretKey, new DispatcherOauthListener() {
                @Override
                public void onCompleted(OauthAccessToken token) {
                    myToken = token.access_token;
                     
                    // The HTTP request is made only once the token is known, inside onCompleted;
                    // each handler result maps one to one onto an IFeixinAccountListener method.
                    PlatformHttpRequest platformHttpRequest = new PlatformHttpRequest(context);
                    platformHttpRequest.PrinofenPublicAccountBind(myToken, accountId, new PrinofenPublicAccountHandler() {
                                                                    @Override
                                                                    public void onSuccess(String result) {
                                                                        accountListener.onCompleted(result);
                                                                    }

                                                                    @Override
                                                                    public void onNetError() {
                                                                        accountListener.onNetError();
                                                                        Log.i("addPublic", "onNetError");
                                                                    }

                                                                    @Override
                                                                    public void onFailed() {
                                                                        accountListener.onFailure("Account bind failed");
                                                                        Log.i("addPublic", "onFailed");
                                                                    }
                                                                }
                    );
                }

                @Override
                public void onFailure(String message) {
                    // Unlike the friend list and payment flows, a failed authorization here is
                    // reported to the caller.
                    accountListener.onFailure(message);
                     
                }

            });
        }else{
            // Stored-token path: the bind request is sent at once with the same handler mapping.
            myToken = Utils.getAccessToken(context, "FX");

            PlatformHttpRequest platformHttpRequest = new PlatformHttpRequest(context);
            platformHttpRequest.PrinofenPublicAccountBind(myToken, accountId, new PrinofenPublicAccountHandler() {
                                                            @Override
                                                            public void onSuccess(String result) {
                                                                accountListener.onCompleted(result);
                                                            }

                                                            @Override
                                                            public void onNetError() {
                                                                accountListener.onNetError();
                                                                Log.i("addPublic", "onNetError");
                                                            }

                                                            @Override
                                                            public void onFailed() {
                                                                accountListener.onFailure("Account bind failed");
                                                                Log.i("addPublic", "onFailed");
                                                            }
                                                        }
            );
        }
    }
    /**
     * 将第三方Id与飞信的公号进行解绑
     * @param context   解绑函数调起的Activity
     * @param appKey    当前应用的Key
     * @param secretKey 当前应用的Secret
     * @param accountId 第三方注册到飞信公号的id
     * @param accountListener 解绑后的操作回调接口
     */
    public static void publicAccountUnbind(final Context context,final String appKey, final String secretKey,final String accountId,final IFeixinAccountListener accountListener){
        // Works like publicAccountBind but sends the unbind request and reports 'Account unbind
        // failed'; unlike bind, its handlers write nothing to the log.
        if(!Utils.selectToken(context, "FX")){
            gotoIFeixinOauthActivity(context, appKey, secretKey, new DispatcherOauthListener() {
                @Override
                public void onCompleted(OauthAccessToken token) {
                    myToken = token.access_token;
                     
                    PlatformHttpRequest platformHttpRequest = new PlatformHttpRequest(context);
                    platformHttpRequest.PrinofenPublicAccountUnbind(myToken, accountId, new PrinofenPublicAccountHandler() {
                                                                      @Override
                                                                      public void onSuccess(String result) {
                                                                          accountListener.onCompleted(result);
                                                                      }

                                                                      @Override
                                                                      public void onNetError() {
                                                                          accountListener.onNetError();
                                                                      }

                                                                      @Override
                                                                      public void onFailed() {
                                                                          accountListener.onFailure("Account unbind failed");
                                                                      }
                                                                  }
                    );
                }

                @Override
                public void onFailure(String message) {
                    // The authorization failure message goes straight to the caller.
                    accountListener.onFailure(message);
                     
                }

            });
        }else{
            // Stored-token path: the unbind request is sent at once.
            myToken =  Utils.getAccessToken(context, "FX");

            PlatformHttpRequest platformHttpRequest = new PlatformHttpRequest(context);
            platformHttpRequest.PrinofenPublicAccountUnbind(myToken, accountId, new PrinofenPublicAccountHandler() {
                                                              @Override
                                                              public void onSuccess(String result) {
                                                                  accountListener.onCompleted(result);
                                                              }

                                                              @Override
                                                              public void onNetError() {
                                                                  accountListener.onNetError();
                                                              }

                                                              @Override
                                                              public void onFailed() {
                                                                  accountListener.onFailure("Account unbind failed");
                                                              }
                                                          }
            );
        }
    }


}
