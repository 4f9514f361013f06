/*
 * Builds the JSON request string for a user registration from the values passed to the constructor
 * plus the profile held in a UserInfo. getMessageStr nests the data in maps: body sits inside
 * root, and the body holds the UserInfo profile and a one-element extension list. Gson then
 * serializes the whole tree. The constructor has to run first, since it fills the KeySchema with
 * the device ID that goes into that extension list.
 */
package com.cylalix.bean;

import com.google.gson.Gson;
import com.cylalix.bean.resp.KeySchema;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRegister {

	/**
	 * Holds the last string built by getMessageStr. Each call overwrites it, and it stays empty
	 * until the first call.
	 */
	private String messageStr = "";

	private String mobnum;
	private String mail;
	private String username;
	private String passwd;
	private String regchannel;
	private String validnum;
	private String portalversion = "";
	private String citycode = "";
	private int versioncode;
	private String deviceid;

	/**
	 * Created with the object, then filled in the constructor with the key deviceID and the device
	 * ID passed in.
	 */
	private KeySchema keySchema = new KeySchema();

	private UserInfo userinfo;

	public UserRegister(String mobnum, String mail, UserInfo userinfo,
			String username, String passwd, String regchannel,
			String validnum, String portalversion, String citycode,
			int versioncode, String deviceid) {
		this.mobnum = mobnum;
		this.mail = mail;
		this.userinfo = userinfo;
		this.username = username;
		this.passwd = passwd;
		this.regchannel = regchannel;
		this.validnum = validnum;
		this.portalversion = portalversion;
		this.citycode = citycode;
		this.versioncode = versioncode;
		this.deviceid = deviceid;
		keySchema.setKey("deviceID");
		keySchema.setValue(deviceid);
	}

	/**
	 * 格式化发送前的字符串
	 */
	public String getMessageStr() {
		// The result nests as root → {body, timestamp, msgname="userregisterreq"}. Body holds the
		// registration fields plus userinfo, and userinfo holds the profile fields plus
		// extensioninfos, a list with one map whose param entry is the KeySchema.
		Map map4 = new HashMap();
		map4.put("param", keySchema);
		List li = new ArrayList();
		li.add(map4);
		Map map3 = new HashMap();
		map3.put("extensioninfos", li);
		// userinfo is read without a null check, so it must be non-null or this call throws
		// NullPointerException.
		map3.put("passportid", userinfo.getPassPortID());
		map3.put("mobnum", userinfo.getMobnum());
		map3.put("mail", userinfo.getMail());
		map3.put("username", userinfo.getUsername());
		map3.put("userclass", userinfo.getUserclass());
		map3.put("userstatus", userinfo.getUserstatus());
		map3.put("eccode", userinfo.getEcCode());
		map3.put("areacode", userinfo.getAreacode());
		map3.put("name", userinfo.getName());
		map3.put("phone", userinfo.getMobnum());
		map3.put("sex", userinfo.getSex());
		map3.put("birthday", userinfo.getBirthday());
		map3.put("address", userinfo.getAddress());
		map3.put("postcode", userinfo.getPostcode());
		map3.put("interests", userinfo.getInterests());
		map3.put("profession", userinfo.getProfession());
		map3.put("idcard", userinfo.getIdcard());
		map3.put("married", userinfo.getMarried());
		map3.put("havechildren", userinfo.getHavechildren());
		map3.put("salary", userinfo.getSalary());
		map3.put("school", userinfo.getSchool());
		map3.put("nationality", userinfo.getNationality());
		map3.put("folk", userinfo.getFolk());
		map3.put("polity", userinfo.getPolity());
		map3.put("faith", userinfo.getFaith());

		Map map1 = new HashMap();
		map1.put("userinfo", map3);
		map1.put("mobnum", mobnum);
		map1.put("mail", mail);
		map1.put("username", username);
		map1.put("passwd", passwd);
		map1.put("regchannel", regchannel);
		map1.put("validnum", validnum);
		map1.put("portalversion", portalversion);
		map1.put("username", username);
		map1.put("citycode", citycode);
		map1.put("clienttype", "1");
		// versioncode is put as an int, so Gson writes it as a JSON number, while clienttype above
		// is the string "1".
		map1.put("clientversion", versioncode);
		Map map0 = new HashMap();
		map0.put("body", map1);
		map0.put("timestamp", AppUtil.getTimestamp());
		map0.put("msgname", "userregisterreq");
		Map map = new HashMap();
		map.put("root", map0);
		// Plain HashMaps are used, so the key order in the output JSON does not follow the order
		// of the put calls.
		messageStr = new Gson().toJson(map);

		return messageStr;
	}
}
