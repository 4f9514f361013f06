/*
 * Keeps values in two hash maps, one keyed by the key's phone number and one by its uid; put and
 * remove use every part of the key that is present.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人容器，按电话号码或uid存取
 */
public class RFContactContainer<K extends RFUriInfo, V> {
	
	private Map<Integer, V>	idMap		= new HashMap<Integer, V>();
	private Map<String, V>	telMap		= new HashMap<String, V>();
	
	/**构造方法*/
	public RFContactContainer(){}
	
	/**get*/
	public V get(K key) {
		V value = null;
		String tel = key.getTel();
		int uid = key.getUid();
		// With tel "a" and uid 5 only telMap is searched, even on a miss; an empty tel with uid 5
		// uses idMap, and an empty tel with a uid of 0 or less returns null.
		if (!TextUtils.isEmpty(tel)) {
			value = telMap.get(tel);
		}
		else if (uid > 0) {
			value = idMap.get(uid);
		}
		return value;
	}
	
	/**remove*/
	public V remove(K key) {
		V value = null;
		String tel = key.getTel();
		int uid = key.getUid();
		if (!TextUtils.isEmpty(tel)) {
			value = telMap.remove(tel);
		}
		if (uid > 0) {
			// When both parts are present, the idMap result replaces the telMap one as the return
			// value.
			value = idMap.remove(uid);
		}
		return value;
	}
	
	/**put*/
	public V put(K key, V value) {
		String tel = key.getTel();
		int uid = key.getUid();
		if (!TextUtils.isEmpty(tel)) {
			telMap.put(tel, value);
		}
		if (uid > 0) {
			idMap.put(uid, value);
		}
		return value;
	}
	
	/**clear*/
	public void clear() {
		telMap.clear();
		idMap.clear();
	}
	
}
