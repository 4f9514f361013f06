/*
 * Sends public-account requests through the shared ObleNixFactory API: subscription list queries,
 * subscribing and unsubscribing, recommendations, notification status, details, complaints,
 * earlier messages and menus. Each request method builds a tel: identity and a sip: user id from
 * the last account's mobile number, so every request speaks for whichever account was used last.
 * None of the methods returns a result to its caller; replies go only to the callback object
 * created for each call.
 */
package com.obvalin.rongfly.core.modules.publicplatform;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;
import com.oblenix.api.ObleNixFactory;

/**
 * Wraps the ObleNixFactory requests. Before every call, each method sets the current
 * account's user id, identity and token on the shared factory instance. Replies arrive on the
 * callback object passed with the call, which holds this helper.
 */
public class PublicPlatformProtocolHelper {

	private Context context;
	RFPublicPlatformMgr platformMgr = null;

	public PublicPlatformProtocolHelper(RFPublicPlatformMgr platformMgr,
			Context context) {
		this.platformMgr = platformMgr;
		this.context = context;
	}

	/**
	 * Reads the login manager's current SSO header afresh on each call, so a renewed login is
	 * picked up without rebuilding this helper.
	 */
	public String getToken() {
		return RFLoginMgr.getInstance().getSsoHeader();
	}
	
	
	/**
	 * Calls queryUserSub with the fixed leading arguments 0, 100 and 1. It hands the caller's
	 * observer to the callback, so the outcome can be reported to that observer.
	 */
	public void getPublicList(String version,IPublicAcccountListObserver observer){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPublicList");
		// Example: a last-account mobile number of 123 gives identity tel:+86123 and userId
		// sip:+86123 followed by the fixed domain suffix.
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		ObleNixFactory.getInstance().getAPI().queryUserSub(0,100,1,version, new MediaScanCompletedListener(this,observer));
	}

	// 获取账号订阅列表
	public void queryPublicList(String version, int accountStartNo,
			int count, int sortType) {
		// accountStartNo, count and sortType come straight from the caller and go to getPublicList
		// unchanged. The reply goes to a PublicListCallback that holds only this helper, with no
		// observer attached.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "queryPublicList");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		String token = getToken();
		// Logs the identity and user id, but not the token.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "====identity===" + identity
				+ "userid==" + userId);
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(token);
		ObleNixFactory.getInstance().getAPI().getPublicList(version, accountStartNo, count, sortType, new PublicListCallback(this));
	}

	// 订阅公共号
	public void addSubscribe(RFPublicPlatformInfo publicPlatformInfo) {
		// Only the pa_uuid goes into the request. The whole info object is handed to
		// SubscribeCallback, so the full record is at hand when the reply arrives.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "addSubscribe");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		ObleNixFactory.getInstance().getAPI().addSubscribe(publicPlatformInfo.getPa_uuid(), new SubscribeCallback(this,publicPlatformInfo));
	}

	// 取消订阅公共号
	public void cancelSubscribe(RFPublicPlatformInfo publicPlatformInfo) {
		// Logs under two tags, so the request shows up under either one.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "cancelSubscribe");
		LogObvalin.i("RFPublicAccountDetailActivity", "cancelSubscribe request");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		// As in addSubscribe, only pa_uuid is sent, and the full info object is kept in the
		// callback.
		ObleNixFactory.getInstance().getAPI().cancelSubscribe(publicPlatformInfo.getPa_uuid() , new CancelSubscribeCallback(this,publicPlatformInfo));
	}
	
	// 获取推荐公众账号
	public void getPublicRecommend(int start,int count,int updatetime){
		// start, count and updatetime are passed through as given. The reply goes to
		// PublicRecommendCallback rather than to any observer.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPublicRecommend");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		ObleNixFactory.getInstance().getAPI().getPublicRecommend(start, count, updatetime, new PublicRecommendCallback(this));
	}
	
	// 设置公共号通知状态
	public void setAcceptStatus(String publicid, int status){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "setAcceptStatus");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		// status and publicid are also handed to AcceptStatusCallback, so both are available to it
		// when the reply comes back.
		ObleNixFactory.getInstance().getAPI().setAcceptStatus(publicid, status, new AcceptStatusCallback(this,status,publicid));
	}
	
	// 获取公共号详情
	public void getPublicDetail(RFPublicPlatformInfo publicPlatformInfo){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPublicDetail start");
		String identity = "tel:+86" + RFAccountMgr.getInstance().getLastAccountMobilenum();
		String token = getToken();
		// Logs only whether a token exists, never the token itself.
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPublicDetail token present = " + (token != null));
		String userId = "sip:+86"+ RFAccountMgr.getInstance().getLastAccountMobilenum()+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(token);
		// Sends the record's stored updatetime along with its pa_uuid. PublicDetailCallback keeps
		// the original info object.
		ObleNixFactory.getInstance().getAPI().getPublicDetail(publicPlatformInfo.getPa_uuid(), publicPlatformInfo.getUpdatetime() ,new PublicDetailCallback(this,publicPlatformInfo));
	}

	// 公共号举报
	public void complainPublic(String paUuid, int type, String textDesp,String priUrl, String desUrl){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "complainPublic");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		// All five complaint values are forwarded unchanged, and none of them is null-checked
		// here.
		ObleNixFactory.getInstance().getAPI().complainPublic(paUuid, type, textDesp, priUrl, desUrl, new ComplainCallback(this));
	}

	// 获取公共号消息
	public void getPreMessage(String paUuid,String aiVersion,int startNo,int number,int updatetime){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPreMessage");
		String identity = "tel:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		// Every paging value is forwarded as given. The helper keeps no paging state between
		// calls.
		ObleNixFactory.getInstance().getAPI().getPreMessage(paUuid, aiVersion, startNo, number, updatetime, new PreMessageCallback(this));
	}
	
	// 获取公共账号菜单
	public void getPublicMenu(RFPublicPlatformInfo publicInfo){
		LogObvalin.e("RF_Public_PublicPlatformProtocolHelper", "getPublicMenu");
		String identity = "tel:+86" + RFAccountMgr.getInstance().getLastAccountMobilenum();
		String userId = "sip:+86"
				+ RFAccountMgr.getInstance().getLastAccountMobilenum()
				+ "@gd.ims.mnc007.mcc460.3gppnetwork.org";
		ObleNixFactory.getInstance().setUserId(userId);
		ObleNixFactory.getInstance().setIdentity(identity);
		ObleNixFactory.getInstance().setToken(getToken());
		// The menu request is keyed by pa_uuid and the record's stored menu timestamp. CoreBridge
		// receives the info object to handle the reply.
		String paUuid = publicInfo.getPa_uuid();
		long time = System.currentTimeMillis();
		ObleNixFactory.getInstance().getAPI().getPublicMenu(paUuid,publicInfo.getMenutimestamp(),new CoreBridge(this,publicInfo));
	}
}
