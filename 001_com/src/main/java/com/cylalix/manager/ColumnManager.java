/*
 * Maps the column-tree JSON reply into a ColumnResp: first the result codes, then the array at
 * body.nodelist.column.column as top-level columns. paserJSON walks that array and passes nested
 * arrays to private helpers: getColumnSchemaList for sub-columns, getHotGoodsList and getPriceList
 * for goods, and getResourceList for resources, which in turn uses getLogoList and
 * getPortalSchemaList with getParamSchemaList. Each helper returns null, not an empty list, for a
 * missing or empty array. Any exception during parsing makes paserJSON return null.
 */
package com.cylalix.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.bean.resp.ColumnResp;
import com.cylalix.bean.resp.ColumnSchema;
import com.cylalix.bean.resp.GoodsInfo;
import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.Priceitem;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnManager extends AbstractWebJSONManager<ColumnResp>
{

	private static final String TAG = "ColumnManager";
	private Context mContext;

	/**
	 * @param context
	 */
	public ColumnManager(Context context)
	{
		super(context);
		this.mContext = context;
	}

	
	/**
	 * Returns null when nodelist is absent. It also returns null when body or the inner column
	 * array is missing, because the resulting NullPointerException lands in the catch below.
	 */
	@Override
	protected ColumnResp paserJSON(String result)
	{
		JSONObject json;
		ColumnResp columnresp;
		try {
			// The full raw reply is written to both the debug log and the error log.
			DebugLog.d(TAG, result);
			Log.e("LEO", result);
			// The JSONObject constructor throws on malformed text, and the catch below turns that
			// into null.
			json = new JSONObject(result);
			if (json != null) {
				columnresp = new ColumnResp();
				columnresp.setResult(json.optString("result"));
				columnresp.setResultdesc(json.optString("resultdesc"));
				JSONObject b = json.optJSONObject("body");
				JSONObject extjsonObject = b.optJSONObject("nodelist");
				if(extjsonObject==null)
					return null;
				JSONObject bjson = extjsonObject.optJSONObject("column");
				if(bjson!=null){
					JSONArray array = bjson.optJSONArray("column");
					List<ColumnSchema> list= new ArrayList<ColumnSchema>();
					// Top-level columns are kept whatever their resources, unlike the sub-columns
					// filtered in getColumnSchemaList.
					for (int i = 0; i < array.length(); i++) {
						ColumnSchema columnschema = new ColumnSchema();
						JSONObject bodyjson = array.optJSONObject(i);
						columnschema.setAreacode(bodyjson.optString("areacode"));
						columnschema.setDescription(bodyjson.optString("description"));
						columnschema.setColumname(bodyjson.optString("columname"));
						columnschema.setColumncode(bodyjson.optString("columncode"));
						columnschema.setColumnSchemalist(getColumnSchemaList(bodyjson.optJSONArray("column")));
						columnschema.setCreatetime(bodyjson.optString("createtime"));
						columnschema.setExpiretime(bodyjson.optString("expiretime"));
						columnschema.setIshide(bodyjson.optString("ishide"));
						columnschema.setLastmodtime(bodyjson.optString("lastmodtime"));
						columnschema.setParentcode(bodyjson.optString("parentcode"));
						// optInt gives 0 for a missing or non-numeric rank or state.
						columnschema.setRank(bodyjson.optInt("rank"));
						columnschema.setState(bodyjson.optInt("state"));
						columnschema.setVersion(bodyjson.optString("version"));
						columnschema.setModernlogo(bodyjson.optString("modernlogo"));
						columnschema.setGoods(getHotGoodsList(bodyjson.optJSONArray("goods")));
						columnschema.setResrouceSchema(getResourceList(bodyjson.optJSONArray("resource")));
						// Overwritten on every pass, so after the loop the parent column is the
						// last element of the array.
						columnresp.setParentColumn(columnschema);;
						list.add(columnschema);
					}
					columnresp.setColumeSchemaList(list);
					return columnresp;
				}
				
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after any exception, or when nodelist has no column object.
		return null;
	}
	
	
	
	
	/**
	 * Maps each logolist entry to a key/value ParamSchema, the same shape getParamSchemaList
	 * produces.
	 */
	private List<ParamSchema>  getLogoList(JSONArray array){
		List<ParamSchema> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<ParamSchema>();
				for (int i = 0; i < array.length(); i++) {
					ParamSchema ps = new ParamSchema();
					JSONObject item = array.optJSONObject(i);
					ps.setKey(item.optString("key"));
					ps.setValue(item.optString("value"));
					list.add(ps);
				}
			}
		}
		return list;
	}
	
	
	/**
	 * Reads each portal's display fields and its nested paramlist. It is called only from
	 * getResourceList, once a portallist object is present.
	 */
	private List<PortalSchema>  getPortalSchemaList(JSONArray array){
		List<PortalSchema> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<PortalSchema>();
				for (int i = 0; i < array.length(); i++) {
					PortalSchema ps = new PortalSchema();
					JSONObject item = array.optJSONObject(i);
					ps.setBiglogo(item.optString("biglogo"));
					ps.setDisplayMode(item.optString("displaymode"));
					ps.setNeedvisitparam(item.optString("needvisitparam"));
					ps.setPortaltype(item.optString("portaltype"));
					ps.setSmalllogo(item.optString("smalllogo"));
					ps.setSubtitle(item.optString("subtitle"));
					ps.setUrl(item.optString("url"));
					ps.setVersion(item.optString("version"));
					ps.setWidgetid(item.optString("widgetid"));
					ps.setWapStyle(item.optString("wapstyle"));
					ps.setClientstyle(item.optString("clientstyle"));
					ps.setParamList(getParamSchemaList(item.optJSONArray("paramlist")));
					list.add(ps);
				}
			}
		}
		return list;
	}
	
	private List<ParamSchema>  getParamSchemaList(JSONArray array){
		List<ParamSchema> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<ParamSchema>();
				for (int i = 0; i < array.length(); i++) {
					ParamSchema ps = new ParamSchema();
					JSONObject item = array.optJSONObject(i);
					ps.setKey(item.optString("key"));
					ps.setValue(item.optString("value"));
					list.add(ps);
				}
			}
		}
		return list;
	}
	
	
	private List<GoodsInfo> getHotGoodsList(JSONArray array){
		List<GoodsInfo> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<GoodsInfo>();
			for (int i = 0; i < array.length(); i++) {
				GoodsInfo g = new GoodsInfo();
				// A non-object element makes item null. The exception that follows propagates to
				// paserJSON and discards the whole reply.
				JSONObject item = array.optJSONObject(i);
				g.setBrand(item.optString("brand"));
				g.setCateid(item.optString("cateid"));
				g.setCreatetime(item.optString("createtime"));
				g.setGoodsid(item.optString("goodsid"));
				g.setGoodsmode(item.optString("goodsmode"));
				// optDouble yields NaN when goodsprice or marketprice is absent or not a number.
				g.setGoodsprice(item.optDouble("goodsprice"));
				g.setIsvalid(item.optString("isvalid"));
				g.setSharecontent(item.optString("sharecontent"));
				g.setShareurl(item.optString("shareurl"));
				g.setMainimage(item.optString("mainimage"));
				g.setMarketprice(item.optDouble("marketprice"));
				g.setName(item.optString("name"));
				g.setNotice(item.optString("notice"));
				// getJSONArray throws when priceitemlist is missing or not an array. Catching it
				// here leaves that goods item without a price list instead of failing the whole
				// reply.
				try {
					g.setPriceitemlist(getPriceList(item.getJSONArray("priceitemlist")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				g.setProvcode(item.optString("provcode"));
				g.setProvgoodsid(item.optString("provgoodsid"));
				g.setRegioncodes(item.optString("regioncodes"));
				g.setShortname(item.optString("shortname"));
				g.setSmallimage(item.optString("smallimage"));
				g.setStarttime(item.optString("starttime"));
				g.setStocknum(item.optString("stocknum"));
				g.setStoptime(item.optString("stoptime"));
				g.setStoreid(item.optString("storeid"));
				g.setSupportbill(item.optString("supportbill"));
				g.setSupportcash(item.optString("supportcash"));
				g.setSupportcoin(item.optString("supportcoin"));
				g.setSupportscore(item.optString("supportscore"));
				g.setUpdattime(item.optString("updattime"));
				g.setUrl(item.optString("url"));
				list.add(g);
			}
		  }
		}
		return list;
	}
	
	
	/**
	 * Maps each price item's type code, type and numeric price; the price is NaN when absent.
	 */
	private List<Priceitem> getPriceList(JSONArray array){
		List<Priceitem> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<Priceitem>();
			for (int i = 0; i < array.length(); i++) {
				Priceitem price = new Priceitem();
				JSONObject item = array.optJSONObject(i);
				price.setPricetypecode(item.optString("pricetypecode"));
				price.setPricetype(item.optString("pricetype"));
				price.setPrice(item.optDouble("price"));
				list.add(price);
			}
		   }
		}
		return list;
	}

	
	private List<ResourceSchema> getResourceList(JSONArray array){
		// Logs the array length, or 0 for a missing array, on every call. That includes the second
		// call made for each sub-column.
		Log.e("==========ColumnManager===", "=array=" + (array != null ? array.length() : 0));
		List<ResourceSchema> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list = new ArrayList<ResourceSchema>();
			for (int i = 0; i < array.length(); i++) {
				ResourceSchema res = new ResourceSchema();
				JSONObject item = array.optJSONObject(i);
				res.setExtendinfo(null);
				res.setIspreset(item.optString("ispreset"));
				res.setSharecontent(item.optString("sharecontent"));
				res.setShareurl(item.optString("shareurl"));
				res.setLoginreq(item.optString("loginreq"));
				res.setParamSchemas(getLogoList(item.optJSONArray("logolist")));
				// portallist is an object wrapping the "portal" array; without it, the resource's
				// portal list is left unset.
				JSONObject portaljson = item.optJSONObject("portallist");
				if(portaljson != null){
					res.setPortallist(getPortalSchemaList(portaljson.optJSONArray("portal")));
				}
				res.setPortsubenable(item.optString("portsubenable"));
				res.setPri(item.optInt("pri"));
				res.setDescription(item.optString("description"));
				res.setResname(item.optString("resname"));
				res.setMcserviceid(item.optString("mcserviceid"));
				res.setSubscribemsg(item.optString("subscribemsg"));
				res.setAccessright(item.optString("accessright"));
				list.add(res);
			}
		  }
		}
		return list;
	}
	
	
	

	/**
	 * Builds sub-columns recursively through each child's own "column" array, so the depth follows
	 * the JSON nesting. Children are filtered on their own resources before their parent is
	 * tested.
	 */
	private List<ColumnSchema> getColumnSchemaList(JSONArray array){
		List<ColumnSchema> list=null;
		if(array != null ){
			if(array.length() > 0 ){
				list= new ArrayList<ColumnSchema>();
				for (int i = 0; i < array.length(); i++) {
					ColumnSchema columnschema = new ColumnSchema();
					JSONObject bodyjson = array.optJSONObject(i);
					columnschema.setAccessright(bodyjson.optString("accessright"));
					columnschema.setBiglogo(bodyjson.optString("biglogo"));
					columnschema.setAreacode(bodyjson.optString("areacode"));
					columnschema.setColumname(bodyjson.optString("columname"));
					columnschema.setColumncode(bodyjson.optString("columncode"));
					columnschema.setColumnSchemalist(getColumnSchemaList(bodyjson.optJSONArray("column")));
					columnschema.setCreatetime(bodyjson.optString("createtime"));
					columnschema.setDeeplogo(bodyjson.optString("deeplogo"));
					columnschema.setDescription(bodyjson.optString("description"));
					columnschema.setExpiretime(bodyjson.optString("expiretime"));
					columnschema.setIshide(bodyjson.optString("ishide"));
					columnschema.setLastmodtime(bodyjson.optString("lastmodtime"));
					columnschema.setModerncolumname(bodyjson.optString("moderncolumname"));
					columnschema.setModernlogo(bodyjson.optString("modernlogo"));
					columnschema.setOwnerid(bodyjson.optString("ownerid"));
					columnschema.setParentcode(bodyjson.optString("parentcode"));
					columnschema.setRank(bodyjson.optInt("rank"));
					columnschema.setVersion(bodyjson.optString("version"));
					columnschema.setResrouceSchema(getResourceList(bodyjson.optJSONArray("resource")));
					columnschema.setSmallogo(bodyjson.optString("smallogo"));
					columnschema.setState(bodyjson.optInt("state"));
					columnschema.setTags(bodyjson.optString("tags"));
					columnschema.setUserscope(bodyjson.optString("userscope"));
					columnschema.setVersion(bodyjson.optString("version"));
					columnschema.setWhitelogo(bodyjson.optString("whitelogo"));
					// only keep sub-columns that carry resources
					if(getResourceList(bodyjson.optJSONArray("resource")) != null){
						// Example: a sub-column with "resource": [] or no resource key makes
						// getResourceList return null, so it is dropped along with the children
						// built above. The test parses the resource array a second time.
						list.add(columnschema);
					}
				}
					
			}
		}
		return list;
	}
	
}
