/*
 * Turns an XML pull-parser event stream into a GetCollectionResp that holds a list of
 * CollectionSchema entries, each carrying one attached item. The item is a column or resource, a
 * goods record or a store record. The type string given to the constructor picks one of three
 * walkers in parseInner. Each walker loops from the parser's current event to END_DOCUMENT and
 * keeps all state in locals: boolean flags that mark which element is open, and a current object
 * for each open element. Start tags create objects or copy element text into setters, and end tags
 * attach finished objects to their parent. The collected list reaches the response only when a
 * body end tag is seen.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.ShopInfo;
import com.cylalix.bean.resp.BosscodeSchema;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.ExtendinfoSchema;
import com.cylalix.bean.resp.GetCollectionResp;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.KeySchema;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ProductSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.RegexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 各种收藏相关的结构都在里面，并不是只有应用的
 */
public class GetCollectionParser extends AbstractPullParser<GetCollectionResp> {

	/**
	 * Selects the walker in parseInner. The constructor always overwrites the empty default, and a
	 * null value makes parseInner throw NullPointerException because equals is called on it.
	 */
	private String type = "";

	/**
	 * The value must match "ResourceSchema", "GoodsInfo" or "ShopInfo" exactly, including case,
	 * for any parsing to happen.
	 */
	public GetCollectionParser(String type) {
		this.type = type;
	}

	/**
	 * Dispatches on type with case-sensitive equals. Any other value returns null without reading
	 * a single event, so the caller gets no response object at all.
	 */
	@Override
	protected GetCollectionResp parseInner(XmlPullParser parer)
			throws IOException, XmlPullParserException {
		if (type.equals("ResourceSchema")) {
			return parsAPP(parer);
		} else if (type.equals("GoodsInfo")) {
			return parsGoods(parer);
		} else if (type.equals("ShopInfo")) {
			return parsShop(parer);
		} else {
			return null;
		}
	}

