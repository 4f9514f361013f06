/*
 * Builds a HotGoodsResp for one area from an XML response. An areaschema element opens the
 * response and a City, which areacode and areaname then fill. Each goodsinfo element becomes a
 * GoodsInfo with nested priceitem entries. Objects under construction are held in local variables
 * and added to their lists on the matching end tags. The response receives the city and the goods
 * list when areaschema closes.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.City;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.HotGoodsResp;
import com.cylalix.bean.resp.Priceitem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HotGoodsParser extends AbstractPullParser<HotGoodsResp> {

	@Override
	protected HotGoodsResp parseInner(XmlPullParser parser) throws IOException, XmlPullParserException {
		GoodsInfo goodsinfo = null;
		List<Priceitem> priceitemlist = null;
		List<GoodsInfo> goodsInfolist = new ArrayList<GoodsInfo>();
		Priceitem priceitem = null;
		// Stays null until an areaschema start tag appears, so a document without one makes the
		// method return null.
		HotGoodsResp hotgoods = null;
		City city = null;
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			String name;
			switch (type) {
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if ("areaschema".equalsIgnoreCase(name)) {
					city = new City();
					hotgoods = new HotGoodsResp();
				} else if("areacode".equalsIgnoreCase(name)){
					city.setAreaId(parser.nextText());
				} else if("areaname".equalsIgnoreCase(name)){
					city.setName(parser.nextText());
				} else if ("goodsinfo".equalsIgnoreCase(name)) {
					goodsinfo =new GoodsInfo();
				}else if("provgoodsid".equalsIgnoreCase(name)){
					goodsinfo.setProvgoodsid(parser.nextText());
				}else if("goodscode".equals(name)){
					goodsinfo.setGoodscode(parser.nextText());
				}else if("goodsid".equals(name)){
					goodsinfo.setGoodsid(parser.nextText());
				}else if("name".equalsIgnoreCase(name)){
					goodsinfo.setName(parser.nextText());
				}else if("shortname".equals(name)){
					goodsinfo.setShortname(parser.nextText());
				}else if("smallimage".equalsIgnoreCase(name)){
					goodsinfo.setSmallimage(parser.nextText());
				}else if("mainimage".equalsIgnoreCase(name)){
					goodsinfo.setMainimage(parser.nextText());
				}else if("provcode".equalsIgnoreCase(name)){
					goodsinfo.setProvcode(parser.nextText());
				}else if("provstoreid".equalsIgnoreCase(name)){
					goodsinfo.setProvstoreid(parser.nextText());
				}else if("sharecontent".equalsIgnoreCase(parser.getName())){
					goodsinfo.setSharecontent("" + parser.nextText());
				}else if("shareurl".equalsIgnoreCase(name)){
					goodsinfo.setShareurl("" + parser.nextText());
				}else if("storeid".equalsIgnoreCase(name)){
					goodsinfo.setStoreid(parser.nextText());
				}else if("cateid".equalsIgnoreCase(name)){
					goodsinfo.setCateid(parser.nextText());
				}else if("brand".equalsIgnoreCase(name)){
					goodsinfo.setBrand(parser.nextText());
				}else if("createtime".equalsIgnoreCase(name)){
					goodsinfo.setCreatetime(parser.nextText());
				}else if("updattime".equalsIgnoreCase(name)){
					goodsinfo.setUpdattime(parser.nextText());
				}else if("tags".equalsIgnoreCase(name)){
					goodsinfo.setTags(parser.nextText());
				}else if("marketprice".equalsIgnoreCase(name)){
					// Double.valueOf throws NumberFormatException for empty or non-numeric text,
					// and that ends the parse; for example "12.50" gives 12.5, but "" fails.
					goodsinfo.setMarketprice(Double.valueOf(parser.nextText()));
				}else if("goodsprice".equalsIgnoreCase(name)){
					goodsinfo.setGoodsprice(Double.valueOf(parser.nextText()));
				}else if("priceitemlist".equalsIgnoreCase(name)){
					priceitemlist=new ArrayList<Priceitem>();
					// The list is attached to the goods right away, so priceitems added later on
					// their end tags show up in that GoodsInfo.
					goodsinfo.setPriceitemlist(priceitemlist);
				}else if("priceitem".equalsIgnoreCase(name)){
					// Price fields assume an enclosing priceitem, and goods fields and
					// priceitemlist assume an enclosing goodsinfo; outside them the holder is
					// still null.
					priceitem =new Priceitem();
				}else if("pricetypecode".equalsIgnoreCase(name)){
					priceitem.setPricetypecode(parser.nextText());
				}else if("pricetype".equalsIgnoreCase(name)){
					priceitem.setPricetype(parser.nextText());
				}else if("price".equalsIgnoreCase(name)){
					priceitem.setPrice(Double.valueOf(parser.nextText()));
				}else if("goodsmode".equalsIgnoreCase(name)){
					goodsinfo.setGoodsmode(parser.nextText());
				}else if("starttime".equalsIgnoreCase(name)){
					goodsinfo.setStarttime(parser.nextText());
				}else if("stoptime".equalsIgnoreCase(name)){
					goodsinfo.setStoptime(parser.nextText());
				}else if("supportcash".equalsIgnoreCase(name)){
					goodsinfo.setSupportcash(parser.nextText());
				}else if("supportcoin".equalsIgnoreCase(name)){
					goodsinfo.setSupportcoin(parser.nextText());
				}else if("supportscore".equalsIgnoreCase(name)){
					goodsinfo.setSupportscore(parser.nextText());
				}else if("supportbill".equalsIgnoreCase(name)){
					goodsinfo.setSupportbill(parser.nextText());
				}else if("isvalid".equalsIgnoreCase(name)){
					goodsinfo.setIsvalid(parser.nextText());
				}else if("isonline".equalsIgnoreCase(name)){
					goodsinfo.setIsonline(parser.nextText());
				}else if("regioncodes".equalsIgnoreCase(name)){
					goodsinfo.setRegioncodes(parser.nextText());
				}else if("notice".equalsIgnoreCase(name)){
					goodsinfo.setNotice(parser.nextText());
				}else if("url".equalsIgnoreCase(name)){
					goodsinfo.setUrl(parser.nextText());
				}else if("stocknum".equalsIgnoreCase(name)){
					goodsinfo.setStocknum(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				// This test is not part of the else-if chain below, but areaschema cannot also
				// match priceitem or goodsinfo, so at most one branch runs per end tag.
				if ("areaschema".equalsIgnoreCase(name)) {
					hotgoods.setCity(city);
					hotgoods.setGoodslist(goodsInfolist);
				} 
				if("priceitem".equalsIgnoreCase(name)){
					priceitemlist.add(priceitem);
					// Clearing the holder after adding it means a later price tag outside any
					// priceitem finds null instead of overwriting the stored item.
					priceitem=null;
				}else if ("goodsinfo".equalsIgnoreCase(name)) {
					goodsInfolist.add(goodsinfo);
					goodsinfo=null;
				}
				break;
			default:
				break;
			}
			// nextText leaves the parser on the leaf's END_TAG, which this call skips, so only
			// container end tags such as goodsinfo and priceitem reach the END_TAG case.
			type = parser.next();
		}
		return hotgoods;
	}

}
