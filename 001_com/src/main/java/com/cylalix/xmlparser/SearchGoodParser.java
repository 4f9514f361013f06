/*
 * Walks a search response event by event and builds a SearchSchema whose SearchResourceSchema
 * holds paging fields, a goods list and a two-level category tree. A start tag either sets a
 * scalar field, opens a new GoodsInfo at item, or opens a category node at goodscategoryinfovo;
 * the matching end tags attach what was built to its parent collection. The depth counter index
 * decides whether categoryid and categoryname go to the root node or the sub node. Only the end
 * tag of results puts the resource schema into the returned SearchSchema.
 */
package com.cylalix.xmlparser;

import com.cylalix.activity.search.OrderData;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.SearchResourceSchema;
import com.cylalix.bean.resp.SearchSchema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchGoodParser extends AbstractPullParser<SearchSchema> {

	@Override
	protected SearchSchema parseInner(XmlPullParser parser)
			throws IOException,
			XmlPullParserException {
		// Goods record being filled; it is created at an item start tag, added to shopInfos at the
		// item end tag and then cleared.
		GoodsInfo mResourceSchema = null;
		List<GoodsInfo> shopInfos = null;
		int event = parser.getEventType();
		SearchSchema searchSchema = new SearchSchema();
		SearchResourceSchema searchResSchema = new SearchResourceSchema();
		// alldata collects root category nodes, list collects the sub nodes of the current root,
		// and rootData and subData are the open nodes at depth 1 and 2.
		ArrayList<OrderData> alldata = null;
		ArrayList<OrderData> list = null;
		OrderData rootData = null;
		OrderData subData = null;
		
		alldata = new ArrayList<OrderData>();
		shopInfos = new ArrayList<GoodsInfo>();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG: {
				if ("result".equalsIgnoreCase(parser.getName())) {
					searchSchema.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					searchSchema.setResultdesc(parser.nextText());
				} else if("realtotal".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setRealtotal(parser.nextText());
				} else if("total".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setTotal(parser.nextText());
				}else if("count".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setCount(parser.nextText());
				}else if("related".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setRelated(parser.nextText());
				}else if("sharecontent".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSharecontent(""+parser.nextText());
				}else if("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl(""+parser.nextText());
				}else if("corrected".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setCorrected(parser.nextText());
				}else if("token".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setToken(parser.nextText());
				}else if("hotword".equalsIgnoreCase(parser.getName())) {
					searchResSchema.setHotword(parser.nextText());
				} else if ("item".equalsIgnoreCase(parser.getName())) {
					// A fresh record per item; every goods field read before the matching end tag
					// lands on this object.
					mResourceSchema = new GoodsInfo();
				} else if ("provgoodsid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setProvgoodsid(parser.nextText());
				} else if("goodscode".equals(parser.getName())) {
					mResourceSchema.setGoodscode(parser.nextText());
				} else if("goodsid".equals(parser.getName())) {
					mResourceSchema.setGoodsid(parser.nextText());
			    } else if ("name".equalsIgnoreCase(parser.getName())) {
					String name = parser.nextText();
					// The text is consumed even when no item is open, so the parser still moves
					// past the element; the value is kept only inside an item.
					if (mResourceSchema != null) {
						mResourceSchema.setName(name);
					}
				} else if("categoryname".equals(parser.getName())) {
					// Depth 1 names the root category, depth 2 its sub category; at any other
					// depth the text is not read and the loop meets it as ordinary events.
					if(index == 1) {
						rootData.setData(parser.nextText());
					} else if(index == 2) {
						subData.setData(parser.nextText());
					}
				}else if ("shortname".equals(parser.getName())) {
					String shortnameString = parser.nextText();
					mResourceSchema.setShortname(shortnameString);
				} else if ("smallimage".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSmallimage(parser.nextText());
				} else if ("mainimage".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setMainimage(parser.nextText());
				} else if ("provcode".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setProvcode(parser.nextText());
				} else if ("provstoreid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setProvstoreid(parser.nextText());
				} else if ("storeid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStoreid(parser.nextText());
				} else if ("cateid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setCateid(parser.nextText());
				} else if ("brand".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setBrand(parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setCreatetime(parser.nextText());
				} else if ("updattime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setUpdattime(parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setTags(parser.nextText());
				} else if ("marketprice".equalsIgnoreCase(parser.getName())) {
					// A value that Double.valueOf cannot parse is skipped and the price stays
					// unset.
					try {
						mResourceSchema.setMarketprice(Double.valueOf(parser
								.nextText()));
					} catch (NumberFormatException e) {
						// Price stays unset.
					}
				} else if ("goodsprice".equalsIgnoreCase(parser.getName())) {
					// Same rule as marketprice: text such as 12.5 is stored as 12.5, while text
					// like abc makes Double.valueOf throw and goodsprice stays unset.
					try {
						mResourceSchema.setGoodsprice(Double.valueOf(parser
								.nextText()));
					} catch (NumberFormatException e) {
						// Price stays unset.
					}
				} else if ("goodsmode".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setGoodsmode(parser.nextText());
				}  else if ("starttime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStarttime(parser.nextText());
				} else if ("stoptime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStoptime(parser.nextText());
				} else if ("supportcash".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportcash(parser.nextText());
				} else if ("supportcoin".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportcoin(parser.nextText());
				} else if ("supportscore".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportscore(parser.nextText());
				}else if ("supportbill".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportbill(parser.nextText());
				} else if ("isvalid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setIsvalid(parser.nextText());
				} else if("sharecontent".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSharecontent(""+parser.nextText());
				}else if("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl(""+parser.nextText());
				} else if ("isonline".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setIsonline(parser.nextText());
				} else if ("regioncodes".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setRegioncodes(parser.nextText());
				} else if ("notice".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setNotice(parser.nextText());
				} else if("url".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setUrl(parser.nextText());
				} else if("distance".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setDistance(parser.nextText());
				} else if("goodscategoryinfovo".equals(parser.getName())){
					// Opening a category node deepens index. The first open creates the root and a
					// fresh sub list, and the second creates a sub node; root then sub gives index
					// 1, then 2.
					index++;
					if(index == 1) {
						rootData = new OrderData();
						list = new ArrayList<OrderData>();
					} else if(index == 2) {
						subData = new OrderData();
					}
				} else if("categoryid".equals(parser.getName())) {
					if(index == 1) {
						rootData.setId(parser.nextText());
					} else if(index == 2) {
						subData.setId(parser.nextText());
					}
				}
				break;
			}
			case XmlPullParser.END_TAG: {
				// A record joins shopInfos only when its item closes, after all of its fields have
				// been read.
				if ("item".equalsIgnoreCase(parser.getName())) {
					if (mResourceSchema != null) {
						shopInfos.add(mResourceSchema);
						mResourceSchema = null;
					}
				} else if ("items".equalsIgnoreCase(parser.getName())) {
					if (shopInfos != null) {
						// Attaches the goods collected so far when the items element closes;
						// shopInfos was created before the loop, so it is not null here.
						searchResSchema.setGoodsInfos(shopInfos);
					}
				}  else if("goodscategoryinfovo".equals(parser.getName())){
					// Trace of one root with one sub: open root (index 1), open sub (index 2),
					// close sub adds it to list (index 1), close root gives the root that list and
					// adds it to alldata (index 0).
					if(index == 2) {
						list.add(subData);
						subData = null;
					} else if(index == 1) {
						rootData.setList(list);
						alldata.add(rootData);
						rootData = null;
					}
					index--;
				} else if("results".equals(parser.getName())) {
					// Only here does the resource schema reach searchSchema; if the response has
					// no results end tag, the returned object carries just result and resultdesc.
					searchResSchema.setList(alldata);
					searchSchema.setSearchResourceSchema(searchResSchema);
				}
				break;
			}
			default:
				break;
			}
			// After a nextText call the parser already sits on that element's end tag, so this
			// call steps past it and the END_TAG branch never sees text-only elements.
			event = parser.next();
		}
		return searchSchema;
	}

	/**
	 * Category nesting depth, 0 outside any goodscategoryinfovo. As an instance field it is shared
	 * by every parseInner call on the same parser object rather than starting at 0 for each call.
	 */
	private int index = 0;
}
