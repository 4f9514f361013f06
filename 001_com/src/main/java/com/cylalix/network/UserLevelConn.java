/*
 * Builds XML request envelopes for member rights, attribution checks, province power or VIP data,
 * member type changes, ordering, unordering and account activation, sends them, and parses the XML
 * replies into ConnResult objects. Each public request method creates an anonymous
 * AbstractWebManager whose paserXML override walks the reply with a pull parser, attaches the
 * caller's listener, then calls startLoad with an endpoint, a message name, a transaction code and
 * the body string from a matching builder. The builders read shared settings from PreferenceUtils
 * (citycode, mobnum, usessionid) at call time, so a request reflects whatever those settings hold
 * at that moment. Every parser catches any exception, prints it and returns the ConnResult with
 * whatever fields it had filled before the failure.
 */
package com.cylalix.network;

import android.content.Context;
import android.util.Log;

import com.cylalix.bean.MemberRightSchema;
import com.cylalix.bean.req.OpenOrderReq;
import com.cylalix.bean.userinfo.VipInfo;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.manager.AbstractWebManager.OnWebLoadListener;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.IOUtils;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds no per-request state apart from the shared instance, so one object serves every request;
 * each call builds its own loader and parser.
 */
public class UserLevelConn {

	/**
	 * Log tag, used only by unOrder.
	 */
	public static final String TAG = "UserLevelConn";
	
	/**
	 * Lowercased so the name reads "getprovincepowerreq", matching the all-lowercase literals
	 * below; the reply parsers compare tag names with equalsIgnoreCase, so case matters only in
	 * what is sent.
	 */
	public static final String METHOD_GET_PROVINCE_POWER_REQ = "GetProvincePowerReq".toLowerCase();
	public static final String METHOD_QUERY_MEMBER_REQ = "querymemberrightreq";
	public static final String METHOD_CHECK_ATTRIBUTION_REQ = "checkattributionreq";

