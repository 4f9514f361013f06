/*
 * Builds the collectionreq XML message for a favourites operation, chosen by optype, on a session
 * and account. The constructors store their arguments as given. getMessageStr writes the header
 * fields and then at most one collection element from the list, with a fresh timestamp on each
 * call.
 */
package com.cylalix.bean.req;

import android.text.TextUtils;
import android.util.Log;

import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.util.AppUtil;

import java.util.List;

/**
 * 收藏接口
 */
public class Collection {
	private String messageStr;
	// 用户会话id
	private String usessionid;
	private String optype;
	private String account;
	//上传的收藏数据
	private List<CollectionSchema> mCollectionlist;
	private String userID;
	private String memevent;

	/**
	 * 构造函数
	 * 
	 * @param usessionid
	 * @param account
	 * @param optype
	 * @param mCollectionlist
	 * @param userID
	 */
	public Collection(String usessionid, String account,String optype, List<CollectionSchema>mCollectionlist,String userID) {
		this.usessionid = usessionid;
		this.optype = optype;
		this.account = account;
		this.mCollectionlist=mCollectionlist;
		this.userID=userID;
	}
	
	public Collection(String usessionid, String account,String optype, List<CollectionSchema>mCollectionlist,String userID,String memevent) {
		this.usessionid = usessionid;
		this.optype = optype;
		this.account = account;
		this.mCollectionlist=mCollectionlist;
		this.userID=userID;
		this.memevent = memevent;
	}

	/**
	 * 获取报文
	 * 
	 * @return
	 */
	public String getMessageStr() {
		messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
		messageStr += "<msgname>collectionreq</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// A null memevent, which the five-argument constructor leaves in place, is sent as 0000
		// rather than as empty or null.
		messageStr += "<memevent>" + (memevent != null ? memevent : "0000") + "</memevent>";
		messageStr += "<usessionid>" + usessionid + "</usessionid>";
		messageStr += "<optype>" + optype + "</optype>";
		// The account and each classification go through String.valueOf and htmlEncode. The
		// usessionid, optype, userid, nodeid and nodetype are inserted unescaped.
		messageStr += "<account>" + TextUtils.htmlEncode(String.valueOf(account)) + "</account>";
		messageStr += "<userid>" +userID +"</userid>";
		// The size check guarantees that entry 0 exists. Because the loop bound is fixed at 1, a
		// list of three entries still produces one collection element, taken from entry 0. An
		// empty or null list produces none.
		if (mCollectionlist != null && mCollectionlist.size() > 0) {
			for (int i = 0; i < 1; i++) {
				messageStr += "<collection>";
				messageStr += "<portaltype>" + 2 + "</portaltype>";
				messageStr += "<nodeid>" + mCollectionlist.get(i).getNodeid() + "</nodeid>";
				messageStr += "<nodetype>" + mCollectionlist.get(i).getNodetype() + "</nodetype>";
				messageStr += "<classification>" + TextUtils.htmlEncode(String.valueOf(mCollectionlist.get(i).getClassification())) + "</classification>";
				messageStr += "</collection>";
			}
		}
		messageStr += "</body></root>";
		// The full message is logged at error level, tagged with the class name.
		Log.e(getClass().getName(), messageStr);
		return messageStr;
	}
}
