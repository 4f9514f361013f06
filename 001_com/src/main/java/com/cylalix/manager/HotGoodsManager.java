/*
 * Parses a hot-goods XML response into a ConnResult whose payload is a list of GoodsInfo. A single
 * pull-parser pass reads the result code, message and total page count. It builds one GoodsInfo
 * per goodsinfo element and one Priceitem per priceitem element. Each leaf tag is matched by name,
 * ignoring case, and written to the most recently created goods or price item, so position matters
 * only through which parent was opened last.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.Priceitem;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class HotGoodsManager extends AbstractWebManager<ConnResult<ArrayList<GoodsInfo>>> {
	Context context;

	public HotGoodsManager(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected ConnResult<ArrayList<GoodsInfo>> paserXML(InputStream in) {
		 // Stays null until a successful result tag or a goodsidlist tag creates a list; if
		 // neither appears, connResult carries a null list.
		 ConnResult<ArrayList<GoodsInfo>> connResult = new ConnResult<ArrayList<GoodsInfo>>();
		ArrayList<GoodsInfo> resultObject = null;
		GoodsInfo goodsinfo = null;
		List<Priceitem> priceitemlist = null;
		Priceitem priceitem = null;
		try {
			XmlPullParser localXmlPullParser = AbstractPullParser
					.createXmlPullParser(in);
			for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				
				case XmlPullParser.START_TAG:
					if ("result".equalsIgnoreCase(localXmlPullParser.getName())) {
						connResult.code = localXmlPullParser.nextText();
						// A failing result code leaves the list null, so a later goodsinfo tag
						// throws and ends the parse through the outer catch.
						if(connResult.isSuccess()){
							resultObject = new ArrayList<GoodsInfo>();
						}
					}else if ("resultdesc".equalsIgnoreCase(localXmlPullParser.getName())) {
						connResult.message = localXmlPullParser
								.nextText();
					}else if ("totalpage".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// A bad totalpage value is logged and skipped; pageCount keeps its
						// previous value and parsing continues.
						try {
							connResult.pageCount = Integer
									.parseInt(localXmlPullParser.nextText());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else if ("goodsidlist".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// This replaces any list made by the result tag. Example: success creates
						// list A, goodsinfo X is added to A, then goodsidlist creates list B, and
						// the returned list is B without X.
						resultObject = new ArrayList<GoodsInfo>();
					} else if ("goodsinfo".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// Each goodsinfo is appended at once, so later field tags fill an object
						// that is already in the list.
						goodsinfo = new GoodsInfo();
						resultObject.add(goodsinfo);
					} 
					else if ("name".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setName(localXmlPullParser.nextText());
					} else if ("url".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setUrl(localXmlPullParser.nextText());
					}else if ("brand".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setBrand(localXmlPullParser.nextText());
					}else if ("cateid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setCateid(localXmlPullParser.nextText());
					}else if ("createtime".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setCreatetime(localXmlPullParser.nextText());
					}else if ("goodsid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setGoodsid(localXmlPullParser.nextText());
					}else if ("goodsmode".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setGoodsmode(localXmlPullParser.nextText());
					}else if ("goodsprice".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// Prices go through Float.parseFloat; a malformed or empty price throws
						// and ends the whole parse, keeping the goods read so far.
						goodsinfo.setGoodsprice(Float.parseFloat(localXmlPullParser.nextText()));
					}else if ("isvalid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setIsvalid(localXmlPullParser.nextText());
					}else if ("mainimage".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setMainimage(localXmlPullParser.nextText());
					}else if ("marketprice".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setMarketprice(Float.parseFloat(localXmlPullParser.nextText()));
					}else if ("priceitemlist".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// A priceitemlist starts a new list attached to the current goods;
						// priceitem tags add to it until another priceitemlist appears.
						priceitemlist = new ArrayList<Priceitem>();
						goodsinfo.setPriceitemlist(priceitemlist);
					}else if ("priceitem".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						priceitem = new Priceitem();
						priceitemlist.add(priceitem);
					}else if ("pricetypecode".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// These three fields go to the latest price item. The tags below target
						// the current goods item, even if they appear inside a priceitem element.
						priceitem.setPricetypecode(localXmlPullParser.nextText());
					}else if ("pricetype".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						priceitem.setPricetype(localXmlPullParser.nextText());
					}else if ("price".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						priceitem.setPrice(Float.parseFloat(localXmlPullParser.nextText()));
					}else if ("provcode".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setProvcode(localXmlPullParser.nextText());
					}else if ("provgoodsid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setProvgoodsid(localXmlPullParser.nextText());
					}else if ("regioncodes".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setRegioncodes(localXmlPullParser.nextText());
					}else if ("shortname".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setShortname(localXmlPullParser.nextText());
					}else if ("smallimage".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setSmallimage(localXmlPullParser.nextText());
					}else if ("starttime".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setStarttime(localXmlPullParser.nextText());
					}else if ("stocknum".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setStocknum(localXmlPullParser.nextText());
					}else if ("stoptime".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setStoptime(localXmlPullParser.nextText());
					}else if ("storeid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setStoreid(localXmlPullParser.nextText());
					}else if ("supportbill".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setSupportbill(localXmlPullParser.nextText());
					}else if ("supportcash".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setSupportcash(localXmlPullParser.nextText());
					}else if ("supportcoin".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setSupportcoin(localXmlPullParser.nextText());
					}else if ("supportscore".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setSupportscore(localXmlPullParser.nextText());
					}else if ("updattime".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setUpdattime(localXmlPullParser.nextText());
					}else if ("categoryname".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.categoryname = localXmlPullParser.nextText();
					}else if ("shopaddress".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.shopaddress = localXmlPullParser.nextText();
					}else if ("distance".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.distance = localXmlPullParser.nextText();
					}else if ("notice".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						goodsinfo.setNotice(localXmlPullParser.nextText());
					}
					break;
				// No end-tag bookkeeping is needed because attachment depends only on the most
				// recently created objects.
				case XmlPullParser.END_TAG:
					break;
				}
			}
		} catch (Exception localException) {
			// Any exception stops the loop; the code, message, page count and goods gathered so
			// far are still returned.
			localException.printStackTrace();
		}
		connResult.resultObject = resultObject;
		return connResult;
	}
	
}
