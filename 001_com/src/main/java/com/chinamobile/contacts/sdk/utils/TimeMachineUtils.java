/*
 * Builds JSON-RPC 2.0 request bodies for the contact/git backup-history service and parses its
 * responses into TimeItem lists and grouped TimeDetailChild records. Each request builder fills an
 * envelope with a generated id, the protocol version and a method name from the constants. Its
 * params object carries session, client id, source and version, and most builders also add a
 * device id; the result is then serialized. Every parser returns an empty string for null input,
 * "success" when the response has a result, and the error's message when it has an error, and it
 * fills lists the caller supplies. parseDetailData hands the result to parseJson, which calls
 * setData once per change map. changeInfo and getSyncMode turn a parsed TimeItem into display
 * text.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.contacts.sdk.model.TimeDetailChild;
import com.chinamobile.contacts.sdk.model.TimeDetailGroup;
import com.chinamobile.contacts.sdk.model.TimeItem;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.VCardParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 时光机工具类
 * 
 */
@NBSInstrumented
public class TimeMachineUtils {

	/**
	 * Method names written into the request's "method" field; each builder below picks one, and
	 * getPostData takes one from its caller.
	 */
	public static final String POST_PULL_NEW_METHOD = "contact/git/pulln";
	public static final String POST_PULL_METHOD = "contact/git/pull";
	public static final String POST_DETAIL_NEW_METHOD = "contact/git/detailn"; // 查询时光机记录详情(新接口)
	public static final String POST_DETAIL_METHOD = "contact/git/detail"; // 查询时光机记录详情(老接口)
	public static final String POST_list_METHOD = "contact/git/sync/list"; // 查询时光机记录列表
	// 查询是否为无记录回复
	public static final String POST_QUERY_IS_OLD_USER_METHOD = "contact/git/sync/isold";
	public static final String POST_TIME_MACHINE_OPEN_CLOSE_METHOD = "contact/git/sync/flag/set";
	public static final String POST_TIME_MACHINE_IS_OPEN_METHOD = "contact/git/sync/flag/get";
	public static final String POST_LIST_PULL_METHOD = "contact/git/list/pull";
	public static final String POST_LIST_HISTORY_METHOD = "contact/git/list/history";
	public static final String POST_TIME_MACHINE_ITEMS_CLEAN_METHOD = "contact/git/sync/clean"; // 清理多余的时光机版本
	public static final String POST_TIME_MACHINE_ITEMS_DELETE_METHOD = "contact/git/sync/delete"; // 删除时光机版本

	/**
	 * Value written under the "jsonrpc" key of every request envelope.
	 */
	public static final String POST_JSONRPC = "2.0";
	public static final String ID = "id";
	public static final String JSONRPC = "jsonrpc";
	public static final String METHOD = "method";
	public static final String SESSION = "session";
	public static final String CLIENT_ID = "client_id";
	/**
	 * Sent as client_id in every request built here.
	 */
	public static final String ANDROID_ID = "4";
	public static final String VERSION_ID = "version_id";
	public static final String CONTACT_ID = "contact_id";
	public static final String FROM = "from";
	public static final String PARAMS = "params";
	public static final String VERSION = "version"; // 客户端版本号。
	public static final String OFFSET = "offset"; // 起始值
	public static final String COUNT = "count";
	public static final String VERSION_IDS = "version_ids";
	public static final String FLAG = "flag";
	public static final String DEVICE_ID = "device_id";

	public static final String RESULT = "result";
	public static final String LIST = "list";
	public static final String ERROR = "error";

	public static final String CREATE_TIME = "create_time";
	public static final String GET_SUCCESS = "success";
	public static final String ACTION = "action";

	public static final String TIME_MACHINE_SYNC_LISTN_METHOD = "contact/git/sync/listn";
	public final static String TIME_MACHINE_TEST_URL = "http://10.9.20.73/dev/pim/jsonrpc_api.php";
	public static final String GROUP_COUNT = "group_count";
	public static final String ITEM_COUNT = "item_count";