	public static final String METHOD_CHANGE_MEMBER_TYPE_REQ = "ChangeMemberTypeReq".toLowerCase();

	
	/**
	 * Created lazily by getInstance and reused after that.
	 */
	private static UserLevelConn instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static UserLevelConn getInstance() {
		if (instance == null) {
			instance = new UserLevelConn();
		}
		return instance;
	}
	
	
	/**
	 * Body for querymemberrightreq, carrying only the area code; the timestamp comes from
	 * Tools.getDate() at build time, so each call yields a fresh string.
	 */
	public String getQueryMemberStr(){
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		// The same code "20040" is also passed to startLoad by the two methods that send this
		// envelope, so change both places together.
		messageStr += "<transactionid>20040</transactionid>";
		messageStr += "<msgname>"+METHOD_QUERY_MEMBER_REQ+"</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		// Falls back to the default city code when no "citycode" setting has been stored.
		String areacode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
		messageStr += "<areacode>"+areacode+"</areacode>";
		messageStr += "</body></root>";
		return messageStr;
	}

	
	/**
	 * Same envelope as getQueryMemberStr with the stored mobile number added; an unset "mobnum"
	 * setting produces an empty mobile element.
	 */
	public String getCheckAttributeStr(){
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<transactionid>20040</transactionid>";
		messageStr += "<msgname>"+METHOD_CHECK_ATTRIBUTION_REQ+"</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		String areacode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
		String moblile = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
		messageStr += "<areacode>"+areacode+"</areacode>";
		messageStr += "<mobile>"+moblile+"</mobile>";
		messageStr += "</body></root>";
		return messageStr;
	}
	
	
	/**
	 * Sends checkattributionreq and returns result, resultdesc and the text of resultchecked as
	 * the String payload.
	 */
	public void getAttributeInfo(Context context, OnWebLoadListener<ConnResult<String>> onWebLoadListener){
		AbstractWebManager<ConnResult<String>> webLoader = new AbstractWebManager<ConnResult<String>>(context) {
			@Override
			protected ConnResult<String> paserXML(InputStream in) {
				ConnResult<String> result = new ConnResult<String>();
				try {
					// Any element other than the three tags below is skipped, at whatever depth it
					// appears.
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							}else if("resultdesc".equalsIgnoreCase(parser.getName())){
								result.message = parser.nextText();
							}else if("resultchecked".equalsIgnoreCase(parser.getName())){
								// resultObject stays null if the reply has no resultchecked
								// element.
								result.resultObject = parser.nextText();
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			
		};
		// The listener is attached before the load starts, so it is already in place when
		// startLoad runs.
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("https://rpc.service.example/client/service/rpc", METHOD_CHECK_ATTRIBUTION_REQ, "20040", getCheckAttributeStr());
	}
	
	
	
	/**
	 * Sends querymemberrightreq and returns member rights grouped by their righttype value.
	 */
	public void QueryRightInfo(Context context, OnWebLoadListener<ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>> onWebLoadListener) {
		AbstractWebManager<ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>> webLoader = new AbstractWebManager<ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>>(context) {

			@Override
			protected ConnResult<HashMap<String, ArrayList<MemberRightSchema>>> paserXML(InputStream in) {
				ConnResult<HashMap<String, ArrayList<MemberRightSchema>>> result = new ConnResult<HashMap<String, ArrayList<MemberRightSchema>>>();
				// Keyed by righttype; each list keeps schemas in document order. For example,
				// schemas s1 (type A), s2 (type B) and s3 (type A) give {A: [s1, s3], B: [s2]}.
				HashMap<String, ArrayList<MemberRightSchema>>memberRightSchemas = new HashMap<String, ArrayList<MemberRightSchema>>();
				// Non-null only between a memberrightschema start tag and its end tag, so child
				// tags outside a schema are ignored.
				MemberRightSchema info = null;
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
								result.message = parser.nextText();
							}else if ("memberrightschema".equalsIgnoreCase(parser.getName())) {
								info = new MemberRightSchema();
							}else if ("righttid".equalsIgnoreCase(parser.getName())) {
								if(info != null){
									info.rightid = parser.nextText();
								}
							}else if ("rightname".equalsIgnoreCase(parser.getName())) {
								if(info != null){
									info.rightname = parser.nextText();
								}
							}else if("level".equalsIgnoreCase(parser.getName())){
								if(info != null){
									info.level = parser.nextText();
								}
							}else if("righttype".equalsIgnoreCase(parser.getName())){
								// A schema is filed as soon as its righttype is read; fields that
								// come after it (areacode, desc) still reach the list because the
								// list holds the same object.
								if(info != null){
									info.righttype = parser.nextText();
									// The first schema of a type creates that type's list; later
									// schemas append to it.
									ArrayList<MemberRightSchema> lists = memberRightSchemas.get(info.righttype);
									if(lists != null){
										lists.add(info);
									}else{
										ArrayList<MemberRightSchema> lists1 = new ArrayList<MemberRightSchema>();
										lists1.add(info);
										memberRightSchemas.put(info.righttype, lists1);
									}
								}
							}else if ("areacode".equalsIgnoreCase(parser.getName())) {
								if(info != null){
									info.areacode = parser.nextText();
								}
							}else if ("desc".equalsIgnoreCase(parser.getName())) {
								if(info != null){
									info.desc = parser.nextText();
								}
							}
							break;
						// Clearing info here stops tags between schemas from overwriting the
						// previous entry.
						case XmlPullParser.END_TAG:
							if ("memberrightschema".equalsIgnoreCase(parser.getName())) {
								info = null;
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Set after the try block, so a parse failure still returns the map with every
				// schema filed before the error.
				result.resultObject = memberRightSchemas;
				return result;
			}
		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("http://rpc.service.example/client/service/rpc", "querymemberrightreq", "20040", getQueryMemberStr());
	}

	
	/**
	 * Request for getprovincepowerreq; unlike the other envelopes it has no transactionid element,
	 * and it places the stored city code in a citycode element.
	 */
	public String getVipInfoMessageStr(){
			
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>"+METHOD_GET_PROVINCE_POWER_REQ+"</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		String areacode = PreferenceUtils.getInstance().getSettingStr("citycode", "440100");
		messageStr += "<citycode>"+areacode+"</citycode>";
		messageStr += "</body></root>";
		return messageStr;
	}
	
	
	/**
	 * Sends getprovincepowerreq and returns a VipInfo only when the reply reports success.
	 */
	public void getVipInfo(Context context, OnWebLoadListener<ConnResult<VipInfo>> onWebLoadListener){
		AbstractWebManager<ConnResult<VipInfo>> webLoader = new AbstractWebManager<ConnResult<VipInfo>>(context) {
		
			@Override
			protected ConnResult<VipInfo> paserXML(InputStream in) {
				// Stays null if the UTF-8 re-encoding throws, in which case the parser creation
				// below fails and is caught.
				InputStream mIn = null;
				try {
					// The whole reply is read into memory and trimmed, because whitespace before
					// an XML declaration makes a pull parser reject the document.
					String result = IOUtils.InputStream2String(in);
					result = result.trim();
					mIn = new ByteArrayInputStream(result.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
				ConnResult<VipInfo> result = new ConnResult<VipInfo>();
				// Remains null unless a successful result tag is seen, so a failed reply returns a
				// null resultObject.
				VipInfo info = null;
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(mIn);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
								// The result tag must come before the opentype and MemberRight
								// tags; fields that appear before it are skipped because info is
								// still null.
								if(result.isSuccess()) info = new VipInfo();
							} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
								result.message = parser.nextText();
							}else if ("opentype".equalsIgnoreCase(parser.getName())) {
								if(info != null){
									// A non-numeric opentype throws NumberFormatException, which
									// the outer catch handles, ending the parse with the fields
									// filled so far.
									info.opentype = Integer.parseInt(parser.nextText());
								}
							}else if("MemberRight0".equalsIgnoreCase(parser.getName())){
								if(info != null){
									info.MemberRight0 = parser.nextText();
								}
							}else if("MemberRight3".equalsIgnoreCase(parser.getName())){
								if(info != null){
									info.MemberRight3 = parser.nextText();
								}
							}else if("MemberRight5".equalsIgnoreCase(parser.getName())){
								if(info != null){
									info.MemberRight5 = parser.nextText();
								}
							}
							break;
						case XmlPullParser.END_TAG:
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				result.resultObject = info;
				return result;
			}
		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("http://rpc.service.example/client/service/rpc", METHOD_GET_PROVINCE_POWER_REQ, "20071", getVipInfoMessageStr());
	}
	
	/**
	 * Builds changemembertypereq using the stored session id; newtype and validnum come from the
	 * caller and are escaped before insertion.
	 */
	public String getChangeMemberTypeReqMessageStr(String newtype, String validnum){
			
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>"+METHOD_CHANGE_MEMBER_TYPE_REQ+"</msgname>";
		messageStr += "<transactionid>20071</transactionid>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		String usessionid = PreferenceUtils.getInstance().getSettingStr("usessionid", "");
		messageStr += "<usessionid>"+usessionid+"</usessionid>";
		messageStr += "<newtype>"+escapeXml(newtype)+"</newtype>";
		// Fixed source type sent with every change request.
		messageStr += "<fromtype>002</fromtype>";
		messageStr += "<validnum>"+escapeXml(validnum)+"</validnum>";
		messageStr += "</body></root>";
		return messageStr;
	}
	
	 
	
	/**
	 * 开通会员或升级会员
	 * @param newtype 新类型
	 */
	public void requestChangeMemberTypeReq(Context context, String newtype, String validnum, OnWebLoadListener<ConnResult<String>> onWebLoadListener) {
		// Sends changemembertypereq and returns only result and resultdesc; there is no payload.
		AbstractWebManager<ConnResult<String>> webLoader = new AbstractWebManager<ConnResult<String>>(context) {

			@Override
			protected ConnResult<String> paserXML(InputStream in) {
				ConnResult<String> result = new ConnResult<String>();
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							}else if("resultdesc".equalsIgnoreCase(parser.getName())){
								result.message = parser.nextText();
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("https://rpc.service.example/client/service/rpc", UserLevelConn.METHOD_CHANGE_MEMBER_TYPE_REQ, "20071", getChangeMemberTypeReqMessageStr(newtype, validnum));
	}

	/**
	 * Sends orderreq for a level: "0" gives service id "0", "1" gives "3", and any other value,
	 * including "2" or "", gives "5" with the matching product id. A null level throws
	 * NullPointerException at the first equals call.
	 */
	public void openOrder(Context context, String level, String mobnum, String vadidate, OnWebLoadListener<ConnResult<String>> onWebLoadListener) {
		String btServiceID;
		String productid;
		if(level.equals("0")){
			btServiceID = "0";
			productid = "MP999999000000";
		}else if(level.equals("1")){
			btServiceID = "3";
			productid = "MP999999000001";
		}else{
			btServiceID = "5";
			productid = "MP999999000002";
		}
		// The envelope for this request comes from OpenOrderReq.getMessageStr rather than a
		// builder in this class.
		OpenOrderReq req = new OpenOrderReq(productid, mobnum, btServiceID, vadidate);
		AbstractWebManager<ConnResult<String>> webLoader = new AbstractWebManager<ConnResult<String>>(context) {

			@Override
			protected ConnResult<String> paserXML(InputStream in) {
				ConnResult<String> result = new ConnResult<String>();
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							}else if("resultdesc".equalsIgnoreCase(parser.getName())){
								result.message = parser.nextText();
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("https://rpc.service.example/client/service/rpc", "orderreq", "20071", req.getMessageStr());
	}



	/**
	 * Sends unorderreq built by getUnorderReq and returns result and resultdesc.
	 */
	public void unOrder(Context context, OnWebLoadListener<ConnResult<String>> onWebLoadListener, String level, String validnum) {
		AbstractWebManager<ConnResult<String>> webLoader = new AbstractWebManager<ConnResult<String>>(context) {

			@Override
			protected ConnResult<String> paserXML(InputStream in) {
				ConnResult<String> result = new ConnResult<String>();
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							}else if("resultdesc".equalsIgnoreCase(parser.getName())){
								result.message = parser.nextText();
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("https://rpc.service.example/client/service/rpc", "unorderreq", "20071", getUnorderReq(level, validnum));
		Log.e(TAG, "req---->unorderreq");
	}



	/**
	 * Uses the same level-to-service and product mapping as openOrder, so an order and its
	 * matching unorder name the same product. The mobile number comes from the stored "mobnum"
	 * setting, not from the caller.
	 */
	private String getUnorderReq(String level, String validnum) {
		String btServiceID;
		String productid;
		if(level.equals("0")){
			btServiceID = "0";
			productid = "MP999999000000";
		}else if(level.equals("1")){
			btServiceID = "3";
			productid = "MP999999000001";
		}else{
			btServiceID = "5";
			productid = "MP999999000002";
		}
		String mobnum = PreferenceUtils.getInstance().getSettingStr("mobnum", "");
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>unorderreq</msgname>";
		// Fixed transaction id, shared with getActiveReq.
		messageStr += "<transactionid>9901000000000003722209241622350001016</transactionid>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<mobnum>"+mobnum+"</mobnum>";

		messageStr += "<bpserviceid>"+btServiceID+"</bpserviceid>";
		messageStr += "<validnum>"+escapeXml(validnum)+"</validnum>";
		messageStr += "<productid>"+productid+"</productid>";
		messageStr += "</body></root>";
		return messageStr;
	}



	/**
	 * Envelope for activeolduserreq; both caller values pass through escapeXml.
	 */
	private String getActiveReq(String account, String validnum) {
		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>activeolduserreq</msgname>";
		messageStr += "<transactionid>9901000000000003722209241622350001016</transactionid>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		messageStr += "<account>"+escapeXml(account)+"</account>";
		messageStr += "<validnum>"+escapeXml(validnum)+"</validnum>";
		messageStr += "</body></root>";
		return messageStr;
	}

	/**
	 * Replaces the five XML special characters with entity references; for example, a<b & 'c'
	 * becomes a&lt;b &amp; &apos;c&apos;. All other characters, including non-ASCII ones, are
	 * copied unchanged.
	 */
	private static String escapeXml(String s) {
		// Passing null through gives null; concatenating that into an envelope writes the text
		// "null" into the element.
		if (s == null) {
			return null;
		}
		// Sized to the input length as a starting capacity; the builder grows as entities lengthen
		// the output.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}



	/**
	 * Sends activeolduserreq for the given account and validnum, and returns result and
	 * resultdesc.
	 */
	public void activeUserAccount(Context context, OnWebLoadListener<ConnResult<String>> onWebLoadListener, String account, String validnum) {
		AbstractWebManager<ConnResult<String>> webLoader = new AbstractWebManager<ConnResult<String>>(context) {

			@Override
			protected ConnResult<String> paserXML(InputStream in) {
				ConnResult<String> result = new ConnResult<String>();
				try {
					XmlPullParser parser = AbstractPullParser.createXmlPullParser(in);
					int eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						switch (eventType) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								result.code = parser.nextText();
							}else if("resultdesc".equalsIgnoreCase(parser.getName())){
								result.message = parser.nextText();
							}
							break;
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

		};
		webLoader.setOnWebLoadListener(onWebLoadListener);
		webLoader.startLoad("https://rpc.service.example/client/service/rpc", "activeolduserreq", "20071", getActiveReq(account, validnum));
	}

}
