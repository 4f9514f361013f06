package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds;

import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The cloud's contacts (the contact server's JSON) as the screens' ContactEntity. */
public class ContactsJsoner {

    /** The contacts of the JSON array; null when it is no such array. */
    public static List<SysAccountMgr.ContactEntity> json2Contacts(String json, Context context) {
        try {
            JSONArray array = new JSONArray(json);
            List<SysAccountMgr.ContactEntity> contacts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SysAccountMgr.ContactEntity contact = new SysAccountMgr.ContactEntity();
                contact.setContactId(object.optString("contact_id"));
                contact.setDisplayName(object.optString("name", null));
                JSONArray tel = object.optJSONArray("tel");
                for (int j = 0; tel != null && j < tel.length(); j++) {
                    JSONObject item = tel.getJSONObject(j);
                    switch (item.optInt("type")) {
                        case CommonDataKinds.Phone.TYPE_MOBILE:
                            contact.getFriendMobile().add(item.optString("value"));
                            break;
                        case CommonDataKinds.Phone.TYPE_HOME:
                            contact.getHomeTel().add(item.optString("value"));
                            break;
                        case CommonDataKinds.Phone.TYPE_WORK:
                            contact.getworkTel().add(item.optString("value"));
                            break;
                        default:
                            contact.getotherTel().add(item.optString("value"));
                    }
                }
                JSONArray email = object.optJSONArray("email");
                for (int j = 0; email != null && j < email.length(); j++) {
                    JSONObject item = email.getJSONObject(j);
                    switch (item.optInt("type")) {
                        case CommonDataKinds.Email.TYPE_HOME:
                            contact.getHomeMail().add(item.optString("value"));
                            break;
                        case CommonDataKinds.Email.TYPE_WORK:
                            contact.getworkMail().add(item.optString("value"));
                            break;
                        default:
                            contact.getotherMail().add(item.optString("value"));
                    }
                }
                JSONArray org = object.optJSONArray("org");
                for (int j = 0; org != null && j < org.length(); j++) {
                    contact.getOrgPosition().add(org.optString(j));
                }
                contacts.add(contact);
            }
            return contacts;
        } catch (JSONException e) {
            return null;
        }
    }
}