	public static final String TIME_MACHINE_CLOSED_ERROR = "-32515"; // 时光机操作：时光机没有开启
	public static final String OPEN_TIME_MACHINE_FLAG = "1"; // 开启时光机
	public static final String CLOSE_TIME_MACHINE_FLAG = "0"; // 关闭时光机

	/**
	 * True only when all three counts are exactly "0"; null or empty strings count as non-zero, so
	 * for example ("0", "", "0") returns false.
	 */
	public static boolean isNull(String ch, String update, String em) {
		if ("0".equals(ch) && "0".equals(update) && "0".equals(em)) {
			return true;
		}
		return false;
	}

	/**
	 * The keys are scanned in iteration order and the scan stops at the first "result" or "error"
	 * key. A response with neither key still reports "success". A parse failure, such as a
	 * non-object error value or a missing "message", returns "" instead.
	 */
	public static String parsePullJsonData(String json) {
		if (json == null) {
			return "";
		}
		String mResult = GET_SUCCESS;
		try {
			JSONObject jsonRoot = new JSONObject(json);
			JSONObject jsonObject = null;

			Iterator<?> infos = jsonRoot.keys();
			while (infos.hasNext()) {
				String info = (String) infos.next();
				if (info.equals(RESULT)) {
					mResult = GET_SUCCESS;
					break;
				} else if (info.equals(ERROR)) {
					jsonObject = jsonRoot.getJSONObject(info);
					mResult = jsonObject.getString("message");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mResult = "";
		}

		return mResult;
	}

	/**
	 * Appends one TimeItem per element of result.list to listItem, which the caller owns; this
	 * method never clears it. Items added before an exception stay in the list even though the
	 * return value becomes "".
	 */
	public static String parseTimeListJsonData(String json, List<TimeItem> listItem) {

		if (json == null) {
			return "";
		}

		String mResult = GET_SUCCESS;

		try {
			JSONObject jsonRoot = new JSONObject(json);
			JSONObject jsonObject = null;

			Iterator<?> infos = jsonRoot.keys();
			while (infos.hasNext()) {
				String info = (String) infos.next();
				// No break follows this branch, so an "error" key met later in the scan still
				// replaces "success" with its message.
				if (info.equals(RESULT)) {
					// {"result":{"list":[{"version_id":"3",

					jsonObject = jsonRoot.optJSONObject(info);
					Iterator<?> result = jsonObject.keys();
					while (result.hasNext()) {
						String resultString = (String) result.next();
						if (resultString.equals(LIST)) {
							JSONArray vi = jsonObject.getJSONArray(resultString);
							for (int i = 0; i < vi.length(); i++) {
								JSONObject tempObj = (JSONObject) vi.get(i);

								Iterator<?> versioninfo = tempObj.keys();
								TimeItem item = new TimeItem();
								while (versioninfo.hasNext()) {
									String vKey = (String) versioninfo.next();
									if (vKey.equals("mode")) {
										item.setMode(tempObj.optString(vKey));
									} else if (vKey.equals("create_time")) {
										// The date keeps the first 10 characters of create_time
										// and the create time keeps the first 16. A value shorter
										// than 16 characters throws, and the outer catch turns
										// that into an empty result.
										item.setDate(tempObj.optString(vKey).substring(0, 10));
										item.setCreate_time(tempObj.optString(vKey).substring(0, 16));
									} else if (vKey.equals("source")) {

										// Only the producer and model keys of the nested source
										// object are read; other keys are ignored.
										JSONObject test = tempObj.optJSONObject(vKey);
										Iterator<?> va = test.keys();
										while (va.hasNext()) {
											String vaString = (String) va.next();
											if (vaString.equals("producer")) {

												item.setProducer(test.optString(vaString));
											} else if (vaString.equals("model")) {

												item.setModel(test.optString(vaString));
											}
										}

									} else if (vKey.equals("source_type")) {
										item.setSource_type(tempObj.optString(vKey));
									} else if (vKey.equals("is_success")) {
										item.setIs_success(tempObj.optString(vKey));

									} else if (vKey.equals("version_id")) {

										item.setVersion_id(tempObj.optString(vKey));
									} else if (vKey.equals("add_count")) {

										item.setAdd_count(tempObj.optString(vKey));
									} else if (vKey.equals("update_count")) {

										item.setUpdate_count(tempObj.optString(vKey));
									} else if (vKey.equals("delete_count")) {

										item.setDelete_count(tempObj.optString(vKey));
									} else if (vKey.equals("server_add_count")) {

										item.setServer_add_count(tempObj.optString(vKey));
									} else if (vKey.equals("server_update_count")) {

										item.setServer_update_count(tempObj.optString(vKey));
									} else if (vKey.equals("server_delete_count")) {

										item.setServer_delete_count(tempObj.optString(vKey));
									} else if (vKey.equals("after_count")) {

										item.setAfter_count(tempObj.optString(vKey));
									} else if (vKey.equals("device_id")) {

										item.setDevice_id(tempObj.optString(vKey));
									} else if (vKey.equals("restoreable")) {

										item.setRestoreable(tempObj.optString(vKey));
									} else if (vKey.equals("flag")) {
										// A flag of "1" marks the version as not deletable, and
										// any other present value marks it deletable. When the key
										// is absent, setCanDeleted is never called.
										String falg = tempObj.optString(vKey);
										item.setCanDeleted(!TextUtils.equals("1", falg));
									}
								}
								listItem.add(item);
							}
						}
					}
				} else if (info.equals(ERROR)) {
					jsonObject = jsonRoot.getJSONObject(info);
					mResult = jsonObject.getString("message");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mResult = "";
		}
		return mResult;
	}

	/**
	 * JSON errors are logged but do not change the return value, so a malformed result still
	 * reports "success" with whatever groups were added before the failure.
	 */
	public static String parseDetailData(Context context, String json, List<TimeDetailGroup> groups, List<List<TimeDetailChild>> childs) {

		if (json == null) {
			return "";
		}

		String mResult = GET_SUCCESS;

		try {
			JSONObject jsonRoot = new JSONObject(json);
			JSONObject jsonObject = VCardParser.getJSONObject(RESULT, jsonRoot);
			if (jsonObject != null) {
				parseJson(context, jsonObject, groups, childs);
			} else {
				jsonObject = VCardParser.getJSONObject(ERROR, jsonRoot);
				if (jsonObject != null) {
					mResult = VCardParser.getJSONString("message", jsonObject);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mResult;

	}

	/**
	 * Builds one group from a change map. For each key of data, the matching contact JSON is read
	 * from list and parsed into a RawContact, then wrapped in a TimeDetailChild that also keeps
	 * the raw JSON text. childs and groups are appended together, so index i of childs holds the
	 * children of group i.
	 */
	private static void setData(Context context, JSONObject data, JSONObject list, List<TimeDetailGroup> groups, List<List<TimeDetailChild>> childs,
			String type) throws Exception {

		List<TimeDetailChild> companyList = new ArrayList<TimeDetailChild>();

		JSONArray name = data.names();

		for (int i = 0; i < name.length(); i++) {
			String s = null;
			String value = null;
			JSONObject obj = null;
			// The server maps and client maps swap roles. With {"7":"15"}, a server type gives the
			// RawContact id 15 and the child contact_id "7". A client type gives the RawContact id
			// 7 and contact_id "15". In both cases the key "7" is used for the lookup in list.
			if ("server_update_map".equals(type) || "server_add_map".equals(type)) {
				value = name.getString(i);
				s = VCardParser.getJSONString(value, data);
				obj = list.getJSONObject(value);
			} else {
				s = name.getString(i);
				value = VCardParser.getJSONString(s, data);
				obj = list.getJSONObject(s);
			}

			if (obj != null) {
				try {
					RawContact contact = VCardParser.parseJsonContact(context, obj);

					if (null != s) {
						// A non-numeric value makes parseLong throw; the inner catch logs it and
						// skips only that contact.
						contact.setContactId(Long.parseLong(s));
					}

					TimeDetailChild tempC = new TimeDetailChild();
					tempC.setRawContact(contact);
					tempC.setContact_id(value);
					tempC.setJson_string(NBSJSONObjectInstrumentation.toString(obj));
					companyList.add(tempC);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// An empty map or one where every entry failed adds neither a group nor a child list.
		// Types other than the four named ones get a group with no title.
		if (companyList.size() > 0) {
			childs.add(companyList);
			TimeDetailGroup tempG = new TimeDetailGroup();
			tempG.setTimeDetailChilds(companyList);
			if ("server_update_map".equals(type)) {
				tempG.setTitle("网络修改的联系人");
			} else if ("server_add_map".equals(type)) {
				tempG.setTitle("网络新增的联系人");
			} else if ("client_update_map".equals(type)) {
				tempG.setTitle("手机修改的联系人");
			} else if ("client_delete_map".equals(type)) {
				tempG.setTitle("手机删除的联系人");
			}
			groups.add(tempG);
		}
	}

	/**
	 * Groups are produced in a fixed order: server add, server update, server delete, client add,
	 * client update, client delete. The four server-side groups and the client-add group read
	 * contact bodies from server_list, while client update and delete read them from list.
	 */
	public static void parseJson(Context context, JSONObject json, List<TimeDetailGroup> groups, List<List<TimeDetailChild>> childs) throws Exception {

		JSONObject contactsObj = VCardParser.getJSONObject("list", json);
		JSONObject contactsObjNew = VCardParser.getJSONObject("server_list", json);
		JSONArray client_add_map = VCardParser.getJSONArray("client_add_map", json);
		JSONArray server_delete_map = VCardParser.getJSONArray("server_delete_map", json);
		JSONObject server_update_map = VCardParser.getJSONObject("server_update_map", json);
		JSONObject server_add_map = VCardParser.getJSONObject("server_add_map", json);
		JSONObject client_update_map = VCardParser.getJSONObject("client_update_map", json);
		JSONObject client_delete_map = VCardParser.getJSONObject("client_delete_map", json);

		if (server_add_map != null && server_add_map.length() > 0) {
			setData(context, server_add_map, contactsObjNew, groups, childs, "server_add_map");
		}
		if (server_update_map != null && server_update_map.length() > 0) {
			setData(context, server_update_map, contactsObjNew, groups, childs, "server_update_map");
		}

		// server_delete_map is a plain array of ids; each id is looked up in server_list and
		// stored as the child's contact_id without setting a RawContact id.
		if (server_delete_map != null) {
			List<TimeDetailChild> companyList = new ArrayList<TimeDetailChild>();
			for (int i = 0; i < server_delete_map.length(); i++) {
				String s = server_delete_map.getString(i);
				JSONObject obj = contactsObjNew.getJSONObject(s);
				if (obj != null) {
					try {
						RawContact contact = VCardParser.parseJsonContact(context, obj);

						TimeDetailChild tempC = new TimeDetailChild();
						tempC.setRawContact(contact);
						tempC.setContact_id(s);
						tempC.setJson_string(NBSJSONObjectInstrumentation.toString(obj));
						companyList.add(tempC);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (companyList.size() > 0) {
				childs.add(companyList);
				TimeDetailGroup tempG = new TimeDetailGroup();
				tempG.setTimeDetailChilds(companyList);
				tempG.setTitle("网络删除的联系人");
				groups.add(tempG);
			}
		}

		// Same handling as the server deletions, but for ids the phone added, giving the group
		// titled for phone additions.
		if (client_add_map != null) {
			List<TimeDetailChild> companyList = new ArrayList<TimeDetailChild>();
			for (int i = 0; i < client_add_map.length(); i++) {
				String s = client_add_map.getString(i);
				JSONObject obj = contactsObjNew.getJSONObject(s);
				if (obj != null) {
					try {
						RawContact contact = VCardParser.parseJsonContact(context, obj);

						TimeDetailChild tempC = new TimeDetailChild();
						tempC.setRawContact(contact);
						tempC.setContact_id(s);
						tempC.setJson_string(NBSJSONObjectInstrumentation.toString(obj));
						companyList.add(tempC);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (companyList.size() > 0) {
				childs.add(companyList);
				TimeDetailGroup tempG = new TimeDetailGroup();
				tempG.setTimeDetailChilds(companyList);
				tempG.setTitle("手机新增的联系人");
				groups.add(tempG);
			}
		}

		if (client_update_map != null && client_update_map.length() > 0) {
			setData(context, client_update_map, contactsObj, groups, childs, "client_update_map");
		}
		if (client_delete_map != null && client_delete_map.length() > 0) {
			setData(context, client_delete_map, contactsObj, groups, childs, "client_delete_map");
		}

	}

	/**
	 * Produces a flat list, with no groups, from result.contact_list. Each child carries the
	 * parsed contact plus its op_type, create_time and last_modified_time strings. As in
	 * parseDetailData, a JSON failure is only logged and the result stays "success".
	 */
	public static String parseContactsDetailData(Context context, String json, List<TimeDetailChild> childs) {

		if (json == null) {
			return "";
		}

		String mResult = GET_SUCCESS;

		try {
			JSONObject jsonRoot = new JSONObject(json);
			JSONObject jsonObject = null;

			jsonObject = VCardParser.getJSONObject(RESULT, jsonRoot);
			if (jsonObject != null) {
				JSONArray jsonArray = VCardParser.getJSONArray("contact_list", jsonObject);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject obj = jsonArray.getJSONObject(i);

						RawContact contacts = VCardParser.parseJsonContact(context, obj);
						TimeDetailChild tempC = new TimeDetailChild();
						tempC.setRawContact(contacts);
						tempC.setOp_type(VCardParser.getJSONString("op_type", obj));
						tempC.setCreate_time(VCardParser.getJSONString(CREATE_TIME, obj));
						tempC.setLast_modified_time(VCardParser.getJSONString("last_modified_time", obj));
						childs.add(tempC);
					}
				}
				mResult = GET_SUCCESS;
			} else {
				jsonObject = VCardParser.getJSONObject(ERROR, jsonRoot);
				if (jsonObject != null) {
					mResult = VCardParser.getJSONString("message", jsonObject);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mResult;

	}

	/******************** 拉取备份数据 ******************/
	/**
	 * POST拉取备份数据
	 * 
	 * @param version_id
	 * @param contact_id
	 * @param device_id
	 * @param session
	 * @param from
	 * @param version
	 * @return
	 */
	public static String getPostData(String type, String version_id, String contact_id, String device_id, String session, String from, String version,
			String flag) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {

			// Each request gets a fresh id from ApplicationUtils.generateString(4).
			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, type);

			// org.json's put with a null value leaves the key out, so a null session, device id,
			// from or version is simply missing from params.
			params.put(SESSION, session);
			params.put(DEVICE_ID, device_id);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(VERSION, version);

			// Empty or null version_id, contact_id and flag are left out, so one builder serves
			// requests that need any mix of them.
			if (!TextUtils.isEmpty(version_id)) {
				params.put(VERSION_ID, version_id);
			}
			if (!TextUtils.isEmpty(contact_id)) {
				params.put(CONTACT_ID, contact_id);
			}
			if (!TextUtils.isEmpty(flag)) {
				params.put(FLAG, flag);
			}
			// source_type "3" is added only for the two pull methods.
			if (POST_PULL_METHOD.equals(type) || POST_PULL_NEW_METHOD.equals(type)) {
				params.put("source_type", "3");
			}
			jsonRoot.put(PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 是否为无记录时光机
	 * 
	 * @param session
	 * @param from
	 * @param device_id
	 * @param version
	 * @return
	 */
	public static String getIsOldUserOfTimeMachineData(String session, String from, String device_id, String version) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {

			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_QUERY_IS_OLD_USER_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(VERSION, version);
			params.put(DEVICE_ID, device_id);

			jsonRoot.put(PARAMS, params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 老接口查询数据版本
	 */
	@Deprecated
	public static String getPostListData(String offset, String count, String session, String from, String version) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {

			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_list_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(VERSION, version);
			params.put(OFFSET, offset);
			params.put(COUNT, count);
			params.put("include_unable", "1");

			jsonRoot.put(PARAMS, params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 新接口查询数据版本
	 * 
	 * @param session
	 * @param offset
	 * @param count
	 * @return
	 */
	public static String getPostListNData(String offset, String count, String session, String from, String version) {
		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {

			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, TIME_MACHINE_SYNC_LISTN_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(VERSION, version);
			params.put(OFFSET, offset);
			params.put(COUNT, count);
			params.put("include_unable", "1");

			jsonRoot.put(PARAMS, params);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	private static String last;

	/**
	 * Returns "增加N人，" for a non-empty, non-"0" count, so add("3") gives "增加3人，"; update and delete
	 * follow the same shape with their own verbs.
	 */
	public static String add(String add) {
		String info = "";
		if (!TextUtils.isEmpty(add) && !"0".equals(add)) {
			info = "增加" + add + "人，";
			return info;
		} else {
			return "";
		}

	}

	public static String update(String up) {
		String info = "";
		if (!TextUtils.isEmpty(up) && !"0".equals(up)) {
			info = "修改" + up + "人，";
			return info;
		} else {
			return "";
		}
	}

	public static String delete(String del) {
		String info = "";
		if (!TextUtils.isEmpty(del) && !"0".equals(del)) {
			info = "删除" + del + "人，";
			return info;
		} else {
			return "";
		}

	}

	/**
	 * The getters add, update and delete counts go under the "手机" label and the server_* counts
	 * under the "云端" label.
	 */
	public static String changeInfo(TimeItem item) {

		String server_chang = item.getAdd_count();
		String server_up = item.getUpdate_count();
		String server_del = item.getDelete_count();

		String client_chang = item.getServer_add_count();
		String client_up = item.getServer_update_count();
		String client_del = item.getServer_delete_count();

		StringBuffer info = new StringBuffer();

		// Cases: both sides all "0" gives "无变化"; only the first side changed gives "手机" plus its
		// parts; otherwise the cloud part is written, preceded by the phone part and a newline
		// when that side also changed.
		if (isNull(server_chang, server_up, server_del) && isNull(client_chang, client_up, client_del)) {

			info.append("无变化");

		} else if (isNull(client_chang, client_up, client_del)) {

			info.append("手机");
			info.append(add(server_chang));
			info.append(update(server_up));
			info.append(delete(server_del));
		} else {
			if (!isNull(server_chang, server_up, server_del)) {
				info.append("手机");
				info.append(add(server_chang));
				info.append(update(server_up));
				info.append(delete(server_del));

				// Drops the trailing full-width comma before the newline. With add_count "1" and
				// server_delete_count "3", the text becomes "手机增加1人\n云端删除3人" after the final trim
				// below.
				info.delete(info.length() - 1, info.length());
				info.append("\n");

			}

			info.append("云端");
			info.append(add(client_chang));
			info.append(update(client_up));

			info.append(delete(client_del));

		}

		// Every other branch ends with a part carrying a trailing comma, which this removes; "无变化"
		// has none, so it is left intact.
		if (!info.toString().equals("无变化")) {
			info.delete(info.length() - 1, info.length());
		}

		return info.toString();

	}

	/**
	 * 返回同步模式的描述文字，同步失败时返回失败提示
	 * 
	 * @param item
	 */
	public static String getSyncMode(TimeItem item) {

		String syncMode = "未知模式";
		String mode = item.getMode();
		if ("m".equals(mode)) {
			syncMode = "智能同步";
		} else if ("d".equals(mode)) {
			syncMode = "智能同步";
		} else if ("dii".equals(mode)) {
			syncMode = "智能同步";
		} else if ("dio".equals(mode)) {
			syncMode = "智能同步";
		} else if ("di".equals(mode)) {
			syncMode = "智能同步";
		} else if ("b".equals(mode)) {
			syncMode = "还原数据";
		} else if ("i".equals(mode)) {
			syncMode = "覆盖上传";
		} else if ("id".equals(mode)) {
			syncMode = "合并上传";
		} else if ("o".equals(mode)) {
			syncMode = "覆盖下载";
		} else if ("or".equals(mode)) {
			syncMode = "覆盖下载";
		} else if ("od".equals(mode)) {
			syncMode = "合并下载";
		} else if ("wb".equals(mode)) {
			syncMode = "网页备份";
		} else if ("mp".equals(mode)) {
			syncMode = "号簿管家升级备份";
		} else if ("mm".equals(mode)) {
			syncMode = "和通讯录升级备份";
		}
		// A failed sync overrides every mode label, so a failed "b" item reads as a failure, not
		// as a restore.
		if ("0".equals(item.getIs_success())) {
			syncMode = "同步失败";
		}
		return syncMode;
	}

	/*********************** 时光机设置 ********************************/

	/**
	 * 设定是否开启时光机
	 * 
	 * @param session
	 * @param from
	 * @param device_id
	 * @param version
	 * @param flag
	 *            关闭时光机flag是0，开启时光机flag是1
	 * @return
	 */
	public static String getSetTimeMachineSwitchStateData(String session, String from, String device_id, String version, String flag) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_TIME_MACHINE_OPEN_CLOSE_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(VERSION, version);
			params.put(DEVICE_ID, device_id);
			params.put(FLAG, flag);

			jsonRoot.put(PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 查询时光机是否开启
	 * 
	 * @param session
	 * @param from
	 * @param device_id
	 * @param version
	 * @return
	 */
	public static String getQueryTimeMachineSwitchStateData(String session, String from, String device_id, String version) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_TIME_MACHINE_IS_OPEN_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(DEVICE_ID, device_id);
			params.put(VERSION, version);

			jsonRoot.put(PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 清理多余的时光机版本json
	 * 
	 * @param session
	 * @param from
	 * @param device_id
	 * @param version
	 * @return
	 */
	public static String getTimeMachineItemsClean(String session, String from, String device_id, String version) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_TIME_MACHINE_ITEMS_CLEAN_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(DEVICE_ID, device_id);
			params.put(FROM, from);
			params.put(VERSION, version);

			jsonRoot.put(PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

	/**
	 * 删除时光机版本
	 * 
	 * @param session
	 * @param from
	 * @param device_id
	 * @param version
	 * @param version_ids
	 *            需要删除的版本ID的列表
	 * @return
	 */
	public static String getTimeMachineItemsDeleteData(String session, String from, String device_id, String version, String[] version_ids) {

		JSONObject jsonRoot = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			jsonRoot.put(ID, ApplicationUtils.generateString(4));
			jsonRoot.put(JSONRPC, POST_JSONRPC);
			jsonRoot.put(METHOD, POST_TIME_MACHINE_ITEMS_DELETE_METHOD);

			params.put(SESSION, session);
			params.put(CLIENT_ID, ANDROID_ID);
			params.put(FROM, from);
			params.put(DEVICE_ID, device_id);
			params.put(VERSION, version);

			JSONArray version_ids_Json = new JSONArray();

			for (String mVersion_ids : version_ids) {
				version_ids_Json.put(mVersion_ids);

			}
			params.put(VERSION_IDS, version_ids_Json);

			jsonRoot.put(PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return NBSJSONObjectInstrumentation.toString(jsonRoot);
	}

}
