/*
 * Builds a paged order-list query as an XML string, posts it, and parses the XML reply into a
 * ConnResult holding OrderInfo objects with nested GoodsInfo items. getQueryOrderListReqStr
 * assembles the request from the stored "passportid" setting and the paging values.
 * requestQueryOrderListReqq wraps a parser in an AbstractWebManager subclass, attaches the
 * caller's listener and starts the load. The parser walks pull events once, keeping the current
 * order, the current goods item and an inside-goodsinfo flag as cursor state.
 */
package com.cylalix.network;

import android.content.Context;

import com.cylalix.bean.userinfo.GoodsInfo;
import com.cylalix.bean.userinfo.OrderInfo;
import com.cylalix.manager.AbstractWebManager;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.DebugLog;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Tools;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 订单列表查询接口请求数据
 */
public class UserOrdersConn {
	private static UserOrdersConn instance;
	/**
	 * Lower-cased message name, used both in the msgname element and as the startLoad key.
	 */
	public static final String QUERY_ORDER_LIST_REQ = "queryOrderListReq".toLowerCase();
	
	/**
	 * Lazily creates the shared instance on the first call and returns that same object on later
	 * calls.
	 */
	public static UserOrdersConn getInstance(){
		if (instance == null){
			instance =  new UserOrdersConn();
		}
		return instance;
	}
	
	
	/**
	 * 请求查询订单列表
	 * @param orderStatusCode -1查询全部
	 */	
	public String getQueryOrderListReqStr(final int orderStatusCode, final int pageNum, final int numsPerPage){

		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>" + QUERY_ORDER_LIST_REQ + "</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";

		// The user id is the stored "passportid" setting, or an empty string when none is saved.
		final String usessionid = PreferenceUtils.getInstance().getSettingStr("passportid", "");
		messageStr += "<userid>" + usessionid + "</userid>";
		// A status of -1 leaves out the filter element so all orders are queried; for example 2
		// adds <orderstatuscode>2</orderstatuscode>.
		if (orderStatusCode != -1)	messageStr += "<orderstatuscode>" + orderStatusCode + "</orderstatuscode>";
		messageStr += "<pagenum>" + pageNum + "</pagenum>";
		messageStr += "<pagesize>" + numsPerPage + "</pagesize>";
		messageStr += "</body></root>";

		DebugLog.d("getQueryOrderListReqStr", messageStr);
		return messageStr;
	}

	public void requestQueryOrderListReqq(Context context, final int orderStatusCode, final int pageNum,
			final int numsPerPage, AbstractWebManager.OnWebLoadListener<ConnResult<List<OrderInfo>>> onWebLoadListener) {
		AbstractWebManager<ConnResult<List<OrderInfo>>> req = new AbstractWebManager<ConnResult<List<OrderInfo>>>(context) {

			@Override
			protected ConnResult<List<OrderInfo>> paserXML(InputStream in) {
				ConnResult<List<OrderInfo>> rst = new ConnResult<List<OrderInfo>>();
				XmlPullParser parser = null;
				int type;
				List<OrderInfo> ret = null;
				OrderInfo orderinfo = null;
				GoodsInfo goodsinfo = null;
				// True between a goodsinfo start tag and its end tag, so tags shared with goods
				// items can be told apart from order-level ones.
				boolean isGoodinfo = false;
				try {
					parser = AbstractPullParser
							.createXmlPullParser(in);
					type = parser.getEventType();
					while (type != XmlPullParser.END_DOCUMENT) {
						switch (type) {
						case XmlPullParser.START_TAG:
							if ("result".equalsIgnoreCase(parser.getName())) {
								rst.code = parser.nextText();
								// The list is created only when the result code reports success;
								// otherwise ret stays null and becomes the result object.
								if (rst.isSuccess()) {
									ret = new ArrayList<OrderInfo>();
								}
							}
							else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
								rst.message = parser.nextText();
							}
							else if ("pageCount".equalsIgnoreCase(parser.getName())) {
								try {
									rst.pageCount = Integer.parseInt(parser.nextText());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
							else if ("orderinfovo".equalsIgnoreCase(parser
									.getName())) {
								// The previous order is finalised with init() when the next one
								// begins; the last order is handled after the loop.
								if (orderinfo != null) {
									orderinfo.init();
								}
								orderinfo = new OrderInfo();
								orderinfo.goodsList = new ArrayList<GoodsInfo>();
								// The order is added to the list at once, and its fields are
								// filled in as later tags arrive.
								ret.add(orderinfo);
							} else if ("subject".equalsIgnoreCase(parser
									.getName())) {
								orderinfo.name = parser.nextText();
							} 
							else if ("url".equalsIgnoreCase(parser
									.getName())) {
							    // 商品信息内的url不作为订单url
							    if(!isGoodinfo){
								  orderinfo.url = parser.nextText();
							    }
							}
							 else if ("orderstatustext".equalsIgnoreCase(parser
										.getName())) {
									orderinfo.orderStatusText = parser.nextText();
							} else if ("orderStatusCode".equalsIgnoreCase(parser
										.getName())) {
									orderinfo.orderStatusCode = parser.nextText();
							}
							 else  if ("createtime".equalsIgnoreCase(parser
										.getName())) {
									// Only a createtime seen before this order's first goodsinfo
									// is kept, so later createtime tags do not overwrite the
									// order's value.
									if(orderinfo.goodsList.size() == 0){
										orderinfo.createtime = parser.nextText();
									}
							}
							else if ("goodsinfo".equalsIgnoreCase(parser
									.getName())) {
								goodsinfo = new GoodsInfo();
								orderinfo.goodsList.add(goodsinfo);
								isGoodinfo = true;
							} else if ("goodsprice".equalsIgnoreCase(parser
									.getName())) {
								try {
									goodsinfo.goodsPrice = Float.parseFloat(parser
											.nextText());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else if ("goodsCount".equalsIgnoreCase(parser
									.getName())) {
								try {
									goodsinfo.goodsCount = Integer.parseInt(parser
											.nextText());
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							} else if ("smallImage".equalsIgnoreCase(parser
									.getName())) {
								goodsinfo.smallImage = parser
										.nextText();
							}

							break;
						case XmlPullParser.END_TAG:
							if ("goodsinfo".equalsIgnoreCase(parser
									.getName())) {
								isGoodinfo = false;
							}
							break;
						case XmlPullParser.TEXT:
							break;
						}
						// Branches that called nextText() have already consumed the element text,
						// so next() moves on from that element's end tag.
						type = parser.next();
					}
				} catch (Exception e) {
					// On any parse error the list and current order are dropped and the code is
					// cleared to an empty string.
					e.printStackTrace();
					ret = null;
					orderinfo = null;
					rst.code = "";
				}
				
				// Finalises the last order, which no following orderinfovo tag triggered; this is
				// skipped after an exception because orderinfo was nulled.
				if (orderinfo != null) {
					orderinfo.init();
				}
				
				rst.resultObject = ret;
				return rst;
			}
		};
		req.setOnWebLoadListener(onWebLoadListener);
		// The request body is built at call time, so it carries the current timestamp and setting
		// value.
		req.startLoad("https://client.service.example/client/service/rpc", QUERY_ORDER_LIST_REQ, "20071", getQueryOrderListReqStr(orderStatusCode, pageNum, numsPerPage));

	}

}
