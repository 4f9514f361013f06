/*
 * Parses a reply holding a JSON array of contacts into a list of PrinofenContactEntity, leaving
 * the result callbacks to subclasses.
 */
package com.prinofen.shareplatform.json.handle;

import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** 好友列表 **/
public abstract class PrinofenFriendsListTaskHandler extends TaskHandler<List<PrinofenContactEntity>> {
	
	private static String TAG = PrinofenFriendsListTaskHandler.class.getSimpleName();
	
	@Override
	public List<PrinofenContactEntity> parseResult(InputStream result) {
		// Stays null on any read or parse error, and Gson also yields null when the text is empty.
		List<PrinofenContactEntity> contactLists = null;
		try {
			String xmlStr = Utils.stream2String(result);
			// 直接用Gson
			Gson gson = new Gson();
			// Trimming drops surrounding whitespace, and the TypeToken keeps the element type so
			// Gson builds PrinofenContactEntity items.
			contactLists = gson.fromJson(xmlStr.trim(), new TypeToken<List<PrinofenContactEntity>>() {}.getType());
		} catch (IOException e) {
			// Both catch blocks only print the stack trace and neither rethrows, so callers see
			// just a null list.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contactLists;
	}
}
