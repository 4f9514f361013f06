/*
 * Stand-in for the contact sync SDK's engine (com.chinamobile.icloud.im.sync), which no registry
 * serves: it backs the device's contacts (ContactAccessor) up to the contact server and restores
 * them from it, replacing or merging (same name) as the sync type says. The contact server can't be
 * had: the stand-in keeps the contacts on the cloud drive's server stand-in, at McsConfig's
 * "addr_cab_http" (else "addr_rif") under /contacts/sync, signed with the sync's session (the
 * account's authorization). After each sync it keeps each contact's version (the relation map),
 * by which the contacts changed since are found.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.chinamobile.icloud.im.sync.data.ContactAccessor;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.huawei.mcs.base.config.McsConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactManager {
    /** The session is refused (expired or unknown). */
    public static final int ERROR_AUTH = -401;
    /** The server can't be reached. */
    public static final int ERROR_NETWORK = -1;

    private static ContactManager instance;

    private final Context context;
    private volatile boolean running;
    private volatile boolean cancel;

    private ContactManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new ContactManager(context.getApplicationContext());
    }

    public static synchronized ContactManager getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether the running sync has been asked to stop. */
    public boolean isCancel() {
        return cancel && running;
    }

    public void cancel() {
        cancel = true;
    }

    /** Runs the sync of the listener's type to its end (on the caller's thread). */
    public void syncContacts(SyncListener listener) {
        Auth auth = listener.getAuth();
        int type = listener.getSyncType();
        running = true;
        cancel = false;
        boolean ok = false;
        try {
            listener.onPreExecuteAuthSession(auth);
            listener.onExecuting(auth, type);
            ContentResolver resolver = context.getContentResolver();
            if (type == SyncListener.BACKUP_REPLACE || type == SyncListener.BACKUP_MERGE) {
                ok = backup(listener, auth, resolver, type == SyncListener.BACKUP_REPLACE);
            } else if (type == SyncListener.RESTORE_REPLACE || type == SyncListener.RESTORE_MERGE) {
                ok = restore(listener, auth, resolver, type == SyncListener.RESTORE_REPLACE);
            }
            if (ok) {
                keepRelationMap(auth, ContactAccessor.listVersions(resolver));
            }
        } catch (Exception e) {
            listener.onThrowException(auth, ERROR_NETWORK, String.valueOf(e));
        } finally {
            running = false;
            listener.onSync(auth, type, ok && !cancel);
        }
    }

    private boolean backup(SyncListener listener, Auth auth, ContentResolver resolver, boolean replace) throws Exception {
        List<RawContact> contacts = ContactAccessor.readContacts(resolver);
        JSONArray array = new JSONArray();
        for (int i = 0; i < contacts.size(); i++) {
            if (cancel) {
                return false;
            }
            array.put(VCardParser.toJson(contacts.get(i)));
            listener.onProgress(auth, i + 1, contacts.size() + 1, listener.getSyncType());
        }
        JSONObject answer = call(auth, new JSONObject().put("op", "backup").put("mode", replace ? "replace" : "merge").put("contacts", array));
        if (answer == null || cancel) {
            return false;
        }
        listener.onProgress(auth, contacts.size() + 1, contacts.size() + 1, listener.getSyncType());
        listener.onResult(auth, answer.optInt("added"), answer.optInt("updated"));
        return true;
    }

    private boolean restore(SyncListener listener, Auth auth, ContentResolver resolver, boolean replace) throws Exception {
        JSONObject answer = call(auth, new JSONObject().put("op", "list").put("offset", 0).put("size", Integer.MAX_VALUE));
        if (answer == null) {
            return false;
        }
        JSONArray array = answer.optJSONArray("contacts");
        List<RawContact> local = ContactAccessor.readContacts(resolver);
        Set<String> cloudNames = new HashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            cloudNames.add(array.getJSONObject(i).optString("name"));
        }
        // Replacing drops every contact of the device; merging only those the cloud has by name.
        int updated = 0;
        for (RawContact contact : local) {
            if (replace || cloudNames.contains(contact.getName())) {
                ContactAccessor.delete(resolver, contact.getContactId());
                updated++;
            }
        }
        int total = array == null ? 0 : array.length();
        for (int i = 0; i < total; i++) {
            if (cancel) {
                return false;
            }
            ContactAccessor.insert(resolver, VCardParser.parseJsonContact(context, array.getJSONObject(i)));
            listener.onProgress(auth, i + 1, total, listener.getSyncType());
        }
        listener.onResult(auth, total - Math.min(updated, total), Math.min(updated, total));
        return true;
    }

    /** The cloud's contacts, or a negative error (ERROR_AUTH, ERROR_NETWORK). */
    public int getContactListcount(Auth auth) {
        try {
            JSONObject answer = call(auth, new JSONObject().put("op", "count"));
            return answer == null ? ERROR_AUTH : answer.optInt("count");
        } catch (Exception e) {
            return ERROR_NETWORK;
        }
    }

    /** A page of the cloud's contacts, as the JSON array of VCardParser's contacts; null if it can't be had. */
    public String getContactList(Auth auth, int offset, int size) {
        try {
            JSONObject answer = call(auth, new JSONObject().put("op", "list").put("offset", offset).put("size", size));
            return answer == null ? null : answer.optJSONArray("contacts").toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The device's contacts added or changed since the last sync of this device. */
    public List<RawContact> getChangedContactsListByMapping(ContentResolver resolver, Auth auth) {
        SharedPreferences map = relationMap(auth);
        List<RawContact> changed = new ArrayList<>();
        Map<Long, Long> versions = ContactAccessor.listVersions(resolver);
        for (RawContact contact : ContactAccessor.readContacts(resolver)) {
            Long version = versions.get(contact.getContactId());
            if (map.getLong(String.valueOf(contact.getContactId()), -1) != (version == null ? -1 : version)) {
                changed.add(contact);
            }
        }
        return changed;
    }

    /** Forgets which contacts were synced (the next sync takes them all as new). */
    public static void clearAutoSyncRelationMap(Context context, String userId) {
        context.getSharedPreferences("contact_sync_relation_" + userId, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private SharedPreferences relationMap(Auth auth) {
        return context.getSharedPreferences("contact_sync_relation_" + McsConfig.get(McsConfig.USER_ACCOUNT), Context.MODE_PRIVATE);
    }

    private void keepRelationMap(Auth auth, Map<Long, Long> versions) {
        SharedPreferences.Editor editor = relationMap(auth).edit().clear();
        for (Map.Entry<Long, Long> version : versions.entrySet()) {
            editor.putLong(String.valueOf(version.getKey()), version.getValue());
        }
        editor.apply();
    }

    /** Sends a request to the contact server; its answer, or null when the session is refused. */
    private static JSONObject call(Auth auth, JSONObject request) throws Exception {
        String base = McsConfig.get(McsConfig.ADDR_CAB_HTTP);
        if (base == null || base.isEmpty()) {
            base = McsConfig.get(McsConfig.ADDR_RIF);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/contacts/sync").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        connection.setRequestProperty("Authorization", auth.getSession());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
