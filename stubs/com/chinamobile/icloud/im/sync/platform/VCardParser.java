/*
 * Stand-in for the contact sync SDK's parser (see ContactManager): contacts to and from the JSON
 * that the contact server keeps ({"contact_id", "name", "tel": [{"type", "value"}], "email": [...],
 * "org": [...]}), and the JSON helpers that the contacts' history reads its answers with.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;

import com.chinamobile.icloud.im.sync.model.RawContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VCardParser {
    private VCardParser() {
    }

    /** The text under the key, or null. */
    public static String getJSONString(String key, JSONObject object) {
        return object == null || object.isNull(key) ? null : object.optString(key, null);
    }

    public static JSONObject getJSONObject(String key, JSONObject object) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        return object == null ? null : object.optJSONArray(key);
    }

    public static RawContact parseJsonContact(Context context, JSONObject object) {
        RawContact contact = new RawContact();
        contact.setName(object.optString("name", null));
        String id = object.optString("contact_id", "");
        if (id.matches("\\d+")) {
            contact.setContactId(Long.parseLong(id));
        }
        readTyped(object.optJSONArray("tel"), contact.getPhones());
        readTyped(object.optJSONArray("email"), contact.getEmails());
        JSONArray org = object.optJSONArray("org");
        for (int i = 0; org != null && i < org.length(); i++) {
            contact.getOrganizations().add(org.optString(i));
        }
        return contact;
    }

    private static void readTyped(JSONArray array, java.util.List<String[]> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                into.add(new String[]{String.valueOf(item.optInt("type")), item.optString("value")});
            }
        }
    }

    public static JSONObject toJson(RawContact contact) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("name", contact.getName());
        object.put("tel", typed(contact.getPhones()));
        object.put("email", typed(contact.getEmails()));
        object.put("org", new JSONArray(contact.getOrganizations()));
        return object;
    }

    private static JSONArray typed(java.util.List<String[]> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] item : items) {
            array.put(new JSONObject().put("type", Integer.parseInt(item[0])).put("value", item[1]));
        }
        return array;
    }
}
