/*
 * Builds a SearchSchema from a shop search response. Paging fields go into a results bean created
 * up front, each item element becomes a ShopInfo, and nested storecategoryinfovo elements become a
 * two-level OrderData category tree. The instance field index counts the current
 * storecategoryinfovo depth; categoryname and categoryid use it to choose between the first-level
 * and the second-level entry. index is not reset when parsing starts, so each run relies on the
 * end tags of earlier runs having brought it back to zero. The shop list is attached at </items>,
 * and the category tree together with the results bean at </results>.
 */
package com.cylalix.xmlparser;

import com.cylalix.activity.search.OrderData;
import com.cylalix.bean.ShopInfo;
import com.cylalix.bean.resp.SearchResourceSchema;
import com.cylalix.bean.resp.SearchSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchShopParser extends
		AbstractPullParser<SearchSchema> {

	// 当前 storecategoryinfovo 的嵌套层级
	private int index;
	@Override
	protected SearchSchema parseInner(XmlPullParser xmlPullParser)
			throws IOException, XmlPullParserException {
		int eventCode = 0;
		SearchSchema searchSchema = new SearchSchema();
		// Created before parsing, so the paging tags fill it even without a <results> start tag;
		// it reaches the schema only at </results>.
		SearchResourceSchema searchResSchema = new SearchResourceSchema();
		ShopInfo mResourceSchema = null;
		List<ShopInfo> shopInfos = new ArrayList<ShopInfo>();
		// First-level categories, each carrying its second-level children in its own list.
		ArrayList<OrderData> alldata = new ArrayList<OrderData>();


		// rootData and list are the first-level category being read and its children; subData is
		// the second-level category being read.
		OrderData rootData = null;
		OrderData subData = null;
		ArrayList<OrderData> list = null;
		eventCode = xmlPullParser.getEventType();
		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {
			case XmlPullParser.START_TAG:// 开始解析有效节点，里面的所有子节点都进入，接下来才是子节点
				if ("result".equalsIgnoreCase(xmlPullParser.getName())) {
					searchSchema.setResult(xmlPullParser.nextText() + "");
				} 
				else if ("resultdesc".equalsIgnoreCase(xmlPullParser.getName())) {
					searchSchema.setResultdesc(xmlPullParser.nextText());
				}  else if ("realtotal".equalsIgnoreCase(xmlPullParser
						.getName())) {
					searchResSchema.setRealtotal(xmlPullParser.nextText());
				} else if ("total".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setTotal(xmlPullParser.nextText());
				} else if ("count".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setCount(xmlPullParser.nextText());
				} else if ("related".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setRelated(xmlPullParser.nextText());
				}
				else if ("corrected".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setCorrected(xmlPullParser.nextText());
				}
				else if ("token".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setToken(xmlPullParser.nextText());
				}
				else if ("hotword".equalsIgnoreCase(xmlPullParser.getName())) {
					searchResSchema.setHotword(xmlPullParser.nextText());
				} else if ("item".equalsIgnoreCase(xmlPullParser.getName())) {
					// Each item opens a new ShopInfo that the field tags below write into until
					// </item>.
					mResourceSchema = new ShopInfo();
				} else if ("sharecontent".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setSharecontent(xmlPullParser.nextText()+"");
				}else if ("shareurl".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setShareurl(xmlPullParser.nextText()+"");
				}else if ("storeId".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setStoreId(xmlPullParser.nextText());
				} else if ("provStoreId".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setProvStoreId(xmlPullParser.nextText());
				} else if ("provCode"
						.equalsIgnoreCase(xmlPullParser.getName())) {
					if (mResourceSchema != null) {
						mResourceSchema.setProvCode(xmlPullParser.nextText());
					}

				} else if ("name".equalsIgnoreCase(xmlPullParser.getName())) {
					if (mResourceSchema != null) {
						mResourceSchema.setName(xmlPullParser.nextText());
					}
				}else if("categoryname".equals(xmlPullParser.getName())){
					if(index == 1){
						rootData.setData(xmlPullParser.nextText());
					}else if(index == 2){
						//二级目录
						subData.setData(xmlPullParser.nextText());
					}
				}else if ("shortName".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setShortName(xmlPullParser.nextText());
				}  else if ("category".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setCategory(xmlPullParser.nextText());
				} else if ("cateId".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setCateId(xmlPullParser.nextText());
				} else if ("regionCode".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setRegionCode(xmlPullParser.nextText());
				} else if ("tags".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setTages(xmlPullParser.nextText());
				} else if ("smallImage"
						.equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setSmallImage(xmlPullParser.nextText());
				} else if ("mainImage".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setMainImage(xmlPullParser.nextText());
				} else if ("address".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setAddress(xmlPullParser.nextText());
				}else if ("contact".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setContact(xmlPullParser.nextText());
				} else if ("address".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setAddress(xmlPullParser.nextText());
				} else if ("tel".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setTel(xmlPullParser.nextText());
				} else if ("fax".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setFax(xmlPullParser.nextText());
				} else if ("serviceRange".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setServiceRange(xmlPullParser.nextText());
				} else if ("supportTel".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setSupportTel(xmlPullParser.nextText());
				} else if ("createTime".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setCreateTime(xmlPullParser.nextText());
				} else if ("desc".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setDesc(xmlPullParser.nextText());
				} else if ("url".equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setUrl(xmlPullParser.nextText());
				} else if ("supportCash".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setSupportCash(xmlPullParser.nextText());
				} else if ("supportCoin".equalsIgnoreCase(xmlPullParser
						.getName())) {
					mResourceSchema.setSupportCoin(xmlPullParser.nextText());
				} else if ("shopName"
						.equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setShopName(xmlPullParser.nextText());
				} else if ("distance"
						.equalsIgnoreCase(xmlPullParser.getName())) {
					mResourceSchema.setDistance(xmlPullParser.nextText());
				}else if("storecategoryinfovo".equals(xmlPullParser.getName())){
					//信息封装
					index ++;
					if(index == 1){
						rootData = new OrderData();
						list = new ArrayList<OrderData>();
					}else if(index == 2){
						//二级目录
						subData = new OrderData();
						
					}
				}else if("categoryid".equals(xmlPullParser.getName())){
					// Same depth rule as categoryname: depth 1 writes the root id, depth 2 the
					// child id.
					if(index == 1){
						rootData.setId(xmlPullParser.nextText());
					}else if(index == 2){
						//二级目录
						subData.setId(xmlPullParser.nextText());
					}
				}
				break;

			case XmlPullParser.END_TAG:// 结束解析子节点
				if ("item".equalsIgnoreCase(xmlPullParser.getName())) {
					// A finished shop joins the list only if an item bean is open.
					if (mResourceSchema != null) {
						shopInfos.add(mResourceSchema);
						mResourceSchema = null;
					}

				} else if ("items".equalsIgnoreCase(xmlPullParser.getName())) {
					if (shopInfos != null) {
						// Gives the collected shops to the results bean.
						searchResSchema.setShopInfos(shopInfos);
					}
				}else if("storecategoryinfovo".equals(xmlPullParser.getName())){
					// The depth is checked before it is decremented, so it still names the level
					// that is closing; a child is added to its parent's list and a root is added
					// to alldata.
					if(index == 2){
						list.add(subData);
						subData = null;
					}else if(index == 1){
						rootData.setList(list);
						alldata.add(rootData);
						rootData = null;
					}
					index --;
					
				} else if ("results".equals(xmlPullParser.getName())) {
					// Attaches the category tree, then the results bean, to the returned schema;
					// matched case-sensitively.
					searchResSchema.setList(alldata);
					searchSchema.setSearchResourceSchema(searchResSchema);
				}
				break;
			}

			// nextText already consumed the end tag of each leaf it read, so next() moves on to
			// the following event.
			eventCode = xmlPullParser.next();// 下一个事件

		}

		return searchSchema;
	}
}
