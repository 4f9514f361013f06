/*
 * Builds a paged "my e-tickets" query as an XML string, posts it, and parses the XML reply into a
 * ConnResult holding a list of TicketInfo. getQueryMyETicketReqStr assembles the request from the
 * stored "passportid" setting, a use-state value and paging values. requestQueryMyETicketReq wraps
 * a parser in an AbstractWebManager subclass, attaches the caller's listener and starts the load.
 * The parser fills the most recently started ticket from each field tag.
 */
package com.cylalix.network;

import android.content.Context;

import com.cylalix.bean.userinfo.TicketInfo;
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
* 我的电子票请求
*/
public class UserTicketConn {
    private static UserTicketConn instance;
    
    /**
     * Lower-cased message name, sent in msgname and also passed to startLoad.
     */
    public static final String QUERY_MY_ETICKET_REQ = "queryMyETicketReq".toLowerCase();
    
    /**
     * Lazily creates the shared instance on the first call and reuses it on later calls.
     */
    public static UserTicketConn getInstance(){
    	if(instance==null){
    		instance=new UserTicketConn();
    	}
    	return instance;
    }
    /**
    * 我的电子票请求
    * @param usestate 使用状态
    */	
   public String getQueryMyETicketReqStr(final int usestate,final int pageNum,final int numsPerPage){

		String messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
		messageStr += "<root>";
		messageStr += "<timestamp>"+Tools.getDate()+"</timestamp>";
		messageStr += "<msgname>" + QUERY_MY_ETICKET_REQ + "</msgname>";
		messageStr += "<result></result><resultdesc></resultdesc>";
		messageStr += "<body>";
		final String usessionid = PreferenceUtils.getInstance().getSettingStr("passportid", "");
		messageStr += "<userid>" + usessionid + "</userid>";
		// The use state is always sent, with no value that leaves it out, and the page size goes
		// in a numsperpage element.
		messageStr += "<usestate>" + usestate + "</usestate>";
		messageStr += "<pagenum>" + pageNum + "</pagenum>";
		messageStr += "<numsperpage>" + numsPerPage + "</numsperpage>";
		messageStr += "</body></root>";

		DebugLog.d("getQueryMyETicketReqStr", messageStr);
		return messageStr;
	}


	
     public void requestQueryMyETicketReq(Context context,final int usestate,final int pageNum,
			final int numsPerPage,AbstractWebManager.OnWebLoadListener<ConnResult<List<TicketInfo>>> onWebLoadListener) {
	  AbstractWebManager<ConnResult<List<TicketInfo>>> req = new AbstractWebManager<ConnResult<List<TicketInfo>>>(context) {


		@Override
		protected ConnResult<List<TicketInfo>> paserXML(InputStream in) {
			ConnResult<List<TicketInfo>> rst = new ConnResult<List<TicketInfo>>();
			XmlPullParser parser = null;
			int type;
			List<TicketInfo> ticketinfo=null;
			TicketInfo item=null;
			try {
				parser = AbstractPullParser.createXmlPullParser(in);
				type=parser.getEventType();
				while (type != XmlPullParser.END_DOCUMENT) {
					switch (type) {
					case XmlPullParser.START_TAG:
						if ("result".equalsIgnoreCase(parser.getName())) {
							rst.code=parser.nextText();
							// The ticket list exists only after a successful result code; before
							// that, or on failure, it stays null.
							if(rst.isSuccess()){
								ticketinfo=new ArrayList<TicketInfo>();
							}
						}
						else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
							rst.message=parser.nextText();
						}
						else if ("pageCount".equalsIgnoreCase(parser.getName())) {
							try {
								rst.pageCount=Integer.parseInt(parser.nextText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						else if ("eticket_schema".equalsIgnoreCase(parser.getName())) {
							// Each eticket_schema element starts a new ticket that is appended at
							// once; the field tags after it fill this latest item.
							item=new TicketInfo();
							ticketinfo.add(item);
						}
						else if ("verifyCode".equalsIgnoreCase(parser.getName())) {
							item.verifyCode=parser.nextText();
						}
						else if ("verifyTime".equalsIgnoreCase(parser.getName())) {
							item.verifyTime=parser.nextText();
						}
						else if ("beginTime".equalsIgnoreCase(parser.getName())) {
							item.beginTime=parser.nextText();
						}
						else if ("endTime".equalsIgnoreCase(parser.getName())) {
							item.endTime=parser.nextText();
						}
						else if ("goodsSubject".equalsIgnoreCase(parser.getName())) {
							item.goodsSubject=parser.nextText();
						}
						else if ("smallImage".equalsIgnoreCase(parser.getName())) {
							item.smallImage=parser.nextText();
						}
						else if("url".equals(parser.getName()))
						{
							item.url = parser.nextText();
						}
						break;
					case XmlPullParser.END_TAG:
						break;
					case XmlPullParser.TEXT:
						break;
					}
					// Branches that read nextText() have already moved past the element text, so
					// next() continues from its end tag.
					type = parser.next();
				}
			} catch (Exception e) {
				// Any parse error discards the partial list and clears the code to an empty
				// string.
				e.printStackTrace();
				ticketinfo = null;
				rst.code = "";
			}
			// Null when parsing failed or the result code did not report success; otherwise the
			// parsed tickets in document order.
			rst.resultObject = ticketinfo;
			return rst;
		}
	};
	req.setOnWebLoadListener(onWebLoadListener);
	req.startLoad("https://client.service.example/client/service/rpc", QUERY_MY_ETICKET_REQ, "20071", getQueryMyETicketReqStr(usestate,pageNum,numsPerPage));

 }
}
