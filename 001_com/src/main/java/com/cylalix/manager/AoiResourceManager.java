/*
 * Turns a JSON reply whose body object describes a resource into a ResourceSchema, including its
 * portal list and the key/value parameters of each portal. paserJSON reads the scalar fields, then
 * getPortalSchemaList walks portallist.portal and calls getParamSchemaList on each portal's
 * paramlist.
 */
package com.cylalix.manager;

import android.content.Context;
import android.util.Log;

import com.cylalix.bean.resp.ParamSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;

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
		Log.e("resoucre", json);
		ResourceSchema schema = null;
		try {
			JSONObject object = new JSONObject(json);
			if (object != null) {
				// A missing or non-object body yields null rather than an empty schema.
				JSONObject item = object.optJSONObject("body");
				if (item != null) {
					schema = new ResourceSchema();
					// The opt getters do not throw for absent keys: a missing string becomes ""
					// and a missing pri becomes 0.
					schema.setAccessright(item.optString("accessright"));
					schema.setIspreset(item.optString("ispreset"));
					schema.setMcserviceid(item.optString("mcserviceid"));
					schema.setPortsubenable(item.optString("portsubenable"));
					schema.setPri(item.optInt("pri"));
					schema.setResname(item.optString("resname"));
					schema.setSubscribemsg(item.optString("subscribemsg"));
					JSONObject subItem = item.optJSONObject("portallist");
					// Without portallist, setPortallist is never called on the schema.
					if (subItem != null) {
						schema.setPortallist(getPortalSchemaList(subItem.optJSONArray("portal")));
					}
				}
			}
		} catch (Exception e) {
			// Malformed JSON or any other parse error returns null, which the base class caches
			// and hands to onPaserEnd like any other result.
			e.printStackTrace();
			return null;
		}
		return schema;
	}

	private List<PortalSchema> getPortalSchemaList(JSONArray array) {
		List<PortalSchema> list = null;
		// An absent or empty array returns null, not an empty list, so callers must null-check.
		if (array != null && array.length() > 0) {
			list = new ArrayList<PortalSchema>();

			for (int i = 0; i < array.length(); i++) {
				PortalSchema ps = new PortalSchema();
				// A non-object element leaves item null; the resulting NullPointerException
				// reaches paserJSON's catch, and the whole result becomes null.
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
		return list;
	}

	private List<ParamSchema> getParamSchemaList(JSONArray array) {
		List<ParamSchema> list = null;
		if (array != null && array.length() > 0) {
			list = new ArrayList<ParamSchema>();

			for (int i = 0; i < array.length(); i++) {
				ParamSchema ps = new ParamSchema();
				JSONObject item = array.optJSONObject(i);
				ps.setKey(item.optString("key"));
				ps.setValue(item.optString("value"));
				list.add(ps);
			}
		}
		return list;
	}
}
