/*
 * Turns a JSON reply into a ResourceSchema tree. paserJSON reads the fields of the top-level
 * "body" object, then hands the "portal" array under "portallist" to getPortalSchemaList. That
 * method builds one PortalSchema per element and passes each element's "paramlist" array to
 * getParamSchemaList, which builds key/value ParamSchema entries. Any exception thrown along this
 * path is caught in paserJSON, so the caller gets either a whole tree or null.
 */
package com.cylalix.wicity.china.aoi;

import android.content.Context;
import android.util.Log;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.manager.AbstractWebJSONManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AoiResourceManager extends AbstractWebJSONManager<ResourceSchema> {

	public AoiResourceManager(Context context) {
		super(context);

	}

	@Override
	protected ResourceSchema paserJSON(String json) {
		// root stays null unless a "body" object is found, so a reply without one yields null.
		ResourceSchema root = null;
		Log.e("resoucre", json);

		try {
			// Malformed text makes this constructor throw a JSONException, which the catch below
			// turns into a null result.
			JSONObject jb=new JSONObject(json);
			if (jb != null) {
				JSONObject jsonObject = jb.optJSONObject("body");
				if (jsonObject != null) {
					root = new ResourceSchema();
					root.setAccessright(jsonObject.optString("accessright"));
					root.setIspreset(jsonObject.optString("ispreset"));
					root.setMcserviceid(jsonObject.optString("mcserviceid"));
					root.setPortsubenable(jsonObject
							.optString("portsubenable"));
					// optInt gives 0 when "pri" is missing or not numeric.
					root.setPri(jsonObject.optInt("pri"));
					root.setResname(jsonObject.optString("resname"));
					root.setSubscribemsg(jsonObject.optString("subscribemsg"));

					JSONObject portallistObject = jsonObject
							.optJSONObject("portallist");
					// Without a "portallist" object, the portal list is never set on root.
					if (portallistObject != null) {
						root.setPortallist(getPortalSchemaList(portallistObject
								.optJSONArray("portal")));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Drops a partly filled root, so an error inside the nested list parsing also makes
			// the whole result null.
			root = null;
		}
		return root;

	}

	/**
	 * 获得portal Schema
	 */
	private List<PortalSchema> getPortalSchemaList(JSONArray array) {
		List<PortalSchema> list = null;
		// A missing or empty array gives null, not an empty list.
		if (array != null && array.length() > 0) {
			list = new ArrayList<PortalSchema>();
			for (int i = 0; i < array.length(); i++) {
				PortalSchema portalSchema = new PortalSchema();
				// A non-object element gives null here, so the next line throws and paserJSON
				// returns null for the whole reply.
				JSONObject object = array.optJSONObject(i);
				portalSchema.setBiglogo(object.optString("biglogo"));
				portalSchema.setDisplayMode(object.optString("displaymode"));
				portalSchema.setNeedvisitparam(object
						.optString("needvisitparam"));
				portalSchema.setPortaltype(object.optString("portaltype"));
				portalSchema.setSmalllogo(object.optString("smalllogo"));
				portalSchema.setSubtitle(object.optString("subtitle"));
				portalSchema.setUrl(object.optString("url"));
				portalSchema.setVersion(object.optString("version"));
				portalSchema.setWidgetid(object.optString("widgetid"));
				portalSchema.setWapStyle(object.optString("wapstyle"));
				portalSchema.setClientstyle(object.optString("clientstyle"));
				portalSchema.setParamList(getParamSchemaList(object
						.optJSONArray("paramlist")));
				list.add(portalSchema);
			}
		}
		return list;
	}

	/**
	 * 获得参数列表Schema
	 */
	private List<ParamSchema> getParamSchemaList(JSONArray array) {
		List<ParamSchema> list = null;
		// A missing or empty "paramlist" gives null, so a portal may carry a null param list.
		if (array != null && array.length() > 0) {
			list = new ArrayList<ParamSchema>();
			for (int i = 0; i < array.length(); i++) {
				ParamSchema paramSchema = new ParamSchema();
				JSONObject object = array.optJSONObject(i);
				paramSchema.setKey(object.optString("key"));
				paramSchema.setValue(object.optString("value"));
				list.add(paramSchema);
			}

		}
		return list;
	}

}
