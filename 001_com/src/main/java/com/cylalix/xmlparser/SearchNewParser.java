/*
 * Turns a search response XML stream into a SearchSchema in one pass over pull-parser events. Leaf
 * tags are read with nextText into whichever bean is currently open, and container tags open or
 * close beans. Boolean flags record whether the parser is inside a resourceschema, a portal, a
 * portal param or a logolist, and these flags decide which branch a shared tag name such as param,
 * key, value or url reaches. Finished params join their portal, portals join the resource at
 * </portallist>, and resources collect in a list that is handed to the results bean at </items>.
 * That bean is attached to the returned schema at </results>.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.SearchResourceSchema;
import com.cylalix.bean.resp.SearchSchema;
import com.cylalix.util.RegexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchNewParser extends
		AbstractPullParser<SearchSchema> {

	@Override
	protected SearchSchema parseInner(XmlPullParser xmlPullParser)
			throws IOException, XmlPullParserException {
		int eventCode = 0;
		SearchSchema searchSchema = new SearchSchema();
		SearchResourceSchema searchResSchema = null;
		ResourceSchema mResourceSchema = null;
		// Resources finished at </resourceschema> accumulate here, and this same list object is
		// given to the results bean at </items>.
		List<ResourceSchema> reslist = new ArrayList<ResourceSchema>();
		
		// Portals of the resource being read; a fresh list replaces it at </portallist> so the
		// next resource starts empty.
		List<PortalSchema> mPortallist = new ArrayList<PortalSchema>();
		PortalSchema mPortalSchema = null;
		// Params of the portal being read; a fresh list replaces it after each </portal> so no two
		// portals share one list.
		List<ParamSchema> mParamlist = new ArrayList<ParamSchema>();
		ParamSchema mParamSchema = null;

		// Nesting flags are set at the matching start tag and cleared at its end tag, and the
		// branches below test them so that a tag name used at several levels goes to the right
		// bean.
		boolean IsResourceSchema = false;
		boolean IsPortalSchema = false;
		boolean IsPortalParamSchema = false;
		// Scratch holder for the text of the numeric fields grade and pri before conversion.
		String Str_Temp = ""; 

		// Logo params have their own list, attached to the resource at </resourceschema>;
		// mLogoParamSchema is the logo param being filled.
		boolean IsLogo = false;
		List<ParamSchema> mParamSchemas = new ArrayList<ParamSchema>();
		ParamSchema mLogoParamSchema = null;
		
		// Starts from the parser's current event rather than calling next(), so a START_TAG
		// already under the cursor is handled too.
		eventCode = xmlPullParser.getEventType();

		while (eventCode != XmlPullParser.END_DOCUMENT) {
			switch (eventCode) {

			case XmlPullParser.START_DOCUMENT:// 开始解析
				break;
			case XmlPullParser.START_TAG:// 开始解析有效节点，里面的所有子节点都进入，接下来才是子节点
				// Branches are tried in order and the first match wins, so an earlier branch with
				// looser conditions takes a tag name before any later branch with the same name.
				if ("result".equalsIgnoreCase(xmlPullParser.getName())) {
					searchSchema.setResult(xmlPullParser.nextText() + "");
				} 
				else if("sharecontent".equalsIgnoreCase(xmlPullParser.getName() + "")){
					mResourceSchema.setSharecontent(xmlPullParser.nextText()+"");
				}
				else if("shareurl".equalsIgnoreCase(xmlPullParser.getName())){
					mResourceSchema.setShareurl(xmlPullParser.nextText()+"");
				}
				else if ("resultdesc"
						.equalsIgnoreCase(xmlPullParser.getName())) {
					searchSchema.setResultdesc(xmlPullParser.nextText());
				} else if ("results".equalsIgnoreCase(xmlPullParser.getName())) {
					// Creates the results bean; realtotal, total, count, related, corrected, token
					// and hotword all write into it, so they have to come after <results>.
					searchResSchema = new SearchResourceSchema();
				} else if ("realtotal".equalsIgnoreCase(xmlPullParser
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
				}
				else if("resourceschema".equalsIgnoreCase(xmlPullParser.getName())){
					// Opening a resource creates its bean and sets the flag that every
					// resource-level branch below requires.
					IsResourceSchema = true;
					mResourceSchema = new ResourceSchema();
				}
				else if("portal".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema){
					// A portal is only recognised inside a resource; the new bean collects the
					// portal fields below until </portal>.
					IsPortalSchema = true;
					mPortalSchema = new PortalSchema();
				}
				else if ("portaltype".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setPortaltype(xmlPullParser
							.nextText()+"");
				}	
				else if ("url".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setUrl(xmlPullParser
							.nextText()+"");}
				else if ("wapstyle".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setWapStyle(xmlPullParser
							.nextText()+"");
				}
				else if ("displaymode".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setDisplayMode(xmlPullParser
							.nextText()+"");
				} 
				else if ("version".equalsIgnoreCase  (xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setVersion(xmlPullParser
							.nextText()+"");
				} 
				else if ("downloadurl".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setDownloadurl(xmlPullParser.nextText()+"");
				}
				else if ("biglogo".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setBiglogo(xmlPullParser.nextText()+"");
				}
				else if ("clientstyle".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setClientstyle(xmlPullParser.nextText()+"");
				}
				else if ("widgetid".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setWidgetid(xmlPullParser.nextText()+"");
				}
				else if ("smalllogo".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setSmalllogo(xmlPullParser.nextText()+"");
				}
				else if ("subtitle".equalsIgnoreCase(xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setSubtitle(xmlPullParser.nextText()+"");
				}
				else if ("needvisitparam".equalsIgnoreCase (xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setNeedvisitparam(xmlPullParser.nextText()+"");
				}
				else if ("directurl".equalsIgnoreCase (xmlPullParser
						.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setDirectUrl(xmlPullParser.nextText()+"");
				}
				// portal 的参数
				else if("param".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema){
					IsPortalParamSchema = true;  
					mParamSchema = new ParamSchema();
				}
				else if ("key".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema && IsPortalParamSchema) {
					mParamSchema.setKey((xmlPullParser.nextText()+""));}
				else if ("value".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema && IsPortalParamSchema) {
					mParamSchema.setValue((xmlPullParser.nextText()+""));
				}
				else if ("directurl".equalsIgnoreCase (xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setDirectUrl(xmlPullParser.nextText()+"");
				}
				else if ("screensize".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setScreensize(xmlPullParser.nextText()+"");
				}
				else if ("resname".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setResname((xmlPullParser.nextText()+""));
				}
				else if ("dircode".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setDircode((xmlPullParser.nextText()+""));
				} else if ("areacode".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setAreacode((xmlPullParser.nextText()+""));
				} else if ("grade".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					// Text that RegexUtils.isNumeric accepts is converted with Integer.parseInt;
					// for any other text the grade stays -1. For example, "12" passing the check
					// is stored as 12.
					Str_Temp = xmlPullParser.nextText()+"";
					int garde = -1;
					if(RegexUtils.isNumeric(Str_Temp)){
						garde = Integer.parseInt(Str_Temp);
					}
					mResourceSchema.setGrade(garde);
				}else if ("restype".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setRestype((xmlPullParser.nextText()+""));
				}else if ("portsubenable".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema){
					mResourceSchema.setPortsubenable(xmlPullParser.nextText()+"");
				}
				else if ("tags".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setTags((xmlPullParser.nextText()+""));
				} else if ("pri".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					// Same rule as grade: the parsed number if the check passes, otherwise -1.
					Str_Temp = xmlPullParser.nextText()+"";
					int pri = -1;
					if(RegexUtils.isNumeric(Str_Temp)){
						pri = Integer.parseInt(Str_Temp);
					}
					mResourceSchema.setPri(pri);
				}else if ("validdate".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setValiddate((xmlPullParser.nextText()+""));
				} else if ("userscope".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setUserscope((xmlPullParser.nextText()+""));
				} else if ("loginreq".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setLoginreq((xmlPullParser.nextText()+""));
				} else if ("accessright".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setAccessright((xmlPullParser.nextText()+""));
				} else if ("description".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setDescription((xmlPullParser.nextText()+""));
				}else if ("mcserviceid".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setMcserviceid((xmlPullParser.nextText()+""));
				}else if ("subscribemsg".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setSubscribemsg((xmlPullParser.nextText()+""));
				}else if ("appurl".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setAppurl((xmlPullParser.nextText()+""));
				}else if ("resourcebound".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setResourcebound(xmlPullParser.nextText()+"");
				}else if ("ispreset".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setIspreset((xmlPullParser.nextText()+""));
				}else if("areaname".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					mResourceSchema.setAreaname((xmlPullParser.nextText()+""));
				}
				//Logolist
				else if("logolist".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema){
					// logolist only sets a flag; its params are created by the param branch below
					// and filled by key and value while IsLogo holds.
					IsLogo = true;
				}
				else if ("param".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema) {
					// Reached only for a param outside a portal, because a portal param already
					// matched the earlier param branch.
					mLogoParamSchema = new ParamSchema();
				} else if ("key".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema  && IsLogo) {
					// Key or value with no logo param open is skipped.
					if(mLogoParamSchema != null){
						mLogoParamSchema.setKey((xmlPullParser.nextText()+""));
					}
				} else if ("value".equalsIgnoreCase(xmlPullParser.getName()) && IsResourceSchema  && IsLogo) {
					if(mLogoParamSchema != null){
						mLogoParamSchema.setValue((xmlPullParser.nextText()+""));}
				}
				break;

			case XmlPullParser.END_TAG:// 结束解析子节点
				// Closing a portal hands it the collected params, adds it to the portal list and
				// resets both, then clears the portal flag so later url and other fields no longer
				// go to a portal.
				if ("portal".equalsIgnoreCase(xmlPullParser.getName())) {
					if(mPortalSchema != null){
						if(mParamlist != null){
							mPortalSchema.setParamList(mParamlist);
						}
						mPortallist.add(mPortalSchema);
						mPortalSchema = null;
						mParamlist = new ArrayList<ParamSchema>();
					}
					IsPortalSchema = false;
				}
				else if ("param".equalsIgnoreCase(xmlPullParser.getName()) && IsLogo) {
					mParamSchemas.add(mLogoParamSchema);
					mLogoParamSchema = null;
				} else if ("logolist".equalsIgnoreCase(xmlPullParser.getName()) && IsLogo) {
					IsLogo = false;
				} 
				else if("portallist".equalsIgnoreCase(xmlPullParser.getName())){
					if(mPortallist != null){
						mResourceSchema.setPortallist(mPortallist);
						mPortallist = new ArrayList<PortalSchema>();
					}
				}
				else if ("param".equalsIgnoreCase(xmlPullParser.getName())) {
					if(mParamSchema != null){
						mParamlist.add(mParamSchema);
						mParamSchema = null;
						IsPortalParamSchema = false;
					}
				}else if ("resourceschema".equalsIgnoreCase(xmlPullParser.getName())) {
					// Closing a resource attaches its logo params, starts a new logo list, adds
					// the resource to reslist and clears the resource flag, which disables all
					// resource-level branches until the next <resourceschema>.
					if(mResourceSchema != null){
						if(mParamSchemas != null){
							mResourceSchema.setParamSchemas(mParamSchemas);
							mParamSchemas = new ArrayList<ParamSchema>();
						}
						reslist.add(mResourceSchema);
						mResourceSchema = null;
						IsResourceSchema = false;
					}
				} else if ("items".equalsIgnoreCase(xmlPullParser.getName())) {
					// Gives the accumulated resources to the results bean.
					if (reslist != null) {
						searchResSchema.setResList(reslist);
					}
				} else if ("results".equalsIgnoreCase(xmlPullParser.getName())) {
					// Attaches the results bean to the returned schema; if no <results> was seen,
					// the schema carries no results bean.
					if (searchResSchema != null) {
						searchSchema
								.setSearchResourceSchema(searchResSchema);
					}
				}
				break;
			}

			// nextText leaves the parser on the end tag of the element it read, so next() steps
			// past it. End-tag branches therefore see only containers such as portal, param or
			// items, never leaf tags read with nextText.
			eventCode = xmlPullParser.next();// 下一个事件

		}

		return searchSchema;
	}
}
