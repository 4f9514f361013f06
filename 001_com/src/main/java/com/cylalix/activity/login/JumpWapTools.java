/*
 * Builds signed web-page URLs for passport account operations (password reset, passport upgrade,
 * password change, and binding or unbinding a mail address or phone) and opens each one through
 * JumpUtils.jumpWap with a page title. Each URL carries optype, sourceid and an encoded backurl
 * from a JumpBean. It also carries a check value: an MD5 of the concatenated request fields,
 * hashed again with a secret suffix. bindUserInfo works in two steps. It first fetches an artifact
 * from a server using the stored passid and uid, and bindUserByType signs and opens the notify URL
 * only when that result is non-empty.
 */
package com.cylalix.activity.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cylalix.bean.req.GetArtifactReq;
import com.cylalix.control.content.JumpUtils;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.GetArtifactManager;
import com.cylalix.util.MD5;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class JumpWapTools {
	
	
	public static final void getPsdBack(final Context context){
		JumpBean bean = new JumpBean(10,"http://client.portal.example/client/common/back.jsp?optype=10");
		// check = MD5(MD5(参数拼接) + 密钥)
		String md5_first = MD5.GetMD5Code(bean.getOptype()+bean.getSourceid()+bean.getBackurl());
		String md5_end =  MD5.GetMD5Code(md5_first+"YOUR_CMPASSPORT_SECRET");
		bean.setCheck(md5_end);
		
		try {
			// If encoding throws, the stack trace is printed and msg is not set here, but jumpWap
			// below still runs with whatever getMsg returns.
			bean.setMsg("https://wap.cmpassport.com/fm?optype=" + bean.getOptype() + 
					"&sourceid=" + bean.getSourceid() + "&backurl=" + 
					URLEncoder.encode(bean.getBackurl(), "utf-8") + 
					"&check=" +  bean.getCheck());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JumpUtils.jumpWap(context, bean.getMsg(),"重置密码");
		
	}
	
	/**
	 * 升级通行证
	 * @param context
	 * @param mobile
	 * @param str
	 * @param isfinish
	 */
	public static final void upDateLicense(Context context, String mobile,
			final String str, boolean isfinish) {
		
		JumpBean bean = new JumpBean(1,"http://client.portal.example/client/common/back.jsp?optype=1");
		
		try {
			String msg = "https://wap.cmpassport.com/"
					+ "u?optype="+1+"&sourceid="
					+ bean.getSourceid()
					+ "&backurl="
					+ URLEncoder.encode(bean.getBackurl(), "utf-8");
			
			// Mobile and email are added to the query only when non-empty. The hash below always
			// concatenates both values, so an empty or null value still adds its text to the
			// hashed string.
			if(!TextUtils.isEmpty(mobile)) {
					msg+="&mobilenumber="+mobile;
			}
			if(!TextUtils.isEmpty(str)) {
					msg+="&emailaddr="+str;
			}
			
			String md5First=MD5.GetMD5Code(1 + 
					bean.getSourceid() + mobile + str + bean.getBackurl());
			String checkAfter = MD5.GetMD5Code(md5First + "YOUR_CMPASSPORT_SECRET");
			
			msg += "&check=" + checkAfter;
			
			JumpUtils.jumpWap(context, msg,"升级通行证");
			// context is cast to Activity only when isfinish is true, so a caller passing true
			// must pass an Activity. The finish happens on both the normal path and the
			// encoding-failure path.
			if(isfinish){
				((Activity) context).finish();
			}
			return;
		} catch (UnsupportedEncodingException e) {
			if(isfinish){
				((Activity) context).finish();
			}
			return;
		}

	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param passid 用户id
	 * @param loginnum
	 */
	public static final void modifyPsd(Context context,String passid,String loginnum){
		
		JumpBean bean = new JumpBean(12,"http://client.portal.example/client/common/back.jsp?optype="+12);
		bean.setC("5");
		// Concatenating with "" turns a null passid into the text "null", which passes the isEmpty
		// check below.
		bean.setPassid(passid+"");
		String emailaddress = PreferenceUtils.getInstance().getSettingStr("mail", "");
		String phoneNUm = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
		try {
			
			StringBuilder sb=new StringBuilder("https://wap.cmpassport.com/mdpwd?optype="
			+ bean.getOptype() + "&sourceid="+bean.getSourceid()+"&c="+bean.getC()+"&backurl="
			+ URLEncoder.encode(bean.getBackurl(), "utf-8"));
			
			
			if(!TextUtils.isEmpty(bean.getPassid())){
				sb.append("&passid="+bean.getPassid());
			}
			
			// A stored mobile number that passes Tools.isPhoneNumber is sent as mobilenumber.
			// Otherwise the stored mail is sent as emailaddr, and phoneNUm is overwritten with it
			// so the hash covers whichever identifier was sent. Example: mobnum is empty and mail
			// is set, so the query gets emailaddr and the hashed string ends with passid followed
			// by that mail.
			if(!TextUtils.isEmpty(phoneNUm)&&Tools.isPhoneNumber(phoneNUm)){
				sb.append("&mobilenumber="+phoneNUm);
			}else{
				sb.append("&emailaddr="+emailaddress);
				phoneNUm = emailaddress;
			}
			// c appears in the query but is not part of the hashed string.
			String md5_first = MD5.GetMD5Code(bean.getOptype()+bean.getSourceid()+bean.getBackurl()+bean.getPassid()+phoneNUm);
			String md5_end =  MD5.GetMD5Code(md5_first+"YOUR_CMPASSPORT_SECRET");
			bean.setCheck(md5_end);
			
			sb.append("&check="+bean.getCheck());
			
			bean.setMsg(sb.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		JumpUtils.jumpWap(context, bean.getMsg(),"修改密码");
	}
	
	/**
	 * 绑定邮箱、手机号
	 * @param context
	 * @param optye 4绑定邮箱，5解除绑定邮箱，6绑定手机号，7解除绑定手机号，8修改邮箱，9修改手机号
	 */
	public static final void bindUserInfo(final Context context,final int  optye,String bindStr){
		String passid=PreferenceUtils.getInstance().getSettingStr("user_passid", "");
		String UID=PreferenceUtils.getInstance().getSettingStr("user_uid", "");
		GetArtifactReq req = new GetArtifactReq(passid,UID);
		
		GetArtifactManager manager = new GetArtifactManager(context);
		// The dialog is shown when loading starts and dismissed on error or after parsing;
		// onLoadEnd does nothing.
		manager.setOnWebLoadListener(new AbstractWebManager.OnWebLoadListener<String>() {

			@Override
			public void onLoadStart() {
				Tools.showDialog(context);
			}

			@Override
			public void onLoadError(String str) {
				Tools.dismissDialog();
			}

			@Override
			public void onLoadEnd() {
			}

			@Override
			public void onPaserEnd(String result) {
				Tools.dismissDialog();
				// An empty artifact ends the flow after the dialog closes. passid is the value
				// read before the request, not re-read here.
				if (!TextUtils.isEmpty(result)) {
					bindUserByType(context, optye, result,passid);
				}
			}
		});

		manager.startLoad("https://203.0.113.10:10010/UmcWeb/s?func=GetArtifactRequest",
				"", "", req.getMsg());
	}
	
	
	private static void bindUserByType(Context context,int type,String artifact,String passid){
		JumpBean bean = new JumpBean(type,"http://client.portal.example/client/common/back.jsp?optype="+type);
		bean.setArtifact(artifact);
		bean.setPassid(passid);
		// The check covers optype, sourceid, the raw backurl, passid and artifact, in the same
		// order as the query.
		String check =MD5.GetMD5Code(bean.getOptype() + bean.getSourceid() + bean.getBackurl()
		+ bean.getPassid() + bean.getArtifact());
		String check1 = MD5.GetMD5Code(check + "YOUR_CMPASSPORT_SECRET");
		bean.setCheck(check1);
		
		try {
			bean.setMsg("https://203.0.113.10:30030/UmcSSO/notify?optype=" + bean.getOptype() + "&sourceid="
					+ bean.getSourceid() + "&backurl=" + URLEncoder.encode(bean.getBackurl(), "utf-8")
					+ "&passid=" + bean.getPassid() + "&artifact=" + bean.getArtifact() + "&check="
					+ bean.getCheck());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only types 4 to 9 open a page, each with its own title; any other type builds the URL
		// but opens nothing.
		switch (type) {
		case 4:
			JumpUtils.jumpWap(context, bean.getMsg(),"邮箱绑定");	
			break;
		case 5:
			JumpUtils.jumpWap(context, bean.getMsg(),"解绑邮箱");
			break;
		case 6:
			JumpUtils.jumpWap(context, bean.getMsg(),"手机绑定");
			break;
		case 7:
			JumpUtils.jumpWap(context, bean.getMsg(),"解绑手机");
			break;
		case 8:
			JumpUtils.jumpWap(context, bean.getMsg(),"修改邮箱");
			break;
		case 9:
			JumpUtils.jumpWap(context, bean.getMsg(),"修改手机号码");
			break;
		default:
			break;
		}
	}

}
