/*
 * Keeps a local SQLite history of opened apps, together with the resource records that describe
 * them. onCreate builds eight tables. insert writes an app_history row and then a resource row,
 * with the portal, product and extension fields flattened to JSON text by JSONHelper, and
 * getResource parses that JSON back. All reads and writes go through the protected databases
 * handle, which this class never assigns itself; while it is null, methods return early with
 * nothing done or a null or false result. Rows in different tables are matched only by their
 * mcserviceid value.
 */
package com.cylalix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cylalix.bean.resp.ExtendinfoSchema;
import com.cylalix.bean.resp.HistoryApp;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ProductSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.wicity.core.JSONHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HistoryAppDatabase extends SQLiteOpenHelper {

	/**
	 * Open handle used by every method. MyHistoryDatabase assigns it from getWritableDatabase;
	 * each method checks it for null before use.
	 */
	protected SQLiteDatabase databases;

	public HistoryAppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs when the database file is first created. Apart from the ids, the columns are declared
	 * without types, so SQLite stores whatever value type is put. The list and object fields of a
	 * resource are kept as JSON strings.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_history ("
				+ "app_id integer primary key autoincrement, " + "title," + "message,"
				+ "appurl," + "mcserviceid," + "inserttime)");

		db.execSQL("CREATE TABLE IF NOT EXISTS resource ("
				+ "resource_id integer primary key autoincrement, " + "mBaseTypeName, " + "resname,"
				+ "dircode," + "areacode," + "restype," + "grade," + "portallist,"
				+ "portsubenable," + "tags," + "pri," + "extendinfo," + "validdate,"
				+ "userscope," + "accessright," + "description," + "securitylev," + "providerid,"
				+ "providername," + "subtype," + "productlist," + "appid," + "appurl,"
				+ "mcserviceid," + "bpserviceid," + "resourcebound," + "subscribemsg,"
				+ "commentenable," + "loginreq)");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS portal ("
				+ "portal_id integer primary key autoincrement, " + "portaltype, " + "url,"
				+ "WapStyle," + "displayMode," + "version," + "downloadurl," + "biglogo,"
				+ "smalllogo," + "subtitle," + "needvisitparam," + "paramList,"
				+ "portallist,"+"FOREIGN KEY(portallist) REFERENCES resource(portallist)"+")");

		db.execSQL("CREATE TABLE IF NOT EXISTS param ("
				+ "param_id integer primary key autoincrement, " + "key, " + "value)");

		db.execSQL("CREATE TABLE IF NOT EXISTS extendinfo ("
				+ "extendinfo_id integer primary key autoincrement, " + "attrcode, "
				+ "attrvalue," + "ishide," + "rank)");

		db.execSQL("CREATE TABLE IF NOT EXISTS product ("
				+ "product_id integer primary key autoincrement, " + "productid, " + "productname,"
				+ "areacode," + "productdesc," + "bpserviceidnode," + "ispublic," + "feetype,"
				+ "fee," + "nodelist)");

		db.execSQL("CREATE TABLE IF NOT EXISTS bosscode ("
				+ "bosscode_id integer primary key autoincrement, " + "bossfeecode, " + "feetype,"
				+ "fee," + "areacode," + "exterestypensionInfoList," + "ispublic)");

		db.execSQL("CREATE TABLE IF NOT EXISTS key ("
				+ "key_id integer primary key autoincrement, " + "key, " + "value)");
	}

	/**
	 * Has no body, so a version change leaves the existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Writes one app_history row stamped with the current time in milliseconds, which
	 * getHistoryApp sorts by, then stores the resource through insertResource, so resource must
	 * not be null. Repeated calls with the same mcserviceid add more rows; getSourceId reports
	 * whether a row already exists, and update rewrites it.
	 */
	public void insert(HistoryApp app, ResourceSchema resource) {
		if (databases == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("title", app.getName());
		values.put("message", app.getMessage());
		values.put("appurl", app.getUrl());
		values.put("mcserviceid", app.getMcserviceid());
		values.put("inserttime", System.currentTimeMillis());

		databases.insert("app_history", null, values);

		insertResource(resource);
	}

	/**
	 * Rewrites every app_history row whose mcserviceid matches and refreshes inserttime, which
	 * moves the rows to the front of getHistoryApp's order. The resource table is not touched, and
	 * nothing is inserted when no row matches.
	 */
	public void update(HistoryApp app) {
		if (databases == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("title", app.getName());
		values.put("message", app.getMessage());
		values.put("appurl", app.getUrl());
		values.put("mcserviceid", app.getMcserviceid());
		values.put("inserttime", System.currentTimeMillis());

		String where = "mcserviceid=?";
		databases.update("app_history", values, where, new String[]{app.getMcserviceid()});
	}

	/**
	 * Returns null when no database is open and an empty list when the table has no rows.
	 * Otherwise it returns one HistoryApp per row, newest inserttime first. Only title, message,
	 * appurl and mcserviceid are read back.
	 */
	public List<HistoryApp> getHistoryApp() {
		List<HistoryApp> history = null;
		if (databases == null) {
			return history;
		}
		Cursor cursor = databases.rawQuery("select * from app_history order by inserttime desc",
				null);
		history = new ArrayList<HistoryApp>();

		while (cursor.moveToNext()) {
			HistoryApp app = new HistoryApp();
			app.setName(cursor.getString(cursor.getColumnIndex("title")));
			app.setMessage(cursor.getString(cursor.getColumnIndex("message")));
			app.setUrl(cursor.getString(cursor.getColumnIndex("appurl")));
			Log.i("HistoryAppDatabase", "url=" + cursor.getString(cursor.getColumnIndex("appurl")));
			app.setMcserviceid(cursor.getString(cursor.getColumnIndex("mcserviceid")));
			history.add(app);
		}
		cursor.close();
		return history;
	}

	public void clearHistory() {
		if (databases == null) {
			return;
		}
		// Empties all eight tables one after another and keeps the schema. Because the ids are
		// AUTOINCREMENT, new rows continue above the highest ids used before.
		databases.delete("app_history", null, null);
		databases.delete("resource", null, null);
		databases.delete("portal", null, null);
		databases.delete("param", null, null);
		databases.delete("extendinfo", null, null);
		databases.delete("product", null, null);
		databases.delete("bosscode", null, null);
		databases.delete("key", null, null);
	}

	/**
	 * Returns the first resource row whose mcserviceid matches. It returns null when no row
	 * matches, when no database is open, or when any exception is thrown while reading. The
	 * finally block closes the cursor, including after the early return from inside the loop.
	 */
	public ResourceSchema getResource(String mcserviceid) {
		if (databases == null) {
			return null;
		}
		Cursor cursor = null;
		Log.i("mcserviceid    ", "mcserviceid   "+mcserviceid);
		try {
			cursor = databases.rawQuery("select * from resource where  mcserviceid = ? ",
					new String[]{mcserviceid});
			while (cursor.moveToNext()) {
				ResourceSchema resourceSc = new ResourceSchema();
				resourceSc.setBasetypeName(cursor.getString(cursor.getColumnIndex("mBaseTypeName")));
				resourceSc.setResname(cursor.getString(cursor.getColumnIndex("resname")));
				resourceSc.setDircode(cursor.getString(cursor.getColumnIndex("dircode")));
				resourceSc.setAreacode(cursor.getString(cursor.getColumnIndex("areacode")));
				resourceSc.setRestype(cursor.getString(cursor.getColumnIndex("restype")));
				// grade, pri, securitylev and subtype are read with getInt, to match the int
				// values that insertResource puts.
				resourceSc.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
				List<PortalSchema> portallis = new ArrayList<PortalSchema>();
				try {
					portallis = (List<PortalSchema>) JSONHelper.parseCollection(
							cursor.getString(cursor.getColumnIndex("portallist")),
							ArrayList.class, PortalSchema.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If the JSON fails to parse, the empty list created above is kept. The product
				// list below works the same way, while extendinfo stays null.
				resourceSc.setPortallist(portallis);

				resourceSc.setPortsubenable(cursor.getString(cursor.getColumnIndex("portsubenable")));
				resourceSc.setTags(cursor.getString(cursor.getColumnIndex("tags")));
				resourceSc.setPri(cursor.getInt(cursor.getColumnIndex("pri")));
				ExtendinfoSchema extendinfo = null;
				try {
					extendinfo = JSONHelper.parseObject(
							cursor.getString(cursor.getColumnIndex("extendinfo")),
							ExtendinfoSchema.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				resourceSc.setExtendinfo(extendinfo);
				resourceSc.setValiddate(cursor.getString(cursor.getColumnIndex("validdate")));
				resourceSc.setUserscope(cursor.getString(cursor.getColumnIndex("userscope")));
				resourceSc.setAccessright(cursor.getString(cursor.getColumnIndex("accessright")));
				resourceSc.setDescription(cursor.getString(cursor.getColumnIndex("description")));
				resourceSc.setSecuritylev(cursor.getInt(cursor.getColumnIndex("securitylev")));
				resourceSc.setProviderid(cursor.getString(cursor.getColumnIndex("providerid")));
				resourceSc.setProvidername(cursor.getString(cursor.getColumnIndex("providername")));
				resourceSc.setSubtype(cursor.getInt(cursor.getColumnIndex("subtype")));
				List<ProductSchema> productlist = new ArrayList<ProductSchema>();
				try {
					productlist = (List<ProductSchema>) JSONHelper.parseCollection(
							cursor.getString(cursor.getColumnIndex("productlist")),
							ArrayList.class, ProductSchema.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				resourceSc.setProductlist(productlist);

				resourceSc.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
				resourceSc.setAppurl(cursor.getString(cursor.getColumnIndex("appurl")));
				resourceSc.setMcserviceid(cursor.getString(cursor.getColumnIndex("mcserviceid")));
				resourceSc.setBpserviceid(cursor.getString(cursor.getColumnIndex("bpserviceid")));
				resourceSc.setResourcebound(cursor.getString(cursor.getColumnIndex("resourcebound")));
				resourceSc.setSubscribemsg(cursor.getString(cursor.getColumnIndex("subscribemsg")));
				resourceSc.setCommentenable(cursor.getString(cursor.getColumnIndex("commentenable")));
				resourceSc.setLoginreq(cursor.getString(cursor.getColumnIndex("loginreq")));
				return resourceSc;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns true when app_history holds at least one row with this mcserviceid. Only that table
	 * is checked, not resource. An IllegalStateException is swallowed, which leaves the result
	 * false.
	 */
	public boolean getSourceId(String mcserviceid) {
		boolean falg = false;
		if (databases == null) {
			return falg;
		}
		Cursor cursor = null;

		try {
			cursor = databases.rawQuery("select mcserviceid from app_history where mcserviceid = ? ",
					new String[]{mcserviceid});

			if (cursor.moveToFirst()) {
				falg = true;
			}
		} catch (IllegalStateException ex) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return falg;
	}

	/**
	 * Serialises the portal and product lists, and the extension info when it is present, to JSON
	 * before storing. A null extension info is stored as an empty string. loginreq is always
	 * written as an empty string here, not taken from the schema. The serialisation runs even when
	 * no database is open; the private overload then returns without writing.
	 */
	public void insertResource(ResourceSchema resourceSch) {

		List<PortalSchema> portalList = resourceSch.getPortallist();
		String portallist = JSONHelper.toJSON(portalList);
		String extendinfo = "";
		if (resourceSch.getExtendinfo() != null) {
			extendinfo = JSONHelper.toJSON(resourceSch.getExtendinfo());
		}
		String productlist = JSONHelper.toJSON(resourceSch.getProductlist());

		insertResource(resourceSch.getBasetypeName(), resourceSch.getResname(),
				resourceSch.getDircode(), resourceSch.getAreacode(), resourceSch.getRestype(),
				resourceSch.getGrade(), portallist, resourceSch.getPortsubenable(),
				resourceSch.getTags(), resourceSch.getPri(), extendinfo, resourceSch.getValiddate(),
				resourceSch.getUserscope(), resourceSch.getAccessright(),
				resourceSch.getDescription(), resourceSch.getSecuritylev(),
				resourceSch.getProviderid(), resourceSch.getProvidername(),
				resourceSch.getSubtype(), productlist, resourceSch.getAppid(),
				resourceSch.getAppurl(), resourceSch.getMcserviceid(),
				resourceSch.getBpserviceid(), resourceSch.getResourcebound(),
				resourceSch.getSubscribemsg(), resourceSch.getCommentenable(), "");
	}

	/**
	 * Copies each argument into the column of the same name and inserts one resource row. The
	 * names must match the columns created in onCreate, or SQLiteDatabase.insert returns -1 and no
	 * row is written.
	 */
	private void insertResource(String mBaseTypeName, String resname, String dircode,
			String areacode, String restype, int grade, String portallist, String portsubenable,
			String tags, int pri, String extendinfo, String validdate, String userscope,
			String accessright, String description, int securitylev, String providerid,
			String providername, int subtype, String productlist, String appid, String appurl,
			String mcserviceid, String bpserviceid, String resourcebound, String subscribemsg,
			String commentenable, String loginreq) {
		if (databases == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("mBaseTypeName", mBaseTypeName);
		values.put("resname", resname);
		values.put("dircode", dircode);
		values.put("areacode", areacode);
		values.put("restype", restype);
		values.put("grade", grade);
		values.put("portallist", portallist);
		values.put("portsubenable", portsubenable);
		values.put("tags", tags);
		values.put("pri", pri);
		values.put("extendinfo", extendinfo);
		values.put("validdate", validdate);
		values.put("userscope", userscope);
		values.put("accessright", accessright);
		values.put("description", description);
		values.put("securitylev", securitylev);
		values.put("providerid", providerid);
		values.put("providername", providername);
		values.put("subtype", subtype);
		values.put("productlist", productlist);
		values.put("appid", appid);
		values.put("appurl", appurl);
		values.put("mcserviceid", mcserviceid);
		values.put("bpserviceid", bpserviceid);
		values.put("resourcebound", resourcebound);
		values.put("subscribemsg", subscribemsg);
		values.put("commentenable", commentenable);
		values.put("loginreq", loginreq);

		databases.insert("resource", null, values);
	}
}
