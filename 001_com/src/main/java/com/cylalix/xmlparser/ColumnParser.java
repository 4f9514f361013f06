/*
 * Builds a ColumnResp from a column-listing XML response in a single pass over pull-parser events.
 * Boolean flags record which container elements are open: columns at three depths, resource,
 * portal, product, fee node, extension list and logo list. A field tag's text goes to the object
 * of the first open kind that the else-if chain tests. Child objects and lists collect in local
 * variables and are handed to their owner at the owner's end tag, and each list is then replaced
 * by a new one. Resources go into sub columns, sub columns and screen-column info go into
 * ScreenColumnData entries, and those entries plus the outermost column go into the response.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.resp.BosscodeSchema;
import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ExtendinfoSchema;
import com.cylalix.bean.resp.KeySchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ProductSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.bean.resp.ScreenColumnData;
import com.cylalix.util.RegexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Provides the ColumnResp element handling for AbstractPullParser. All parse state lives in locals
 * of parseInner, so every call starts from empty lists and cleared flags.
 */
public class ColumnParser extends AbstractPullParser<ColumnResp> {

	/**
	 * Reads from the parser's current event up to END_DOCUMENT and returns the filled response.
	 * The nesting depth of a column decides its role. The first open column is the parent, a
	 * column opened inside it is a screen column, and a column inside that is a sub column.
	 */
	@Override
	protected ColumnResp parseInner(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Holds the last extendinfo rank read, just before it is stored on mExtendinfoSchema.
		int num = 0;
		// result and resultdesc are set when their tags are read. The parent column and the screen
		// list are set only when the outermost column closes.
		ColumnResp mColumnResp = new ColumnResp();

		// Screen entries completed while the parent column is open. The whole list is given to the
		// response at the parent column's end tag.
		List<ScreenColumnData> ScreenColumnDatalist = new ArrayList<ScreenColumnData>();
		ScreenColumnData mScreenColumnData = null;
		// Sub columns finished since the last screen column closed. The list moves into that
		// screen column's ScreenColumnData and is replaced with a new list.
		List<ColumnSchema> cloumnlist = new ArrayList<ColumnSchema>();
		// mParentColumnSchema holds the outermost column's own fields. mScreenInfoColumnSchema
		// holds the current screen column's own fields, kept apart from its sub columns.
		ColumnSchema mParentColumnSchema = null, mScreenInfoColumnSchema = null;

		ColumnSchema mColumnSchema = null;// 子栏目
		// Logo params of the current resource, given to it at its end tag together with the other
		// per-resource lists.
		List<ParamSchema> mParamSchemas = new ArrayList<ParamSchema>();
		// Logo param being filled. It is created by a param tag inside a resource, or on demand by
		// a key tag, and is appended to mParamSchemas at a param end tag while the logo list is
		// open.
		ParamSchema mLogoParamSchema = null;

		// Resources finished since the last sub column closed. They become that sub column's
		// resource list.
		List<ResourceSchema> resourcelist = new ArrayList<ResourceSchema>();
		ResourceSchema mResourceSchema = null;

		// Portals finished inside the current resource, attached to it at the resource's end tag.
		List<PortalSchema> mPortallist = new ArrayList<PortalSchema>();
		PortalSchema mPortalSchema = null;
		
		// Params of the current portal, attached to the portal at its end tag and then replaced.
		List<ParamSchema> mParamlist = new ArrayList<ParamSchema>();
		ParamSchema mParamSchema = null;

		// Only one extendinfo is kept per resource. A second extendinfo opened before the resource
		// ends replaces the first object.
		ExtendinfoSchema mExtendinfoSchema = null;
		
		// Products finished inside the current resource, attached to it at the resource's end tag.
		List<ProductSchema> productlist = new ArrayList<ProductSchema>();
		ProductSchema mProductSchema = null;

		// Fee node of the current product. It is created only while a product is open, and it
		// stays here after its own end tag until the product closes.
		BosscodeSchema mBosscodeSchema = null;
		// Key/value pairs of the current fee node's extensioninfolist, given to the fee node when
		// the list closes.
		List<KeySchema> mExtensionInfoList = new ArrayList<KeySchema>(); // 扩展信息
		KeySchema mKeySchema = null;
		int ScreenNum = 0; // 一页轮播
		// IsParentColumn, IsScreenColumn and IsColumn track how many columns are open, from outer
		// to inner. A column start tag sets the next flag only when the outer ones are already
		// set. The end-tag branches test the inner flag first, so the innermost open column always
		// closes first.
		boolean IsParentColumn = false;
		boolean IsScreenColumn = false;   // 判断是当前栏目是否是一轮播
		// Read at a screen column's end tag to choose how its ScreenColumnData is assembled. It is
		// reset to true whenever a resource starts.
		boolean IsNoScreenColumn = true; // 判断是否是一个普通栏目
		boolean IsScreenResource = false;
		boolean IsColumn = false;
		// True between a resource's start and end tags. Resource field branches come after the
		// portal, extendinfo and product branches, so fields of those nested elements never
		// overwrite resource fields with the same name.
		boolean IsResourceSchema = false;
		// True while a portal is open. Portal field branches come first in the chain, so url,
		// version or biglogo inside a portal fill the portal, not the resource or column around
		// it.
		boolean IsPortalSchema = false;
		boolean IsPortalParamSchema = false;
		boolean IsExtendinfoSchema = false;
		boolean IsProductSchema = false;
		boolean IsBosscodeSchema = false;
		// True inside an extensioninfolist of a fee node. It routes param, key and value tags to
		// mKeySchema.
		boolean IsExtensioninfolist = false;
		// True between logolist tags inside a resource. It makes a param end tag add the logo
		// param to mParamSchemas, ahead of the portal and extension-list param branches.
		boolean IsLogo = false;
		
		// nextText leaves the parser on the field's END_TAG, so the following next() moves past
		// it. As a result, the END_TAG case only ever sees container elements, never text fields
		// such as rank or areacode.
		for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser
				.next()) {
			switch (e) {
			case XmlPullParser.START_DOCUMENT:
				break;
			// The chain is order-sensitive: the first branch whose name and flag both match wins.
			// For example, areacode inside a bpserviceidnode inside a product fills the fee node,
			// because IsBosscodeSchema is tested before IsProductSchema, IsResourceSchema and the
			// column flags.
			case XmlPullParser.START_TAG:
				// result and resultdesc test no flag, so they are stored wherever they appear in
				// the document.
				if ("result".equalsIgnoreCase(parser.getName())) {
					mColumnResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mColumnResp.setResultdesc(parser.nextText());
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					// A third-level column opens as a sub column of the current screen column. A
					// fourth-level column matches the empty branch above and starts nothing.
					mColumnSchema = new ColumnSchema();
					IsColumn = true;
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					// A second-level column opens. It starts a new screen entry plus a separate
					// ColumnSchema for the screen column's own fields.
					ScreenNum++;
					mScreenInfoColumnSchema = new ColumnSchema();// 一轮播信息栏目
					mScreenColumnData = new ScreenColumnData();
					IsScreenColumn = true;
				} else if ("column".equalsIgnoreCase(parser.getName())) {// 一级栏目
					// A column start with no column open becomes the outermost column.
					mParentColumnSchema = new ColumnSchema();
					IsParentColumn = true;
				} else if ("resource".equalsIgnoreCase(parser.getName())) {
					// A resource may open at any column depth. It joins resourcelist when it
					// closes, whichever column is open.
					mResourceSchema = new ResourceSchema();
					IsResourceSchema = true;
					IsNoScreenColumn = true;
				} else if ("resource".equalsIgnoreCase(parser.getName())) {
					mResourceSchema = new ResourceSchema();
					IsScreenResource = true;
					IsNoScreenColumn = false;
				} else if ("portal".equalsIgnoreCase(parser.getName())) {
					// Portals are only meaningful inside a resource, since a portal is attached to
					// mResourceSchema when the resource ends.
					IsPortalSchema = true;
					mPortalSchema = new PortalSchema();
				} else if ("portaltype".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setPortaltype("" + parser.nextText());
				} else if ("url".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setUrl("" + parser.nextText());
				} else if ("wapstyle".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setWapStyle("" + parser.nextText());
				} else if ("displayMode".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setDisplayMode("" + parser.nextText());
				} else if ("version".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setVersion("" + parser.nextText());
				} else if ("downloadurl".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setDownloadurl("" + parser.nextText());
				} else if ("biglogo".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setBiglogo("" + parser.nextText());
				} else if ("clientstyle".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setClientstyle("" + parser.nextText());
				} else if ("widgetid".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setWidgetid("" + parser.nextText());
				} else if ("smalllogo".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setSmalllogo("" + parser.nextText());
				} else if ("subtitle".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setSubtitle("" + parser.nextText());
				} else if ("needvisitparam".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setNeedvisitparam("" + parser.nextText());
				}
				else if ("param".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					// A param inside a portal. Its key and value are filled by the next two
					// branches, and it joins mParamlist at its end tag.
					IsPortalParamSchema = true;
					mParamSchema = new ParamSchema();
				}else if ("key".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema && IsPortalParamSchema) {
					// key and value here need both portal flags. The same tag names also occur in
					// extension lists and logo lists, which are tested later.
					mParamSchema.setKey("" + parser.nextText());
				}else if ("value".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema && IsPortalParamSchema) {
					mParamSchema.setValue("" + parser.nextText());
				}else if ("directurl".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setDirectUrl("" + parser.nextText());
				}
				else if ("screensize".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					mPortalSchema.setScreensize("" + parser.nextText());
				}else if ("sharecontent".equalsIgnoreCase(parser.getName())) {
					// sharecontent and shareurl test no flag and dereference mResourceSchema
					// directly, so a resource must be open when they appear.
					mResourceSchema.setSharecontent("" + parser.nextText());
				}
				else if ("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl("" + parser.nextText());
				}
				else if ("extendinfo".equalsIgnoreCase(parser.getName())) {
					// The extendinfo object is attached to the resource at the resource's end tag.
					// Its fields below are tested before the column fields of the same name.
					mExtendinfoSchema = new ExtendinfoSchema();
					IsExtendinfoSchema = true;
				}
				else if ("attrcode".equalsIgnoreCase(parser.getName())
						&& IsExtendinfoSchema) {
					mExtendinfoSchema.setAttrcode("" + parser.nextText());
				}
				else if ("attrvalue".equalsIgnoreCase(parser.getName())
						&& IsExtendinfoSchema) {
					mExtendinfoSchema.setAttrvalue("" + parser.nextText());
				}
				else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsExtendinfoSchema) {
					mExtendinfoSchema.setIshide("" + parser.nextText());
				}
				else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsExtendinfoSchema) {
					// Unlike the column rank further down, this rank uses Integer.parseInt with no
					// numeric check. Text that is not an integer therefore throws
					// NumberFormatException out of parseInner. Because this branch comes first, an
					// extendinfo rank never reaches a column.
					num = Integer.parseInt(parser.nextText());
					mExtendinfoSchema.setRank(num);
				}
				else if ("bpserviceidnode".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					// A fee node is created only while a product is open. Its fields come before
					// the product's own fields, so fee and feetype inside it fill the fee node.
					mBosscodeSchema = new BosscodeSchema();
					IsBosscodeSchema = true;
				}
				else if ("bossfeecode".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					mBosscodeSchema.setBossfeecode("" + parser.nextText());
				}
				else if ("feetype".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					mBosscodeSchema.setFeetype("" + parser.nextText());
				}
				else if ("fee".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					mBosscodeSchema.setFee("" + parser.nextText());
				}
				else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					mBosscodeSchema.setAreacode("" + parser.nextText());
				}
				else if ("ispublic".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					mBosscodeSchema.setIspublic("" + parser.nextText());
				}
				else if ("extensioninfolist".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					// Opens the key/value list that belongs to the current fee node.
					IsExtensioninfolist = true;
				}
				else if ("param".equalsIgnoreCase(parser.getName())
						&& IsExtensioninfolist) {
					// Reached only when no portal is open, because the portal param branch is
					// tested earlier.
					mKeySchema = new KeySchema();
				} 
				else if ("key".equalsIgnoreCase(parser.getName())
						&& IsExtensioninfolist) {
					mKeySchema.setKey("" + parser.nextText());
				}
				else if ("value".equalsIgnoreCase(parser.getName())
						&& IsExtensioninfolist) {
					mKeySchema.setValue("" + parser.nextText());
				}
				else if ("product".equalsIgnoreCase(parser.getName())) {
					// A product is only meaningful inside a resource. It joins productlist at its
					// end tag and the list moves to the resource when the resource closes.
					IsProductSchema = true;
					mProductSchema = new ProductSchema();
				}
				else if ("productid".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setProductid("" + parser.nextText());
				}
				else if ("productname".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setProductname("" + parser.nextText());
				}
				else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setAreacode("" + parser.nextText());
				}
				else if ("productdesc".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setProductdesc("" + parser.nextText());
				}
				else if ("ispublic".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setIspublic("" + parser.nextText());
				}
				else if ("feetype".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setFeetype("" + parser.nextText());
				}
				else if ("fee".equalsIgnoreCase(parser.getName())
						&& IsProductSchema) {
					mProductSchema.setFee("" + parser.nextText());
				}
				else if ("resname".equalsIgnoreCase(parser.getName())// 一轮播信息
						&& IsScreenResource) {
					mResourceSchema.setResname("" + parser.nextText());
				} else if ("dircode".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setDircode("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setAreacode("" + parser.nextText());
				} else if ("grade".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					String Str_Temp = "" + parser.nextText();
					int garde = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						garde = Integer.parseInt(Str_Temp);
					mResourceSchema.setGrade(garde);
				} else if ("restype".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setRestype("" + parser.nextText());
				} else if ("portsubenable".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setPortsubenable("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setTags("" + parser.nextText());
				} else if ("pri".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					String Str_Temp = "" + parser.nextText();
					int pri = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						pri = Integer.parseInt(Str_Temp);
					mResourceSchema.setPri(pri);
				} else if ("validdate".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setValiddate("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setAccessright("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setDescription("" + parser.nextText());
				} else if ("securitylev".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					String Str_Temp = "" + parser.nextText();
					int securitylev = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						securitylev = Integer.parseInt(Str_Temp);
					mResourceSchema.setSecuritylev(securitylev);
				} else if ("providerid".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setProviderid("" + parser.nextText());
				} else if ("providername".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setProvidername("" + parser.nextText());
				} else if ("appid".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setAppid("" + parser.nextText());
				} else if ("appurl".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setAppurl("" + parser.nextText());
				} else if ("mcserviceid".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setMcserviceid("" + parser.nextText());
				} else if ("bpserviceid".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setBpserviceid("" + parser.nextText());
				} else if ("resourcebound".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setResourcebound("" + parser.nextText());
				} else if ("subscribemsg".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setSubscribemsg("" + parser.nextText());
				} else if ("ispreset".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setIspreset("" + parser.nextText());
				}
				else if ("areaname".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					mResourceSchema.setAreaname("" + parser.nextText());
				}
				
				else if ("resname".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setResname("" + parser.nextText());
				} else if ("dircode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setDircode("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setAreacode("" + parser.nextText());
				} else if ("grade".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// When RegexUtils.isNumeric accepts the text, for example "3", the grade is 3.
					// Text it rejects leaves the -1 default, so parseInt is never called on
					// rejected text. pri and securitylev below follow the same rule.
					String Str_Temp = "" + parser.nextText();
					int garde = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						garde = Integer.parseInt(Str_Temp);
					mResourceSchema.setGrade(garde);
				} else if ("restype".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setRestype("" + parser.nextText());
				} else if ("portsubenable".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setPortsubenable("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setTags("" + parser.nextText());
				} else if ("pri".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					String Str_Temp = "" + parser.nextText();
					int pri = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						pri = Integer.parseInt(Str_Temp);
					mResourceSchema.setPri(pri);
				} else if ("validdate".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setValiddate("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setAccessright("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setDescription("" + parser.nextText());
				} else if ("securitylev".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					String Str_Temp = "" + parser.nextText();
					int securitylev = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						securitylev = Integer.parseInt(Str_Temp);
					mResourceSchema.setSecuritylev(securitylev);
				} else if ("providerid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setProviderid("" + parser.nextText());
				} else if ("providername".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setProvidername("" + parser.nextText());
				} else if ("appid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setAppid("" + parser.nextText());
				} else if ("appurl".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setAppurl("" + parser.nextText());
				} else if ("mcserviceid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setMcserviceid("" + parser.nextText());
				} else if ("bpserviceid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setBpserviceid("" + parser.nextText());
				} else if ("resourcebound".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setResourcebound("" + parser.nextText());
				} else if ("subscribemsg".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setSubscribemsg("" + parser.nextText());
				} else if ("ispreset".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					mResourceSchema.setIspreset("" + parser.nextText());
				}
				else if ("logolist".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Marks the start of a resource's logo list. Only params closed while this
					// flag is set are kept.
					IsLogo = true;
				}
				else if ("param".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Any param inside a resource that no portal or extension list claimed starts
					// a new logo param. The param is stored only if it closes while IsLogo is set.
					mLogoParamSchema = new ParamSchema();
				} else if ("key".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsLogo) {
					
					// Creates the param if key arrives before any param start tag, so setKey never
					// dereferences null. The value branch has no such guard, so a param or key
					// must come first.
					if(mLogoParamSchema == null)
						mLogoParamSchema = new ParamSchema();
					mLogoParamSchema.setKey("" + parser.nextText());
				}else if ("value".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsLogo) {
					mLogoParamSchema.setValue("" + parser.nextText());
				}
				else if ("columncode".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					// Sub column fields are tested before the screen and parent column fields, so
					// they fill mColumnSchema while a sub column is open. Only sub columns read
					// modernlogo, whitelogo, deeplogo and moderncolumname.
					mColumnSchema.setColumncode("" + parser.nextText());
				} else if ("columname".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setColumname("" + parser.nextText());
				} else if ("version".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setVersion("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setAreacode("" + parser.nextText());
				} else if ("biglogo".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setBiglogo("" + parser.nextText());
				} else if ("smallogo".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setSmallogo("" + parser.nextText());
				} 
				else if ("modernlogo".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setModernlogo("" + parser.nextText());
				}else if ("whitelogo".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setWhitelogo("" + parser.nextText());
				}
				else if ("deeplogo".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setDeeplogo("" + parser.nextText());
				}
				else if ("moderncolumname".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setModerncolumname("" + parser.nextText());
				}
				else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					// Same numeric fallback as for resources. A rank that isNumeric rejects is
					// stored as -1. state below is handled the same way.
					String Str_Temp = "" + parser.nextText();
					int rank = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						rank = Integer.parseInt(Str_Temp);
					mColumnSchema.setRank(rank);
				} else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setIshide("" + parser.nextText());
				} else if ("parentcode".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setParentcode("" + parser.nextText());
				} else if ("state".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					String Str_Temp = "" + parser.nextText();
					int state = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						state = Integer.parseInt(Str_Temp);
					mColumnSchema.setState(state);
				} else if ("expiretime".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setExpiretime("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setDescription("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setAccessright("" + parser.nextText());
				} else if ("ownerid".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setOwnerid("" + parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setCreatetime("" + parser.nextText());
				} else if ("lastmodtime".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setLastmodtime("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mColumnSchema.setTags("" + parser.nextText());
				}
				else if ("ispreset".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					mResourceSchema.setIspreset("" + parser.nextText());
				}
				else if ("columncode".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					// Reached only while no sub column is open, so these tags fill the screen
					// column's own schema rather than a sub column.
					mScreenInfoColumnSchema.setColumncode("" + parser.nextText());
				} else if ("columname".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setColumname("" + parser.nextText());
				} else if ("version".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setVersion("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setAreacode("" + parser.nextText());
				} else if ("biglogo".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setBiglogo("" + parser.nextText());
				} else if ("smallogo".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setSmallogo("" + parser.nextText());
				} else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					String Str_Temp = "" + parser.nextText();
					int rank = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						rank = Integer.parseInt(Str_Temp);
					mScreenInfoColumnSchema.setRank(rank);
				} else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setIshide("" + parser.nextText());
				} else if ("parentcode".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setParentcode("" + parser.nextText());
				} else if ("state".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					String Str_Temp = "" + parser.nextText();
					int state = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						state = Integer.parseInt(Str_Temp);
					mScreenInfoColumnSchema.setState(state);
				} else if ("expiretime".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setExpiretime("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setDescription("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setAccessright("" + parser.nextText());
				} else if ("ownerid".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setOwnerid("" + parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setCreatetime("" + parser.nextText());
				} else if ("lastmodtime".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setLastmodtime("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					mScreenInfoColumnSchema.setTags("" + parser.nextText());
				} else if ("columncode".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					// Reached only when neither a sub column nor a screen column is open, so these
					// tags describe the outermost column itself.
					mParentColumnSchema.setColumncode("" + parser.nextText());
				} else if ("columname".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setColumname("" + parser.nextText());
				} else if ("version".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setVersion("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setAreacode("" + parser.nextText());
				} else if ("biglogo".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setBiglogo("" + parser.nextText());
				} else if ("smallogo".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setSmallogo("" + parser.nextText());
				} 
				else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					// The parent column uses the same -1 fallback for rank and state when
					// isNumeric rejects the text.
					String Str_Temp = "" + parser.nextText();
					int rank = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						rank = Integer.parseInt(Str_Temp);
					mParentColumnSchema.setRank(rank);
				} else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setIshide("" + parser.nextText());
				} else if ("parentcode".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setParentcode("" + parser.nextText());
				} else if ("state".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					String Str_Temp = "" + parser.nextText();
					int state = -1;
					if (RegexUtils.isNumeric(Str_Temp))
						state = Integer.parseInt(Str_Temp);
					mParentColumnSchema.setState(state);
				} else if ("expiretime".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setExpiretime("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setDescription("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setAccessright("" + parser.nextText());
				} else if ("ownerid".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setOwnerid("" + parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setCreatetime("" + parser.nextText());
				} else if ("lastmodtime".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setLastmodtime("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					mParentColumnSchema.setTags("" + parser.nextText());
				}
				break;
			// Each container element is closed here by handing its collected children to its owner
			// and clearing its flag. Field elements never reach this case.
			case XmlPullParser.END_TAG:
				if ("portal".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					// The portal takes the current param list, and a new list replaces it so the
					// next portal starts empty. The portal itself waits in mPortallist until its
					// resource closes.
					if (mPortalSchema != null) {
						if (mParamlist != null) {
							mPortalSchema.setParamList(mParamlist);
							mParamlist = new ArrayList<ParamSchema>();
						}
						mPortallist.add(mPortalSchema);
						mPortalSchema = null;
					}
					IsPortalSchema = false;
				} else if ("param".equalsIgnoreCase(parser.getName())
						&& IsLogo) {
					// Adds the logo param even if it is null, which happens when a param end tag
					// inside the logo list has no param started before it.
					mParamSchemas.add(mLogoParamSchema);
					mLogoParamSchema = null;

				}
				else if ("logolist".equalsIgnoreCase(parser.getName())
						&& IsLogo) {
					IsLogo = false;
					
				}
				else if ("param".equalsIgnoreCase(parser.getName())
						&& IsPortalParamSchema) {
					// The flag is cleared only when a param was pending, so a second param end tag
					// without a start leaves IsPortalParamSchema unchanged.
					if (mParamSchema != null) {
						mParamlist.add(mParamSchema);
						mParamSchema = null;
						IsPortalParamSchema = false;
					}

				}else if ("param".equalsIgnoreCase(parser.getName())
						&& IsExtensioninfolist) {
					if (mKeySchema != null) {
						mExtensionInfoList.add(mKeySchema);
						mKeySchema = null;
					}

				}else if ("extensioninfolist".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					// The fee node receives the list, and a new list replaces it so the next fee
					// node does not share entries.
					if (mExtensionInfoList != null) {
						mBosscodeSchema.setExtensionInfoList(mExtensionInfoList);
					}
					mExtensionInfoList = new ArrayList<KeySchema>();
					IsExtensioninfolist = false;
					
				} 
				else if ("bpserviceidnode".equalsIgnoreCase(parser.getName())) {
					// Clears only the flag. The fee node object is kept until the product end tag
					// attaches it.
					IsBosscodeSchema = false;
				} 
				else if ("product".equalsIgnoreCase(parser.getName())) {
					// The fee node is attached here, so it belongs to whichever product closes
					// next. The product flag is cleared only when a product was pending.
					if (mProductSchema != null) {
						if (mBosscodeSchema != null) {
							mProductSchema.setBpserviceidnode(mBosscodeSchema);
							mBosscodeSchema = null;
						}
						productlist.add(mProductSchema);
						mProductSchema = null;
						IsProductSchema = false;
					}
				}
				else if ("resource".equalsIgnoreCase(parser.getName())
						&& IsScreenResource) {
					if (mResourceSchema != null) {
						if (mPortallist != null) {
							mResourceSchema.setPortallist(mPortallist);
							mPortallist = new ArrayList<PortalSchema>();
						}
						if (mExtendinfoSchema != null) {
							mResourceSchema.setExtendinfo(mExtendinfoSchema);
							IsExtendinfoSchema = false;
							mExtendinfoSchema = null;
						}
						if (productlist != null) {
							mResourceSchema.setProductlist(productlist);
							productlist = new ArrayList<ProductSchema>();
						}
						resourcelist.add(mResourceSchema);
					}
					mResourceSchema = null;
					IsScreenResource = false;
				}
				else if ("resource".equalsIgnoreCase(parser.getName())) {
					// Moves every per-resource list into the resource and swaps in new ones. These
					// lists are initialized at the start and only ever replaced with new lists, so
					// each resource gets its own list, empty when no child appeared. extendinfo is
					// set only if one was read.
					if (mResourceSchema != null) {
						if (mPortallist != null) {
							mResourceSchema.setPortallist(mPortallist);
							mPortallist = new ArrayList<PortalSchema>();
						}
						if (mExtendinfoSchema != null) {
							mResourceSchema.setExtendinfo(mExtendinfoSchema);
							IsExtendinfoSchema = false;
							mExtendinfoSchema = null;
						}
						if (productlist != null) {
							mResourceSchema.setProductlist(productlist);
							productlist = new ArrayList<ProductSchema>();
						}
						if (mParamSchemas != null) {
							mResourceSchema.setParamSchemas(mParamSchemas);
							mParamSchemas = new ArrayList<ParamSchema>();
						}
						resourcelist.add(mResourceSchema);
					}
					mResourceSchema = null;
					IsResourceSchema = false;
				}
				
				else if ("column".equalsIgnoreCase(parser.getName())
						&& !IsColumn && !IsScreenColumn && !IsParentColumn) {
					
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsColumn) {
					// The sub column takes every resource finished since the previous sub column
					// closed. For example, two resources followed by the sub column's end tag give
					// it a two-item list and leave resourcelist empty for the next one.
					if (mColumnSchema != null) {
						if (resourcelist != null) {
							mColumnSchema.setResrouceSchema(resourcelist);
							resourcelist = new ArrayList<ResourceSchema>();
						}
						cloumnlist.add(mColumnSchema);
						mColumnSchema = null;
					}
					IsColumn = false;
				} 
				else if ("column".equalsIgnoreCase(parser.getName())
						&& IsScreenColumn) {
					if (IsNoScreenColumn == false) {
						if (resourcelist != null) {
							ColumnSchema subolumnSchema = new ColumnSchema();
							subolumnSchema.setResrouceSchema(resourcelist);
							mScreenColumnData.setColumnScreenInfo(subolumnSchema);
							ScreenColumnDatalist.add(mScreenColumnData);

							resourcelist = new ArrayList<ResourceSchema>();
							mScreenColumnData = null;
							IsNoScreenColumn = true;
						}
					} else {
						// The sub columns finished since the last screen column closed become this
						// entry's column list, and the screen column's own schema becomes its
						// screen info. For example, a screen column with three sub columns adds
						// one ScreenColumnData holding three ColumnSchemas.
						if (cloumnlist != null) {
							mScreenColumnData.setCloumnlist(cloumnlist);
							cloumnlist = new ArrayList<ColumnSchema>();
						}
						if (mScreenInfoColumnSchema != null) {
							mScreenColumnData.setColumnScreenInfo(mScreenInfoColumnSchema);
							mScreenInfoColumnSchema = null;
						}
						if (mScreenColumnData != null) {
							ScreenColumnDatalist.add(mScreenColumnData);
							mScreenColumnData = null;
						}
					}

					// Cleared in both branches, so the next column start tag inside the parent
					// opens a new screen column.
					IsScreenColumn = false;
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsParentColumn) {
					// The outermost column's own fields and every screen entry collected inside it
					// are stored on the response only here, when that column closes.
					if (mParentColumnSchema != null) {
						mColumnResp.setParentColumn(mParentColumnSchema);
						mParentColumnSchema = null;
					}
					if (ScreenColumnDatalist != null)
						mColumnResp.setScreenColumnDatalist(ScreenColumnDatalist);
					IsParentColumn = false;
				}
				break;
			default:
				break;
			}
		}

		// If the document has no column, the response carries only result and resultdesc. The
		// parent column and the screen list are never set in that case.
		return mColumnResp;
	}
}
