package com.chinamobile.mcloud.sdk.backup.util;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Telephony;

import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSModel;
import com.chinamobile.mcloud.sdk.backup.comm.sms.SMSThreads;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's messages as the SMS backup reads and writes them (Android's SMS provider), and the
 * default SMS app, which alone may write them: this app asks to become it for a restore and gives
 * it back to the app that had it afterwards.
 */
public class SMSUtil {
    private static final String KEY_PREVIOUS_DEFAULT = "sms_previous_default_package";

    private static Context context() {
        return CloudSdkApplication.getInstance().getGlobalContext();
    }

    /** The Redmi Note 4X, whose own permission switch for writing contacts the contact backup asks for. */
    public static boolean isRedmiNote4X() {
        return "Redmi Note 4X".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isDefaultSmsPackage() {
        return context().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context()));
    }

    public static boolean isNotDefaultSmsPackage() {
        return !isDefaultSmsPackage();
    }

    /**
     * Asks the user to make this app the default SMS app (toSelf), remembering the one that is,
     * or to give the default back to the app that had it; the answer comes as the activity's result.
     */
    public static void jumpSelectDefaultSmsPackage(Activity activity, int requestCode, boolean toSelf) {
        String target;
        if (toSelf) {
            String previous = Telephony.Sms.getDefaultSmsPackage(activity);
            if (previous != null && !previous.equals(activity.getPackageName())) {
                SharePreferencesUtil.putString(KEY_PREVIOUS_DEFAULT, previous);
            }
            target = activity.getPackageName();
        } else {
            target = SharePreferencesUtil.getString(KEY_PREVIOUS_DEFAULT, "");
        }
        Intent intent;
        if (toSelf && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = activity.getSystemService(RoleManager.class).createRequestRoleIntent(RoleManager.ROLE_SMS);
        } else {
            intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, target);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The names of the address book by number (loaded by getContactAllForCloud). */
    public static Map<String, String> allContacts;
    /** The phone's messages, kept between packageSMSAndMMS and release. */
    private static Map<String, SMSModel> packaged;

    /** The address book's names by number (without spaces and dashes), kept in allContacts. */
    public static Map<String, String> getContactAllForCloud(Context context) {
        Map<String, String> names = new HashMap<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1}, null, null, null)) {
            Map<Long, String> byContact = new HashMap<>();
            Map<Long, List<String>> numbers = new HashMap<>();
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    byContact.put(id, cursor.getString(2));
                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(1)) && cursor.getString(2) != null) {
                    numbers.computeIfAbsent(id, k -> new ArrayList<>()).add(cursor.getString(2).replace(" ", "").replace("-", ""));
                }
            }
            for (Map.Entry<Long, List<String>> entry : numbers.entrySet()) {
                for (String number : entry.getValue()) {
                    if (byContact.get(entry.getKey()) != null) {
                        names.put(number, byContact.get(entry.getKey()));
                    }
                }
            }
        } catch (RuntimeException e) {
            android.util.Log.w("SMSUtil", "address book not readable: " + e);
        }
        allContacts = names;
        return names;
    }

    /** The phone's messages, newest first. */
    private static List<SMSModel> readMessages(Context context, String selection, String[] args) {
        List<SMSModel> messages = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI,
                new String[]{Telephony.Sms._ID, Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY,
                        Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.READ, Telephony.Sms.LOCKED},
                selection, args, Telephony.Sms.DATE + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                SMSModel sms = new SMSModel();
                sms.setId(cursor.getString(0));
                sms.setThreadId(cursor.getInt(1));
                sms.setAddress(cursor.getString(2));
                sms.setBody(cursor.getString(3));
                sms.setDate(cursor.getLong(4));
                sms.setType(cursor.getInt(5) == Telephony.Sms.MESSAGE_TYPE_SENT ? 2 : 1);
                if (sms.getType() == 2) {
                    sms.setReceidaddress(sms.getAddress());
                }
                sms.setRead(cursor.getInt(6));
                sms.setLocked(cursor.getInt(7));
                messages.add(sms);
            }
        } catch (RuntimeException e) {
            android.util.Log.w("SMSUtil", "messages not readable: " + e);
        }
        return messages;
    }

    /** The phone's messages start (from 0) to end (excluded), newest first. */
    public static List<SMSModel> getAllSMSAndMMS(Context context, int start, int end) {
        List<SMSModel> messages = readMessages(context, null, null);
        return new ArrayList<>(messages.subList(Math.min(start, messages.size()), Math.min(end, messages.size())));
    }

    /** The messages of the phone's conversations. */
    public static List<SMSModel> getMessagesOfThreads(Context context, String[] threadIds) {
        List<SMSModel> messages = new ArrayList<>();
        for (String thread : threadIds) {
            messages.addAll(readMessages(context, Telephony.Sms.THREAD_ID + "=?", new String[]{thread}));
        }
        return messages;
    }

    /** The phone's conversations start (from 0) to end (excluded), the newest first. */
    public static List<SMSThreads> getAllSMSThread(Context context, int start, int end) {
        Map<Integer, SMSThreads> threads = new LinkedHashMap<>();
        for (SMSModel sms : readMessages(context, null, null)) {
            SMSThreads thread = threads.get(sms.getThreadId());
            if (thread == null) {
                thread = new SMSThreads();
                thread.setThreadId(sms.getThreadId());
                thread.setAddress(sms.getAddress());
                thread.setDate(sms.getDate());
                thread.setSnippet(sms.getBody());
                String name = allContacts == null ? null : allContacts.get(sms.getAddress());
                thread.setPersonName(name == null ? sms.getAddress() : name);
                threads.put(sms.getThreadId(), thread);
            }
            thread.setMessageCount(thread.getMessageCount() + 1);
        }
        List<SMSThreads> all = new ArrayList<>(threads.values());
        List<SMSThreads> page = new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(end, all.size())));
        for (SMSThreads thread : page) {
            thread.setNumber(page.size());
        }
        return page;
    }

    /** The phone's messages by their key (SMSModel.key). */
    public static Map<String, SMSModel> getAllSmsAsMap(Context context) {
        Map<String, SMSModel> map = new LinkedHashMap<>();
        for (SMSModel sms : readMessages(context, null, null)) {
            map.put(sms.key(), sms);
        }
        return map;
    }

    /** The phone's messages that are not among the backed-up ones. */
    public static List<SMSModel> getUnUploadSMS(Context context, Map<String, SMSModel> all, Map<String, SMSModel> uploaded) {
        List<SMSModel> left = new ArrayList<>();
        for (Map.Entry<String, SMSModel> entry : all.entrySet()) {
            if (uploaded == null || !uploaded.containsKey(entry.getKey())) {
                left.add(entry.getValue());
            }
        }
        return left;
    }

    /** The phone's messages (type 0: all; else of that Telephony type). */
    public static int getTotalCount(Context context, int type) {
        return type == 0 ? readMessages(context, null, null).size()
                : readMessages(context, Telephony.Sms.TYPE + "=?", new String[]{String.valueOf(type)}).size();
    }

    /** Reads the phone's messages ahead, for the counts the screens show. */
    public static void packageSMSAndMMS(Context context) {
        packaged = getAllSmsAsMap(context);
    }

    /** The phone's messages that the account has not backed up. */
    public static int getUnBackupCount() {
        Context context = context();
        Map<String, SMSModel> all = packaged != null ? packaged : getAllSmsAsMap(context);
        return getUnUploadSMS(context, all, DBUploadedSMSUtil.getUploadedSMSLists(context,
                CloudSdkAccountManager.getUserInfo().getAccount())).size();
    }

    public static void release() {
        packaged = null;
    }

    /** Coolpad phones notify SMS changes on the conversations only. */
    public static boolean isCoolPad() {
        return Build.MANUFACTURER.toLowerCase().contains("coolpad") || Build.BRAND.toLowerCase().contains("coolpad");
    }

    /** Sony phones tell sent and delivered messages by broadcast only. */
    public static boolean isSony() {
        return Build.MANUFACTURER.toLowerCase().contains("sony");
    }
}
