/*
 * Parses a goods-category XML response into a ConnResult holding a GoodsCategoryInfo. The stream
 * is first read into a trimmed string and re-encoded as UTF-8. A pull parser then walks the tags
 * once, filling in the result code, message, page count, top-level categories with their
 * sub-lists, and sort types. The current category, the current sort type and an in-sub-list flag
 * decide where each new element is attached.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.hotgoods.GoodsCategoryInfo;
import com.cylalix.bean.hotgoods.SortType;
import com.cylalix.bean.resp.GoodsCategoryResp;
import com.cylalix.network.bean.ConnResult;
import com.cylalix.util.IOUtils;
import com.cylalix.xmlparser.AbstractPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class GoodsCategoryManager extends
		AbstractWebManager<ConnResult<GoodsCategoryInfo>> {
	Context context;

	public GoodsCategoryManager(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected ConnResult<GoodsCategoryInfo> paserXML(InputStream in) {
		String result;
		InputStream mIn = null;
		try {
			result = IOUtils.InputStream2String(in).trim();
			mIn = new ByteArrayInputStream(result.getBytes("UTF-8"));
			
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}

		ConnResult<GoodsCategoryInfo> connResult = new ConnResult<GoodsCategoryInfo>();
		GoodsCategoryInfo resultObject = null;
		GoodsCategoryResp categoryVO = null;
		List<GoodsCategoryResp> categorylist = null;
		List<GoodsCategoryResp> subcategorylist = null;
		List<SortType> sortTypeList = null;
		SortType sortType = null;
		// True between a sublist start tag and its end tag, so new category entries go into the
		// current sub-list instead of the top-level list.
		boolean isSub = false;
		try {
			XmlPullParser localXmlPullParser = AbstractPullParser
					.createXmlPullParser(mIn);
			for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if ("result".equalsIgnoreCase(localXmlPullParser.getName())) {
						connResult.code = localXmlPullParser.nextText();
						// The category and sort lists exist only after a successful result tag, so
						// that tag must come before any category or sort-type element for them to
						// be collected.
						if(connResult.isSuccess()){
							resultObject = new GoodsCategoryInfo();
							categorylist = new ArrayList<GoodsCategoryResp>();
							sortTypeList = new ArrayList<SortType>();
							resultObject.categoryList = categorylist;
							resultObject.sortTypeList = sortTypeList;
						}
					}else if ("resultdesc".equalsIgnoreCase(localXmlPullParser.getName())) {
						connResult.message = localXmlPullParser
								.nextText();
					}else if ("pageCount".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// A non-numeric page count is logged and leaves pageCount unchanged
						// without stopping the parse.
						try {
							connResult.pageCount = Integer
									.parseInt(localXmlPullParser.nextText());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}else if ("goodscategoryinfovo".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						categoryVO = new GoodsCategoryResp();
						// Example: a goodscategoryinfovo inside sublist is added to its parent's
						// subList; after the sublist end tag, the next one goes back to the
						// top-level list.
						if(isSub) {
							subcategorylist.add(categoryVO);
						} else {
							categorylist.add(categoryVO);
						}
					}else if ("categoryid".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						categoryVO.categoryId = localXmlPullParser.nextText();
					}else if ("categoryname".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						categoryVO.categoryName = localXmlPullParser.nextText();
					}else if ("sublist".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						// Each sublist starts a fresh list owned by the current category; only one
						// nesting level is tracked because the flag is a single boolean.
						subcategorylist = new ArrayList<GoodsCategoryResp>();
						categoryVO.subList = subcategorylist;
						isSub = true;
					}
					else if ("sorttype".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						sortType = new SortType();
						sortTypeList.add(sortType);
					}
					else if ("sortname".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						sortType.sortname = localXmlPullParser.nextText();
					}
					else if ("sortvalue".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						sortType.sortvalue = localXmlPullParser.nextText();
					}
					
					
					break;
				case XmlPullParser.END_TAG:
					if("sublist".equalsIgnoreCase(localXmlPullParser
							.getName())) {
						isSub = false;
					}
					break;
				}
			}
		} catch (Exception localException) {
			// Any exception, such as a child tag arriving before its parent, stops the walk;
			// whatever was already filled in is still returned.
			localException.printStackTrace();
		}
		connResult.resultObject = resultObject;
		return connResult;
	}

}