	/**
	 * Walks the nesting collectionschema > column | resource. A resource can hold portal > param,
	 * extendinfo, product > bpserviceidnode > extensioninfolist > param, and logolist > param. The
	 * start-tag chain is one if/else, and the first branch whose name and flags match wins. A tag
	 * name used at several levels (areacode, param, key, value, rank, ishide, version) therefore
	 * goes to the earliest branch whose flags are set. For example, areacode is checked for
	 * column, then bosscode, then product, then resource.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public GetCollectionResp parsAPP(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		GetCollectionResp mGetCollectionResp = new GetCollectionResp();
		// Every collectionschema closed while IsCollectionSchema is true is appended here. The
		// list is handed to the response at the body end tag.
		List<CollectionSchema> mCollectionlist = new ArrayList<CollectionSchema>();
		CollectionSchema mCollectionSchema = null;
		ColumnSchema mColumnSchema = null;
		ResourceSchema mResourceSchema = null;
		// Collects the portals of the resource now open. On the resource end tag it is given to
		// that resource and replaced with a new list, so the next resource starts empty.
		List<PortalSchema> mPortallist = new ArrayList<PortalSchema>();
		PortalSchema mPortalSchema = null;
		// Params of the portal now open. On the portal end tag it is handed to the portal and then
		// replaced.
		List<ParamSchema> mParamlist = new ArrayList<ParamSchema>();
		ParamSchema mParamSchema = null;
		ExtendinfoSchema mExtendinfoSchema = null;
		// Products of the resource now open, handed over and replaced on the resource end tag,
		// like mPortallist.
		List<ProductSchema> productlist = new ArrayList<ProductSchema>();
		ProductSchema mProductSchema = null;
		BosscodeSchema mBosscodeSchema = null;
		// Key/value pairs of the open extensioninfolist. On the list's end tag they go to the
		// bosscode, and a new list is created.
		List<KeySchema> mExtensionInfoList = new ArrayList<KeySchema>();
		KeySchema mKeySchema = null;
		// Param being filled inside a logolist. It is also created by the resource-level param
		// branch, and its key and value are only written while IsLogo is set.
		ParamSchema mLogoParamSchema = null;
		// Finished logo params, given to the resource on its end tag.
		List<ParamSchema> mParamSchemas = new ArrayList<ParamSchema>();
		// Each flag is set by a container's start tag and cleared by its end tag. The checks below
		// read these flags instead of a depth counter. IsCollectionSchema is not cleared in this
		// walker, so it stays true after the first entry.
		boolean IsColumnSchema = false;
		boolean IsCollectionSchema = false;
		boolean IsResourceSchema = false;
		boolean IsPortalSchema = false;
		boolean IsPortalParamSchema = false;
		boolean IsExtendinfoSchema = false;
		boolean IsBosscodeSchema = false;
		boolean IsExtensioninfolist = false;
		boolean IsProductSchema = false;
		boolean IsLogo = false;

		// Starts from wherever the caller left the parser. START_DOCUMENT and event types not
		// named in the switch (text, comments) fall through without action.
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				// result and resultdesc are matched at any depth with no flag check. nextText
				// reads the element's text and leaves the parser on its END_TAG. The next() at the
				// bottom of the loop then skips that end tag, so leaf elements read this way never
				// reach the END_TAG case.
				if ("result".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp
							.setResultdesc("" + parser.nextText());
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					// The entry is only created here. It is added to mCollectionlist at its own
					// end tag, not now.
					mCollectionSchema = new CollectionSchema();
					IsCollectionSchema = true;
				} else if ("portaltype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setPortaltype("" + parser.nextText());
				} else if ("nodeid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodeid("" + parser.nextText());
				} else if ("nodetype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodetype("" + parser.nextText());
				} else if ("columnid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setColumnid("" + parser.nextText());
				} else if ("classification".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema
							.setClassification("" + parser.nextText());
				} else if ("column".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					// Both a column and a resource end up in the collection through
					// setColumnresource. The basetypeName set here records which kind was stored.
					mColumnSchema = new ColumnSchema();
					mColumnSchema.setBasetypeName("ColumnSchema");
					IsColumnSchema = true;
				} else if ("columncode".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setColumncode("" + parser.nextText());
				} else if ("columname".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setColumname("" + parser.nextText());
				} else if ("sharecontent".equalsIgnoreCase(parser.getName())) {
					// sharecontent and shareurl carry no flag check and write to whichever
					// resource object was opened last. A resource start tag must therefore come
					// before them in the stream.
					mResourceSchema.setSharecontent("" + parser.nextText());
				} else if ("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl("" + parser.nextText());
				} else if ("version".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setVersion("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setAreacode("" + parser.nextText());
				} else if ("biglogo".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setBiglogo("" + parser.nextText());
				} else if ("smallogo".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setSmallogo("" + parser.nextText());
				} else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					// Column rank uses the same default as the other integer fields: "7" gives 7,
					// while "abc" or an empty element gives -1. If isNumeric accepts digits beyond
					// int range, parseInt throws NumberFormatException, which nothing here
					// catches.
					String Str_Temp = "" + parser.nextText();
					int rank = -1;
					if (RegexUtils.isNumeric(Str_Temp)) {
						rank = Integer.parseInt(Str_Temp);
					}
					mColumnSchema.setRank(rank);
				} else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setIshide("" + parser.nextText());
				} else if ("parentcode".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setParentcode("" + parser.nextText());
				} else if ("state".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					String Str_Temp = "" + parser.nextText();
					int state = -1;
					if (RegexUtils.isNumeric(Str_Temp)) {
						state = Integer.parseInt(Str_Temp);
					}
					mColumnSchema.setState(state);
				} else if ("expiretime".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setExpiretime("" + parser.nextText());
				} else if ("description".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setDescription("" + parser.nextText());
				} else if ("userscope".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setUserscope("" + parser.nextText());
				} else if ("accessright".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setAccessright("" + parser.nextText());
				} else if ("ownerid".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setOwnerid("" + parser.nextText());
				} else if ("createtime".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setCreatetime("" + parser.nextText());
				} else if ("lastmodtime".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setLastmodtime("" + parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					mColumnSchema.setTags("" + parser.nextText());
				} else if ("resource".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					// Starts a resource. Its portals, products, logo params and extendinfo are
					// collected in separate locals and only joined to it at the resource end tag.
					mResourceSchema = new ResourceSchema();
					mResourceSchema.setBasetypeName("ResourceSchema");
					IsResourceSchema = true;
				} else if ("portal".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Portal fields below are matched while IsPortalSchema is true. Some of them
					// (clientstyle, widgetid, directurl, screensize) also require
					// IsResourceSchema.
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
				} else if ("displaymode".equalsIgnoreCase(parser.getName())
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
						&& IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setClientstyle("" + parser.nextText());
				} else if ("widgetid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsPortalSchema) {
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
				} else if ("param".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					// IsPortalParamSchema makes the following key and value go to this param. It
					// is cleared again only when the param is added at its end tag.
					IsPortalParamSchema = true;
					mParamSchema = new ParamSchema();
				} else if ("key".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema && IsPortalParamSchema) {
					// This branch sits before the extension-list and logo key branches, so a key
					// inside an open portal param is taken here first.
					mParamSchema.setKey("" + parser.nextText());
				} else if ("value".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema && IsPortalParamSchema) {
					mParamSchema.setValue("" + parser.nextText());
				} else if ("directurl".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setDirectUrl("" + parser.nextText());
				} else if ("screensize".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsPortalSchema) {
					mPortalSchema.setScreensize("" + parser.nextText());
				} else if ("extendinfo".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Only one extendinfo per resource is kept. A second extendinfo start tag
					// replaces the object before the first is attached.
					mExtendinfoSchema = new ExtendinfoSchema();
					IsExtendinfoSchema = true;
				} else if ("attrcode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtendinfoSchema) {
					mExtendinfoSchema.setAttrcode("" + parser.nextText());
				} else if ("attrvalue".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtendinfoSchema) {
					mExtendinfoSchema.setAttrvalue("" + parser.nextText());
				} else if ("ishide".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtendinfoSchema) {
					mExtendinfoSchema.setIshide("" + parser.nextText());
				} else if ("rank".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtendinfoSchema) {
					// Like the other integer fields, text that RegexUtils.isNumeric rejects,
					// including an empty element, leaves rank at -1.
					String Str_Temp = "" + parser.nextText();
					int rank = -1;
					if (RegexUtils.isNumeric(Str_Temp)) {
						rank = Integer.parseInt(Str_Temp);
					}
					mExtendinfoSchema.setRank(rank);
				} else if ("bpserviceidnode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					// Recognised only inside an open product. Its fields below then take
					// precedence over the product's fields of the same name (feetype, fee,
					// areacode, ispublic).
					mBosscodeSchema = new BosscodeSchema();
					IsBosscodeSchema = true;
				} else if ("bossfeecode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					mBosscodeSchema.setBossfeecode("" + parser.nextText());
				} else if ("feetype".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					mBosscodeSchema.setFeetype("" + parser.nextText());
				} else if ("fee".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					mBosscodeSchema.setFee("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					mBosscodeSchema.setAreacode("" + parser.nextText());
				} else if ("ispublic".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					mBosscodeSchema.setIspublic("" + parser.nextText());
				} else if ("extensioninfolist".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsBosscodeSchema) {
					// Only raises the flag. The pairs themselves are created by the param start
					// tags that follow.
					IsExtensioninfolist = true;
				} else if ("param".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtensioninfolist) {
					// Reached for a param inside extensioninfolist when no portal param claimed it
					// first. Key and value below then fill this KeySchema.
					mKeySchema = new KeySchema();
				} else if ("key".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtensioninfolist) {
					mKeySchema.setKey("" + parser.nextText());
				} else if ("value".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsExtensioninfolist) {
					mKeySchema.setValue("" + parser.nextText());
				} else if ("product".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Starts a product. Its bosscode, if any, stays in mBosscodeSchema until the
					// product end tag joins them.
					IsProductSchema = true;
					mProductSchema = new ProductSchema();
				} else if ("productid".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setProductid("" + parser.nextText());
				} else if ("productname".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setProductname("" + parser.nextText());
				} else if ("areacode".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setAreacode("" + parser.nextText());
				} else if ("productdesc".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setProductdesc("" + parser.nextText());
				} else if ("ispublic".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setIspublic("" + parser.nextText());
				} else if ("feetype".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setFeetype("" + parser.nextText());
				} else if ("fee".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsProductSchema) {
					mProductSchema.setFee("" + parser.nextText());
				} else if ("resname".equalsIgnoreCase(parser.getName())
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
					// Non-numeric or empty grade text leaves -1, the same as for pri and
					// securitylev below.
					String Str_Temp = "" + parser.nextText();
					int garde = -1;
					if (RegexUtils.isNumeric(Str_Temp)) {
						garde = Integer.parseInt(Str_Temp);
					}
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
					if (RegexUtils.isNumeric(Str_Temp)) {
						pri = Integer.parseInt(Str_Temp);
					}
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
					if (RegexUtils.isNumeric(Str_Temp)) {
						securitylev = Integer.parseInt(Str_Temp);
					}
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
				} else if ("logolist".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Only marks the list. Each param inside it is built through mLogoParamSchema.
					IsLogo = true;
				} else if ("param".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Any param start tag not taken by the portal or extension branches creates a
					// new logo param, even outside a logolist. Its key and value are only filled
					// when IsLogo is true.
					mLogoParamSchema = new ParamSchema();
				} else if ("key".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsLogo) {
					// Guards against a key appearing before any param opened. In that case
					// nextText is not called and the text is skipped by the normal event loop.
					if (mLogoParamSchema != null) {
						mLogoParamSchema.setKey("" + parser.nextText());
					}
				} else if ("value".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema && IsLogo) {
					if (mLogoParamSchema != null) {
						mLogoParamSchema.setValue("" + parser.nextText());
					}
				}
				break;
			// Only container elements arrive here, because leaf elements read with nextText have
			// their end tags consumed by that call.
			case XmlPullParser.END_TAG:
				if ("column".equalsIgnoreCase(parser.getName())
						&& IsColumnSchema) {
					if (mColumnSchema != null) {
						// The column is attached as soon as it closes, and the local is cleared so
						// a later column starts fresh.
						mCollectionSchema.setColumnresource(mColumnSchema);
						mColumnSchema = null;
					}
					IsColumnSchema = false;
				} else if ("portal".equalsIgnoreCase(parser.getName())
						&& IsPortalSchema) {
					if (mPortalSchema != null) {
						// The portal always receives the current params list, possibly empty. A
						// new list replaces it so the next portal does not share the same list
						// object.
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
					// While a logolist is open, every param end tag appends the current logo
					// param. This branch is tested before the portal-param branch.
					mParamSchemas.add(mLogoParamSchema);
					mLogoParamSchema = null;
				} else if ("logolist".equalsIgnoreCase(parser.getName())
						&& IsLogo) {
					IsLogo = false;
				} else if ("param".equalsIgnoreCase(parser.getName())
						&& IsPortalParamSchema) {
					// The flag is cleared only after a successful add, matching the note on the
					// next line.
					if (mParamSchema != null) {
						mParamlist.add(mParamSchema);
						mParamSchema = null;
						IsPortalParamSchema = false;//直接写在里面，需要保证添加的时候一定不为null
					}
				}else if ("param".equalsIgnoreCase(parser.getName())
						&& IsExtensioninfolist) {
					// Each closed param inside extensioninfolist becomes one pair in the list for
					// the current bosscode.
					if (mKeySchema != null) {
						mExtensionInfoList.add(mKeySchema);
						mKeySchema = null;
					}
				} else if ("extensioninfolist".equalsIgnoreCase(parser.getName())
						&& IsBosscodeSchema) {
					if (mExtensionInfoList != null) {
						// The bosscode keeps this list, and a new one is created so the next
						// bosscode's pairs stay separate.
						mBosscodeSchema.setExtensionInfoList(mExtensionInfoList);
					}
					mExtensionInfoList = new ArrayList<KeySchema>();
					IsExtensioninfolist = false;
				} else if ("bpserviceidnode".equalsIgnoreCase(parser.getName())) {
					// Clears only the flag. The bosscode object stays in mBosscodeSchema until the
					// product end tag attaches it.
					IsBosscodeSchema = false;
				} else if ("product".equalsIgnoreCase(parser.getName())) {
					// Joins the pending bosscode to the product and appends the product. The
					// product flag is cleared only when a product object existed.
					if (mProductSchema != null) {
						if (mBosscodeSchema != null) {
							mProductSchema.setBpserviceidnode(mBosscodeSchema);
							mBosscodeSchema = null;
						}
						productlist.add(mProductSchema);
						mProductSchema = null;
						IsProductSchema = false;
					}
				} else if ("resource".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Hands each per-resource collection to the resource and replaces it with a
					// new one, so nothing leaks into the next resource. The extendinfo flag is
					// cleared only when an extendinfo was present.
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
						// The resource goes into the collection through the same setter used for
						// columns at the column end tag.
						mCollectionSchema.setColumnresource(mResourceSchema);
					}
					IsResourceSchema = false;
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					// The flag check stops an end tag that arrives before any collectionschema
					// start from adding a null entry.
					if (mCollectionSchema != null && IsCollectionSchema) {
						mCollectionlist.add(mCollectionSchema);
					}
				} else if ("body".equalsIgnoreCase(parser.getName())) {
					// The only place the list reaches the response. A stream without a body end
					// tag returns a response whose collection list was never set.
					if (mCollectionlist != null) {
						mGetCollectionResp.setmCollectionlist(mCollectionlist);
					}
				}
				break;
			}
			// next() also returns TEXT and other events, which the switch ignores. The loop ends
			// only at END_DOCUMENT.
			event = parser.next();

		}
		// Returns the response even when nothing matched. Result, resultdesc and the list stay
		// unset in that case.
		return mGetCollectionResp;
	}

	/**
	 * Walks collectionschema > goodsschema, where each goods element holds flat leaf fields and
	 * nothing nested. Apart from name, the goods fields are matched without a flag check and write
	 * to the goods object opened last. goodscode, goodsid and shortname use case-sensitive equals,
	 * so GoodsCode would be ignored. The other names match in any case.
	 */
	@SuppressWarnings("unused")
	public GetCollectionResp parsGoods(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		GetCollectionResp mGetCollectionResp = new GetCollectionResp();
		List<CollectionSchema> mCollectionlist = new ArrayList<CollectionSchema>();
		CollectionSchema mCollectionSchema = null;
		// Holds the goods record now open, despite the resource-style local name.
		GoodsInfo mResourceSchema = null;
		boolean IsCollectionSchema = false;
		boolean IsResourceSchema = false;

		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp
							.setResultdesc("" + parser.nextText());
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					mCollectionSchema = new CollectionSchema();
					IsCollectionSchema = true;
				} else if ("portaltype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setPortaltype("" + parser.nextText());
				} else if ("nodeid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodeid("" + parser.nextText());
				} else if ("nodetype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodetype("" + parser.nextText());
				} else if ("columnid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setColumnid("" + parser.nextText());
				} else if ("classification".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema
							.setClassification("" + parser.nextText());
				} else if ("sharecontent".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSharecontent("" + parser.nextText());
				} else if ("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl("" + parser.nextText());
				} else if ("goodsschema".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					// Tags the goods record for consumers of setColumnresource, as the app walker
					// does for columns and resources.
					mResourceSchema = new GoodsInfo();
					mResourceSchema.setBasetypeName("GoodsInfo");
					IsResourceSchema = true;
				} else if ("goodscode".equals(parser.getName())) {
					mResourceSchema.setGoodscode(parser.nextText());
				} else if ("goodsid".equals(parser.getName())) {
					mResourceSchema.setGoodsid(parser.nextText());
				} else if ("name".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// name is the only goods field that checks IsResourceSchema, so a name element
					// outside a goodsschema is ignored.
					String name = parser.nextText();
					mResourceSchema.setName(name);
				} else if ("shortname".equals(parser.getName())) {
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
					// Empty or non-numeric text leaves the price unset and parsing goes on;
					// "12.50" becomes 12.5. goodsprice below behaves the same way.
					String price = parser.nextText();
					// Double.valueOf trims surrounding whitespace, so " 12.5 " is also accepted.
					try {
						mResourceSchema.setMarketprice(Double.valueOf(price));
					} catch (NumberFormatException e) {
						// price left unset
					}
				} else if ("goodsprice".equalsIgnoreCase(parser.getName())) {
					String price = parser.nextText();
					try {
						mResourceSchema.setGoodsprice(Double.valueOf(price));
					} catch (NumberFormatException e) {
						// price left unset
					}
				} else if ("goodsmode".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setGoodsmode(parser.nextText());
				} else if ("starttime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStarttime(parser.nextText());
				} else if ("stoptime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStoptime(parser.nextText());
				} else if ("supportcash".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportcash(parser.nextText());
				} else if ("supportcoin".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportcoin(parser.nextText());
				} else if ("supportscore".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportscore(parser.nextText());
				} else if ("supportbill".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportbill(parser.nextText());
				} else if ("isvalid".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setIsvalid(parser.nextText());
				} else if ("isonline".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setIsonline(parser.nextText());
				} else if ("regioncodes".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setRegioncodes(parser.nextText());
				} else if ("notice".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setNotice(parser.nextText());
				} else if ("url".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setUrl(parser.nextText());
				} else if ("distance".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setDistance(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("goodsschema".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					// Attaches the finished goods record to the open collection entry and clears
					// the local for the next one.
					if (mResourceSchema != null) {
						mCollectionSchema.setColumnresource(mResourceSchema);
						mResourceSchema = null;
					}
					IsResourceSchema = false;
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					// Adds the entry only if one was opened. The flag is then reset, so
					// collection-level tags after this point no longer reach the old entry.
					if (mCollectionSchema != null && IsCollectionSchema) {
						mCollectionlist.add(mCollectionSchema);
					}
					IsCollectionSchema = false;
				} else if ("body".equalsIgnoreCase(parser.getName())) {
					if (mCollectionlist != null) {
						// As in the app walker, the list reaches the response only here.
						mGetCollectionResp.setmCollectionlist(mCollectionlist);
					}
				}
				break;
			}
			event = parser.next();
		}
		return mGetCollectionResp;
	}

	/**
	 * Walks collectionschema > storeschema, where each store element holds flat leaf fields. Every
	 * name is compared with equalsIgnoreCase, so the mixed-case literals also match all-lowercase
	 * tags. storeschema itself does not check IsCollectionSchema, and only provCode and name check
	 * that a store is open before writing.
	 */
	@SuppressWarnings("unused")
	public GetCollectionResp parsShop(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		GetCollectionResp mGetCollectionResp = new GetCollectionResp();
		List<CollectionSchema> mCollectionlist = new ArrayList<CollectionSchema>();
		CollectionSchema mCollectionSchema = null;
		// Holds the store record now open. It is created at storeschema and attached at that
		// element's end tag.
		ShopInfo mResourceSchema = null;
		boolean IsCollectionSchema = false;
		boolean IsResourceSchema = false;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("result".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp.setResult("" + parser.nextText());
				} else if ("resultdesc".equalsIgnoreCase(parser.getName())) {
					mGetCollectionResp
							.setResultdesc("" + parser.nextText());
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					mCollectionSchema = new CollectionSchema();
					IsCollectionSchema = true;
				} else if ("portaltype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setPortaltype("" + parser.nextText());
				} else if ("nodeid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodeid("" + parser.nextText());
				} else if ("nodetype".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setNodetype("" + parser.nextText());
				} else if ("columnid".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema.setColumnid("" + parser.nextText());
				} else if ("classification".equalsIgnoreCase(parser.getName())
						&& IsCollectionSchema) {
					mCollectionSchema
							.setClassification("" + parser.nextText());
				} else if ("storeschema".equalsIgnoreCase(parser.getName())) {
					mResourceSchema = new ShopInfo();
					IsResourceSchema = true;
				} else if ("storeId".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setStoreId(parser.nextText());
				} else if ("provStoreId".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setProvStoreId(parser.nextText());
				} else if ("sharecontent".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSharecontent(""+parser.nextText());
				} else if ("shareurl".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShareurl(""+parser.nextText());
				} else if ("provCode".equalsIgnoreCase(parser.getName())) {
					// provCode and name skip the write when no store is open, leaving the text for
					// the normal event loop to pass over.
					if (mResourceSchema != null) {
						mResourceSchema.setProvCode(parser.nextText());
					}
				} else if ("name".equalsIgnoreCase(parser.getName())) {
					if (mResourceSchema != null) {
						mResourceSchema.setName(parser.nextText());
					}
				} else if ("shortName".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShortName(parser.nextText());
				} else if ("category".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setCategory(parser.nextText());
				} else if ("cateId".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setCateId(parser.nextText());
				} else if ("regionCode".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setRegionCode(parser.nextText());
				} else if ("tags".equalsIgnoreCase(parser.getName())) {
					// The tags text is stored through setTages, the ShopInfo setter name as it
					// stands.
					mResourceSchema.setTages(parser.nextText());
				} else if ("smallImage".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSmallImage(parser.nextText());
				} else if ("mainImage".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setMainImage(parser.nextText());
				} else if ("address".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setAddress(parser.nextText());
				} else if ("contact".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setContact(parser.nextText());
				} else if ("address".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setAddress(parser.nextText());
				} else if ("tel".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setTel(parser.nextText());
				} else if ("fax".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setFax(parser.nextText());
				} else if ("serviceRange".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setServiceRange(parser.nextText());
				} else if ("supportTel".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportTel(parser.nextText());
				} else if ("createTime".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setCreateTime(parser.nextText());
				}  else if ("desc".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setDesc(parser.nextText());
				} else if ("url".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setUrl(parser.nextText());
				} else if ("supportCash".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportCash(parser.nextText());
				} else if ("supportCoin".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setSupportCoin(parser.nextText());
				} else if ("shopName".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setShopName(parser.nextText());
				} else if ("distance".equalsIgnoreCase(parser.getName())) {
					mResourceSchema.setDistance(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				// Attaches the store to the open collection entry and clears the local, so fields
				// after this end tag no longer reach it.
				if ("storeschema".equalsIgnoreCase(parser.getName())
						&& IsResourceSchema) {
					if (mResourceSchema != null) {
						mCollectionSchema.setColumnresource(mResourceSchema);
						mResourceSchema = null;
					}
					IsResourceSchema = false;
				} else if ("collectionschema".equalsIgnoreCase(parser.getName())) {
					// Unlike the goods walker, the flag is not reset here. It stays true until the
					// next collectionschema start replaces the entry.
					if (mCollectionSchema != null && IsCollectionSchema) {
						mCollectionlist.add(mCollectionSchema);
					}
				} else if ("body".equalsIgnoreCase(parser.getName())) {
					if (mCollectionlist != null) {
						mGetCollectionResp.setmCollectionlist(mCollectionlist);
					}
				}
				break;
			}
			event = parser.next();
		}
		// Returns the response whether or not a body end tag set the collection list.
		return mGetCollectionResp;

	}

}
