/*
 * Keeps an in-memory copy of the device's phone-number contacts and contact groups, read through
 * the Android contacts provider. init loads groups first, then phone rows (queryContactsSince on
 * API 19 and up, queryContactsFromPhone below that), and builds a contact list plus maps keyed by
 * raw contact id and by normalized phone number. loadContactDetails then fills pinyin index keys,
 * attaches group members, sorts the list, registers a change observer and posts EventBus events.
 * Update passes reuse the same loaders: changed entries are replaced, and deleted ones are dropped
 * either through the deleted-contacts table and a stored timestamp or by checking each raw
 * contact's DELETED flag. Loaders synchronize on the helper, while edits to the shared list also
 * lock on addressList itself.
 */
package com.obvalin.rongfly.core.modules.contact.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.LogTool;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.event.EBAddressBook;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFAddressBookGroupInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFRawContactIdBean;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.utils.PrinofenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 负责通讯录的读取、删除与查询工作
 */
public class AddressBookHelper {
    private final static String TAG = "RF_Address";
    /**
     * Singleton, set once by createInstance; getInstance asserts that it exists.
     */
    private static AddressBookHelper instance = null;
    Context context;
    /**
     * Live list handed out by getmAddressList with no copy; every edit here happens while holding
     * this list's monitor, so outside readers that iterate it should lock on the same object.
     */
    private volatile List<RFContactInfo> addressList = new ArrayList();
    /**
     * Keys are raw contact ids in decimal string form, as produced by String.valueOf(long) in the
     * loaders; one merged contact can sit under several keys when its phone rows come from
     * different raw contacts.
     */
    private volatile HashMap<String, RFContactInfo> addressMap = new HashMap<String, RFContactInfo>();
    /**
     * Replaced as a whole by loadContactGroups rather than edited in place.
     */
    private volatile List<RFAddressBookGroupInfo> groupList = new ArrayList<RFAddressBookGroupInfo>();
    /**
     * Group id string to group, used to attach members in loadContactDetailsAndGroups.
     */
    private volatile HashMap<String, RFAddressBookGroupInfo> groupMap = new HashMap<String, RFAddressBookGroupInfo>();
    /**
     * Maps the number returned by VerifyUtil.checkPhone to a raw contact id string; a later row
     * with the same number overwrites the earlier entry, and only clear() removes entries.
     */
    private HashMap<String, String> phoneToRawIdMap = new HashMap<String, String>();
    /**
     * Raw contact ids seen by the loaders in this session; the below-API-19 update path checks
     * each one for deletion, and loadDifferenceList compares them with the stored beans.
     */
    List<RFRawContactIdBean> pendingRawContacts = new ArrayList<RFRawContactIdBean>();
    /**
     * Raw contact ids persisted earlier, loaded from RFContactMgr in init.
     */
    private List<RFRawContactIdBean> rawContactBeans = new ArrayList<RFRawContactIdBean>();
    /**
     * Index of rawContactBeans by raw contact id, filled in init.
     */
    private Map<String, RFRawContactIdBean> rawContactIdMap = new HashMap<String, RFRawContactIdBean>();
    /**
     * Highest contact last-updated timestamp seen so far; queryContactsSince only asks for newer
     * rows, so 0 means a full load.
     */
    private long lastContactTimestamp = 0;
    private SharedPreferences preferences;
    /**
     * Persisted under "update_time"; the lower bound of the deleted-contacts query built by
     * buildDeletedSelection.
     */
    private long lastUpdateTime;
    /**
     * Becomes true once a phone query cursor has been walked; until then getAddressBookInfo falls
     * back to asking the provider directly.
     */
    private boolean localLoaded = false;
    private RFContactInfo.SortComparator sortComparator = null;
    RFContactMgr contactMgr;

    /**
     * Used only by queryContactsSince; the same columns as projection plus the contact's
     * last-updated timestamp, which that method tracks.
     */
    private static final String[] timestampProjection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.STARRED, ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP,};

    /**
     * Used by queryContactsFromPhone, the below-API-19 full load.
     */
    private static final String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.STARRED};

    /**
     * Minimal columns for searchLocalContact, which fills only names, ids and the lookup key.
     */
    private static final String[] basicProjection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY};

    /**
     * Registered on the phone content URI at the end of loadContactDetailsAndGroups.
     */
    ContentObserver contactObserver = new ContactChangeObserver(this);

    /**
     * Instances come only from createInstance.
     */
    private AddressBookHelper() {
    }

    /**
     * Selects deleted-contact rows whose deletion time is later than lastUpdateTime; the long is
     * appended directly, so a value of 1500 becomes the clause "<deleted timestamp column> >
     * 1500".
     */
    private String buildDeletedSelection() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP).append(" > ").append(lastUpdateTime);
        return stringBuilder.toString();
    }

    /**
     * Must run after createInstance and before any lookup. The stored update time is read before
     * any contact query because queryContactsSince and searchDeletedContacts depend on it, and
     * groups load before contacts because member assignment resolves group ids through groupMap;
     * loaded the other way round, no group would gain members.
     */
    public void init(Context context) {
        this.context = context;
        sortComparator = new RFContactInfo.SortComparator();
        LogObvalin.d(TAG, "load addressbook in main thread start");
        contactMgr = RFContactMgr.getInstance();
        preferences = this.context.getSharedPreferences("addressbook_time", Context.MODE_PRIVATE);
        lastUpdateTime = preferences.getLong("update_time", 0);
        // Raw ids saved earlier, indexed below and later compared against this session's ids in
        // loadDifferenceList.
        rawContactBeans = contactMgr.loadRawContactIdFromDB();
        for (RFRawContactIdBean t : rawContactBeans) {
            rawContactIdMap.put(t.getRawContactId(), t);
        }
        // The timer starts here, so each consume value logged below is cumulative from this point
        // rather than a per-step time.
        long stime = System.currentTimeMillis();
        LogObvalin.d(TAG, "init addressbook util," +
                "consume = " + (System.currentTimeMillis() - stime));
        LogObvalin.d(TAG, "load addressbook group in main thread start");
        loadContactGroups();
        LogObvalin.d(TAG, "load addressbook group in main thread end," +
                "consume = " + (System.currentTimeMillis() - stime));
        LogObvalin.d(TAG, "load addressbook list in main thread start");
        // API 19 and up take the timestamp-based path with deleted-contact tracking; older
        // versions re-read every phone row.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            loadContactData(false);
        } else {
            loadContactDataBelowApi19(false);
        }
        LogObvalin.d(TAG, "load addressbook list in main thread end," +
                "consume = " + (System.currentTimeMillis() - stime));
        LogObvalin.d(TAG, "asyn load addressbook delete info  start");
        loadDifferenceList();
        LogObvalin.d(TAG, "asyn load addressbook delete info end," +
                "consume = " + (System.currentTimeMillis() - stime));
    }

    /**
     * Asserts that it is called only once; the parameter is not kept, and the context arrives
     * later through init.
     */
    public static void createInstance(Context appContext) {
        RFAssert.rfAssert(instance == null);
        instance = new AddressBookHelper();
    }

    /**
     * 获取实例
     */
    public static AddressBookHelper getInstance() {
        RFAssert.rfAssert(instance != null);
        return instance;
    }

    /**
     * Empties every cache but keeps lastContactTimestamp, lastUpdateTime and the observer
     * registration, so a later queryContactsSince still asks only for rows newer than the kept
     * timestamp.
     */
    public void clear() {
        addressMap.clear();
        addressList.clear();
        groupList.clear();
        groupMap.clear();
        phoneToRawIdMap.clear();
        pendingRawContacts.clear();
        rawContactBeans.clear();
        rawContactIdMap.clear();
    }

    /**
     * Returns the live list itself, which the loaders mutate under its own monitor.
     */
    public List<RFContactInfo> getmAddressList() {
        return addressList;
    }

    /**
     * The argument is matched against raw-contact-id keys, since those are the keys addressMap
     * holds.
     */
    public RFContactInfo getAddressInfo(String contactId) {
        return addressMap.get(contactId);
    }

    public boolean isAddressBookContact(String contactId) {
        return addressMap.containsKey(contactId);
    }

    /**
     * Removes only the map entry; the contact stays in addressList and in phoneToRawIdMap.
     */
    public RFContactInfo deleteAddressBookInfo(String contactId) {
        return addressMap.remove(contactId);
    }

    public List<RFAddressBookGroupInfo> getAddressGroupList() {
        return groupList;
    }

    /**
     * The number must match the normalized form that VerifyUtil.checkPhone produced during
     * loading, since phoneToRawIdMap is an exact-key lookup. Once localLoaded is true, a miss
     * returns null without querying the provider.
     */
    public RFContactInfo getAddressBookInfo(String phoneNumber) {
        // 这里的参数传入的是手机号码，需要根据手机号码的索引表即HashMap<手机号,contactId>,取出对应的contactId, 再根据contactId去取出contactInfo
        String contactId = getRawContactIdByPhone(phoneNumber);
        if (contactId != null) {
            return addressMap.get(contactId);
        } else {
            // 如果地址簿还没有加载好，则先从本地去查询
            if (!localLoaded) {
                return searchLocalContact(phoneNumber);
            }
        }
        return null;
    }

    /**
     * Queries phone rows whose NUMBER equals the argument exactly, takes the first by sort key,
     * and builds a bare RFContactInfo with no phones, pinyin or index key. It is not added to any
     * cache, and it returns null when nothing matches or the query throws.
     */
    private RFContactInfo searchLocalContact(String phoneNumber) {
        Cursor cursor = null;
        RFContactInfo contactInfo = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Passing the number as a selection argument rather than concatenating it keeps any
            // characters it contains out of the SQL text.
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, basicProjection, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? ", new String[]{phoneNumber}, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                contactInfo = new RFContactInfo();
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY));
                String lookUp = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                Long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                contactInfo.setDisplayName(displayName);
                contactInfo.setContactId(contactId);
                contactInfo.setRawContactId(rawContactId);
                contactInfo.setLookUpKey(lookUp);
                LogObvalin.d(TAG, "search from loacal info:" + contactInfo);
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "searchFromLocal Exception :", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactInfo;
    }

    public RFAddressBookGroupInfo getGroupInfo(String id) {
        return groupMap.get(id);
    }

    /**
     * Synchronized on the helper, so an update pass cannot overlap the initial load. The order
     * matters: fresh rows are queried, old copies are evicted or new ids queued, deletions are
     * applied, new entries are merged, and then the whole list is re-indexed and sorted.
     */
    synchronized void loadContactData(boolean isUpdate) {
        LogObvalin.d(TAG, "loadContactData begin");
        long stime = System.currentTimeMillis();
        Object[] abs = queryContactsSince(lastContactTimestamp);
        LogObvalin.d(TAG, "loadContactData 1");
        // A null result means the query threw; the caches are then left untouched and no events
        // are posted.
        if (abs != null) {
            List<RFContactInfo> addressList = (List<RFContactInfo>) abs[0];
            HashMap<String, RFContactInfo> tmpAddressMap = (HashMap<String, RFContactInfo>) abs[1];
            synchronized (this.addressList) {
                // On update, a returned contact already cached under its raw id is evicted from
                // both map and list, so the fresh object added below replaces it instead of
                // duplicating it. Contacts not yet cached are queued without a lookup key.
                if (isUpdate) {

                    for (RFContactInfo info : addressList) {
                        if (this.addressMap.containsKey(String.valueOf(info.getRawContactId()))) {
                            RFContactInfo oldInfo = this.addressMap.remove(String.valueOf(info.getRawContactId()));
                            this.addressList.remove(oldInfo);
                        } else {
                            RFRawContactIdBean rawContactIdBean = new RFRawContactIdBean();
                            rawContactIdBean.setRawContactId(String.valueOf(info.getRawContactId()));
                            pendingRawContacts.add(rawContactIdBean);
                        }
                    }
                } else {
                    // On a full load every contact is queued with its raw id and lookup key.
                    for (RFContactInfo info : addressList) {
                        RFRawContactIdBean rawContactIdBean = new RFRawContactIdBean();
                        rawContactIdBean.setRawContactId(String.valueOf(info.getRawContactId()));
                        rawContactIdBean.setLookUpKey(info.getLookUpKey());
                        pendingRawContacts.add(rawContactIdBean);
                    }
                }
            }
            LogObvalin.d(TAG, "loadContactData 2" + " consume=" + (System.currentTimeMillis() - stime));
            if (isUpdate) {
                // Deletions are applied to the current list before the fresh entries are merged.
                searchDeletedContacts();

            }
            LogObvalin.d(TAG, "loadContactData 3" + " consume=" + (System.currentTimeMillis() - stime));
            // Started once pendingRawContacts holds this pass's ids.
            AddressBookSyncThread addressBookSyncThread = new AddressBookSyncThread(this);
            addressBookSyncThread.start();
            LogObvalin.d(TAG, "loadContactData 4" + " consume=" + (System.currentTimeMillis() - stime));
            synchronized (this.addressList) {
                // Only the list merge holds the list lock; the map merge below does not.
                this.addressList.addAll(addressList);
            }
            LogObvalin.d(TAG, "loadContactData 5" + " consume=" + (System.currentTimeMillis() - stime));
            LogObvalin.d(TAG, "loadContactData 6" + " consume=" + (System.currentTimeMillis() - stime));
            this.addressMap.putAll(tmpAddressMap);
            LogObvalin.d(TAG, "loadContactData 7" + " consume=" + (System.currentTimeMillis() - stime));
            // Recomputes pinyin and index keys for the whole list, not just the new entries, and
            // re-sorts it.
            loadContactDetails();
            LogObvalin.d(TAG, "loadContactData end");
        }
    }

    /**
     * Always re-reads every phone row, because queryContactsFromPhone has no timestamp filter, so
     * on update each cached contact is evicted and re-added.
     */
    synchronized void loadContactDataBelowApi19(boolean isUpdate) {
        LogObvalin.d(TAG, "loadContactData begin");
        long stime = System.currentTimeMillis();
        Object[] abs = queryContactsFromPhone();
        LogObvalin.d(TAG, "loadContactData 1");
        if (abs != null) {
            List<RFContactInfo> addressList = (List<RFContactInfo>) abs[0];
            HashMap<String, RFContactInfo> tmpAddressMap = (HashMap<String, RFContactInfo>) abs[1];
            // The same replace-or-queue rule as the API 19+ path applies here. Only the removal
            // from the live list holds the addressList lock.
            if (isUpdate) {
                for (RFContactInfo info : addressList) {
                    if (this.addressMap.containsKey(String.valueOf(info.getRawContactId()))) {
                        RFContactInfo oldInfo = this.addressMap.remove(String.valueOf(info.getRawContactId()));
                        synchronized (this.addressList) {
                            this.addressList.remove(oldInfo);
                        }
                    } else {
                        RFRawContactIdBean rawContactIdBean = new RFRawContactIdBean();
                        rawContactIdBean.setRawContactId(String.valueOf(info.getRawContactId()));
                        rawContactIdBean.setLookUpKey(info.getLookUpKey());
                        pendingRawContacts.add(rawContactIdBean);
                    }
                }
            } else {
                for (RFContactInfo info : addressList) {
                    RFRawContactIdBean rawContactIdBean = new RFRawContactIdBean();
                    rawContactIdBean.setRawContactId(String.valueOf(info.getRawContactId()));
                    rawContactIdBean.setLookUpKey(info.getLookUpKey());
                    pendingRawContacts.add(rawContactIdBean);
                }
            }
            LogObvalin.d(TAG, "loadContactData 2" + " consume=" + (System.currentTimeMillis() - stime));
            if (isUpdate) {
                // Checks every queued raw id for deletion one by one, because this path does not
                // use the deleted-contacts table.
                searchDeletedRawContacts();
            }
            AddressBookBackgroundThread backgroundThread = new AddressBookBackgroundThread(this);
            backgroundThread.start();
            synchronized (this.addressList) {
                this.addressList.addAll(addressList);
            }

            this.addressMap.putAll(tmpAddressMap);
            LogObvalin.d(TAG, "loadContactData 3");
            loadContactDetails();
            LogObvalin.d(TAG, "loadContactData end");
        }
    }


    /**
     * Walks every phone row in sort-key order and merges rows that share a LOOKUP_KEY into one
     * RFContactInfo. It returns the new list and a raw-id map, or null if anything throws. For
     * example, two rows with one lookup key and numbers A and B give one contact with uid "A,B",
     * two phones, and index entries for both numbers.
     */
    private Object[] queryContactsFromPhone() {
        Cursor cursor = null;
        try {
            LogObvalin.d(TAG, "开始查询");
            long stime = System.currentTimeMillis();
            ContentResolver contentResolver = context.getContentResolver();
            List<RFContactInfo> addressList = new ArrayList<RFContactInfo>();
            HashMap<String, RFContactInfo> aMap = new HashMap<String, RFContactInfo>();
            HashMap<String, RFContactInfo> tmpAddressMap = new HashMap<String, RFContactInfo>();
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                LogObvalin.d(TAG, "通讯录查询条数:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY));
                    String lookUp = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                    Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    String verifyNumber = VerifyUtil.checkPhone(number);
                    int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    Long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    Integer isSart = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED));
                    // Rows with an empty number, or whose normalized number is not all digits, are
                    // skipped; any cached contact under that raw id is evicted, so it disappears
                    // on reload.
                    if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(verifyNumber)) {
                        if (this.addressMap.containsKey(String.valueOf(rawContactId))) {
                            RFContactInfo info = this.addressMap.remove(String.valueOf(rawContactId));
                            synchronized (this.addressList) {
                                this.addressList.remove(info);
                            }
                        }
                        continue;
                    }
                    if (!aMap.containsKey(lookUp)) {
                        RFContactInfo contactInfo = new RFContactInfo();
                        contactInfo.setDisplayName(displayName);
                        contactInfo.setContactId(contactId);
                        // The photo URI is set only when the row has one.
                        if (photoUrl != null) {
                            contactInfo.setPhotoUri(photoUrl);
                        }
                        String firstCharacter = null;

                        // When the contact has no name, the normalized number is used as its name,
                        // and the first character comes from whichever was chosen.
                        if (!TextUtils.isEmpty(displayName)) {
                            contactInfo.setDisplayName(displayName);
                            firstCharacter = displayName.substring(0, 1);
                        } else {
                            contactInfo.setDisplayName(verifyNumber);
                            firstCharacter = verifyNumber.substring(0, 1);
                        }
                        contactInfo.setRawContactId(rawContactId);
                        // Placeholder "#" values, replaced by fillPinyinIndex in
                        // loadContactDetailsAndGroups.
                        contactInfo.setIndexKey("#");
                        contactInfo.setPinyin("#");
                        contactInfo.setPhone(verifyNumber);
                        contactInfo.setUid(number);
                        contactInfo.setStarred(isSart);
                        contactInfo.setLookUpKey(lookUp);
                        contactInfo.setFirstCharacter(firstCharacter);
                        // The phone entry carries a URI with "+86" in front of the normalized
                        // number, while the RFContactMgr index below uses "tel:" with the bare
                        // number.
                        contactInfo.addPhone(id, verifyNumber, "", type, "tel:+86" + verifyNumber);
                        addressList.add(contactInfo);
                        // Keyed by raw id for addressMap; aMap below is keyed by lookup key and is
                        // used only to merge rows within this query.
                        tmpAddressMap.put(String.valueOf(rawContactId), contactInfo);
                        aMap.put(lookUp, contactInfo);
                        phoneToRawIdMap.put(verifyNumber, String.valueOf(rawContactId));
                        contactMgr.setContactInfo(RFUriInfo.parse("tel:" + verifyNumber), contactInfo);
                    } else {
                        RFContactInfo contactInfo = aMap.get(lookUp);
                        // The uid collects the raw numbers, not the normalized ones, joined by
                        // commas in row order.
                        contactInfo.setUid(new StringBuffer(contactInfo.getUid()).append("," + number).toString());
                        contactInfo.addPhone(id, verifyNumber, "", type, "tel:+86" + verifyNumber);
                        // A merged row may carry a different raw id, which then also points at the
                        // shared contact.
                        tmpAddressMap.put(String.valueOf(rawContactId), contactInfo);
                        phoneToRawIdMap.put(verifyNumber, String.valueOf(rawContactId));
                        contactMgr.setContactInfo(RFUriInfo.parse("tel:" + verifyNumber), contactInfo);
                    }
                }
                // Set only when a cursor was returned.
                localLoaded = true;
                LogObvalin.d(TAG, "查询用时 = " + (System.currentTimeMillis() - stime));
                cursor.close();
            }
            return new Object[]{addressList, tmpAddressMap};

        } catch (Exception e) {
            LogObvalin.e(TAG, "读取通讯录 ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;

    }

    /**
     * On a failed query, queryContactGroups returns null and the previous group list and map stay
     * in place.
     */
    final synchronized void loadContactGroups() {
        LogObvalin.d(TAG, "loadContactGroupData");
        Object[] agbs = queryContactGroups();
        if (agbs != null) {
            @SuppressWarnings("unchecked")
            List<RFAddressBookGroupInfo> resultGroupList = (List<RFAddressBookGroupInfo>) agbs[0];
            @SuppressWarnings("unchecked")
            HashMap<String, RFAddressBookGroupInfo> tmpGroupMap = (HashMap<String, RFAddressBookGroupInfo>) agbs[1];
            groupList = resultGroupList;
            groupMap = tmpGroupMap;
        }
    }

    /**
     * Reads the id and title of every group not flagged deleted. The integer id becomes the string
     * key used by groupMap. It returns null on any exception.
     */
    private Object[] queryContactGroups() {
        LogObvalin.d(TAG, "开始查询分组信息");
        List<RFAddressBookGroupInfo> resultGroupList = null;
        HashMap<String, RFAddressBookGroupInfo> tmpGroupMap = null;
        Cursor cursor = null;
        try {
            long stime = System.currentTimeMillis();
            ContentResolver contentResolver = context.getContentResolver();
            resultGroupList = new ArrayList<RFAddressBookGroupInfo>();
            tmpGroupMap = new HashMap<String, RFAddressBookGroupInfo>();
            cursor = contentResolver.query(ContactsContract.Groups.CONTENT_URI, new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE}, ContactsContract.Groups.DELETED + " = 0",
                    null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RFAddressBookGroupInfo contactGroupInfo = new RFAddressBookGroupInfo();

                    int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Groups._ID));

                    String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));

                    contactGroupInfo.setGroupId(String.valueOf(id));

                    contactGroupInfo.setGroupName(title);

                    resultGroupList.add(contactGroupInfo);
                    tmpGroupMap.put(String.valueOf(id), contactGroupInfo);
                }
                LogObvalin.d(TAG, "查询分组信息用时 = " + (System.currentTimeMillis() - stime));
            }
            return new Object[]{resultGroupList, tmpGroupMap};
        } catch (Exception e) {
            LogObvalin.d(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Exceptions are logged and swallowed; if one occurs before the observer is registered, the
     * observer stays unregistered for this pass and neither event is posted.
     */
    private synchronized void loadContactDetails() {
        LogTool.logThreadInfo(TAG, "doInBackground");
        try {
            loadContactDetailsAndGroups();
        } catch (Exception e) {
            LogObvalin.e(TAG, "loadContactDetailInfo Exception : ", e);
        }
    }

    /**
     * Runs over the merged list while holding its monitor, so readers that lock on the list see it
     * only after indexing, group membership and sorting are complete.
     */
    private void loadContactDetailsAndGroups() {
        long stime = System.currentTimeMillis();
        LogObvalin.d(TAG, "loadcontactInfo");
        ContentResolver resolver = context.getContentResolver();
        synchronized (addressList) {

            for (int i = 0; i < addressList.size(); i++) {
                RFContactInfo contactInfo = addressList.get(i);
                fillPinyinIndex(contactInfo);
            }

            // Reads every group-membership data row in the provider; the column positions 1 and 2
            // used below follow this projection's order (raw contact id, then group row id).
            Cursor groupCursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID,
                            ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID}, ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, null);
            if (groupCursor != null) {
                while (groupCursor.moveToNext()) {
                    String rawId = String.valueOf(groupCursor.getLong(1));
                    String groupId = groupCursor.getString(2);
                    // Rows whose raw contact is not cached, such as contacts without a usable
                    // number, are ignored, and so are rows whose group is missing from groupMap.
                    RFContactInfo contactInfo = addressMap.get(rawId);
                    if (contactInfo != null) {
                        RFAddressBookGroupInfo rfAddressBookGroupInfo = groupMap.get(groupId);
                        if (rfAddressBookGroupInfo != null) {
                            rfAddressBookGroupInfo.addMember(contactInfo);
                        }
                    }
                }
            }
            if (groupCursor != null) {
                groupCursor.close();
            }
            if (addressList.size() > 0) {
                // Sorting happens only after every entry has its pinyin and index key.
                PrinofenUtils.sortList(addressList, sortComparator);
            }
        }
        // 注册uri
        context.getContentResolver().unregisterContentObserver(contactObserver);
        context.getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, contactObserver);
        // Both events are posted after every successful load or update, not only the first.
        de.greenrobot.event.EventBus.getDefault().post(new EBAddressBook(EBAddressBook.EBEventAddressBook.GetAddressBookList));
        de.greenrobot.event.EventBus.getDefault().post(new EBAddressBook(EBAddressBook.EBEventAddressBook.GetAddressBookGroup));
        LogObvalin.d(TAG, "loadcontactInfo " + " consume  "
                + (System.currentTimeMillis() - stime));
    }

    /**
     * With no display name, the first phone's number becomes the name; loader-built entries always
     * have at least one phone, and the pinyin and index stay "#". Otherwise a pinyin such as
     * "zhang" gives pinyin "zhang" and index "Z"; a first character outside a to z gives the
     * lowercased name as pinyin and index "#". A starred contact's index is then replaced with the
     * white star character.
     */
    private void fillPinyinIndex(RFContactInfo contactInfo) {
        String name = contactInfo.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            RFContactInfo.ContactPhone contactPhone = contactInfo.getPhones().get(0);
            String number = contactPhone.getPhoneNumber();
            contactInfo.setDisplayName(number);

        } else {
            String pinyin = PinyinUtils.getPingYin(name).toLowerCase();
            char c = pinyin.charAt(0);
            if (c >= 'a' && c <= 'z') {
                contactInfo.setPinyin(pinyin);
                contactInfo.setIndexKey(String.valueOf(c).toUpperCase());
            } else {
                contactInfo.setPinyin(contactInfo.getDisplayName()
                        .toLowerCase());
                contactInfo.setIndexKey("#");
            }
        }
        if (contactInfo.getStarred() == 1) {
            contactInfo.setIndexKey("\u2606");
        }
    }

    /**
     * Reads phone rows whose contact was updated after the timestamp; 0 returns every row. Rows
     * are filtered and merged by lookup key exactly as in queryContactsFromPhone. The method also
     * advances lastContactTimestamp and, on the very first run, persists it. It returns the list
     * and raw-id map, or null on exception.
     */
    private Object[] queryContactsSince(long timestamp) {
        LogObvalin.d(TAG, "开始查询");
        List<RFContactInfo> resultAddressList = null;
        HashMap<String, RFContactInfo> tmpAddressMap = null;
        Cursor cursor = null;
        try {
            long stime = System.currentTimeMillis();
            ContentResolver contentResolver = context.getContentResolver();
            resultAddressList = new ArrayList<RFContactInfo>();
            HashMap<String, RFContactInfo> aMap = new HashMap<String, RFContactInfo>();
            tmpAddressMap = new HashMap<String, RFContactInfo>();
            // The timestamp is a long, so concatenating it yields a plain numeric clause.
            cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, timestampProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + " > " + timestamp,
                    null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                LogObvalin.d(TAG, "通讯录查询条数:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_PRIMARY));
                    String lookUp = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                    Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    Long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String photoUrl = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                    String verifyNumber = VerifyUtil.checkPhone(number);
                    int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    Long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    Integer isSart = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED));
                    long updatedTimestamp = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP));
                    // 如果手机号码为空或者校验不过,则过滤
                    if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(verifyNumber)) {
                        if (this.addressMap.containsKey(String.valueOf(rawContactId))) {
                            RFContactInfo info = this.addressMap.remove(String.valueOf(rawContactId));
                            synchronized (this.addressList) {
                                this.addressList.remove(info);
                            }
                        }
                    } else if (!aMap.containsKey(lookUp)) {
                        RFContactInfo contactInfo = new RFContactInfo();
                        String firstCharacter = null;
                        if (!TextUtils.isEmpty(displayName)) {
                            contactInfo.setDisplayName(displayName);
                            firstCharacter = displayName.substring(0, 1);
                        } else {
                            contactInfo.setDisplayName(verifyNumber);
                            firstCharacter = verifyNumber.substring(0, 1);
                        }
                        contactInfo.setContactId(contactId);
                        if (photoUrl != null) {
                            contactInfo.setPhotoUri(photoUrl);
                        }
                        contactInfo.setRawContactId(rawContactId);
                        contactInfo.setIndexKey("#");
                        contactInfo.setPinyin("#");
                        contactInfo.setPhone(verifyNumber);
                        contactInfo.setUid(number);
                        contactInfo.setStarred(isSart);
                        contactInfo.setFirstCharacter(firstCharacter);
                        contactInfo.setLookUpKey(lookUp);
                        contactInfo.addPhone(id, verifyNumber, "", type, "tel:+86" + verifyNumber);
                        resultAddressList.add(contactInfo);
                        tmpAddressMap.put(String.valueOf(rawContactId), contactInfo);
                        aMap.put(lookUp, contactInfo);
                        phoneToRawIdMap.put(verifyNumber, String.valueOf(rawContactId));
                        contactMgr.setContactInfo(RFUriInfo.parse("tel:" + verifyNumber), contactInfo);
                    } else {
                        RFContactInfo contactInfo = aMap.get(lookUp);
                        StringBuffer sb = new StringBuffer(contactInfo.getUid());
                        contactInfo.setUid(sb.append(",").append(number).toString());
                        contactInfo.addPhone(id, verifyNumber, "", type, "tel:+86" + verifyNumber);
                        tmpAddressMap.put(String.valueOf(rawContactId), contactInfo);
                        phoneToRawIdMap.put(verifyNumber, String.valueOf(rawContactId));
                        contactMgr.setContactInfo(RFUriInfo.parse("tel:" + verifyNumber), contactInfo);
                    }
                    // Keeps the maximum over every row, including filtered ones; rows updated at
                    // 100, 250 and 180 leave it at 250.
                    if (this.lastContactTimestamp == 0 || updatedTimestamp > this.lastContactTimestamp) {
                        this.lastContactTimestamp = updatedTimestamp;
                    }
                    if (this.lastContactTimestamp > this.lastUpdateTime) {
                        RFContactInfo contactInfo = aMap.get(lookUp);

                    }
                }
                // Only when nothing was stored before is the newest update time saved here; after
                // that, searchDeletedContacts keeps it current.
                if (lastUpdateTime == 0) {
                    lastUpdateTime = lastContactTimestamp;
                    saveUpdateTime(lastUpdateTime);
                }
                localLoaded = true;
                LogObvalin.d(TAG, "查询用时 = " + (System.currentTimeMillis() - stime));
                cursor.close();
                LogObvalin.d(TAG, "最后操作时间 " + this.lastUpdateTime);
            }
            return new Object[]{resultAddressList, tmpAddressMap};

        } catch (Exception e) {
            LogObvalin.e(TAG, "读取通讯录", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 搜索删除的通讯录信息，这里只需要删除地址簿和通讯录页面的数据
     */
    private void searchDeletedRawContacts() {
        Cursor cursor = null;
        LogObvalin.d(TAG, "searchDeleteInfo");
        List<RFRawContactIdBean> deletedList = new ArrayList<RFRawContactIdBean>();
        try {
            for (RFRawContactIdBean item : pendingRawContacts) {

                ContentResolver resolver = context.getContentResolver();
                // Raw ids are String.valueOf(long) values, so the concatenated clause is a plain
                // numeric comparison.
                cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DELETED}, ContactsContract.CommonDataKinds.Phone._ID + " = "
                        + item.getRawContactId(), null, null);
                int deleted = 1;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int i = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DELETED));
                        if (i == 0) {
                            deleted = 0;
                        }
                    }
                    if (deleted == 1) {
                        LogObvalin.d(TAG, "searchDeleteInfo" + " cursor " + item.getRawContactId());
                        deletedList.add(item);
                    }
                    cursor.close();
                }
            }
            for (RFRawContactIdBean item : deletedList) {
                if (addressMap.containsKey(item.getRawContactId())) {
                    RFContactInfo info = addressMap.remove(item.getRawContactId());
                    synchronized (addressList) {
                        addressList.remove(info);
                    }
                }
                pendingRawContacts.remove(item);
            }
        } catch (Exception e) {
            LogObvalin.e(TAG, "读取通讯录", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * 搜索删除的通讯录信息
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void searchDeletedContacts() {

        LogObvalin.d(TAG, "searchDeleteData start");
        Cursor c = null;
        List<String> deletedList = new ArrayList<String>();
        try {
            ContentResolver resolver = context.getContentResolver();
            c = resolver.query(ContactsContract.DeletedContacts.CONTENT_URI,
                    new String[]{ContactsContract.DeletedContacts.CONTACT_ID,
                            ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP},
                    buildDeletedSelection(), null,
                    ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP
                            + " DESC ");
            if (c != null) {
                while (c.moveToNext()) {

                    String contactId = c.getString(c
                            .getColumnIndex(ContactsContract.DeletedContacts.CONTACT_ID));

                    deletedList.add(contactId);

                    // addressList找到此id删除对应元素
                    synchronized (addressList) {
                        // Only the first list entry with that contact id is removed; its map key
                        // is rebuilt in the same decimal form the loaders used.
                        Iterator<RFContactInfo> iterator = addressList.iterator();
                        while (iterator.hasNext()) {
                            RFContactInfo item = iterator.next();
                            if (String.valueOf(item.getContactId()).equals(contactId)) {
                                addressMap.remove(item.getRawContactId() + "");
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
            // Stays 0 when no deletion rows exist, so the max below falls back to
            // lastContactTimestamp.
            long lastTimeStamp = 0;
            if (c != null) {
                if (c.moveToFirst()) {
                    int index = c
                            .getColumnIndex(ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP);
                    lastTimeStamp = c.getLong(index);
                }
            }

            if (deletedList.size() > 0) {
                // TODO 处理删除的信息
            }
            this.lastUpdateTime = lastContactTimestamp > lastTimeStamp ? lastContactTimestamp
                    : lastTimeStamp;
            saveUpdateTime(lastUpdateTime);
            LogObvalin.d(TAG, "searchDeleteData end");

        } catch (Exception e) {
            LogObvalin.e(TAG, "读取通讯录", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 获取Rawcontact，找出需要删除的联系人
     */
    private void loadDifferenceList() {

        if (rawContactBeans == null) {
            return;
        }

        List<RFRawContactIdBean> deletedList = new ArrayList<RFRawContactIdBean>();

        if (rawContactBeans.size() > 0 && pendingRawContacts.size() > 0) {
            deletedList.addAll(diffRawContacts(pendingRawContacts, rawContactBeans));
        } else if (rawContactBeans.size() > 0) {
            deletedList.addAll(rawContactBeans);
        }
    }

    /**
     * 获取新旧2个集合的不同的集合
     *
     * @param ol 新集合
     * @param nl 旧集合
     */
    private List<RFRawContactIdBean> diffRawContacts(List<RFRawContactIdBean> ol, List<RFRawContactIdBean> nl) {
        Map<String, Integer> olm = new HashMap<String, Integer>();
        List<RFRawContactIdBean> dl = new ArrayList<RFRawContactIdBean>();
        for (RFRawContactIdBean ob : ol) {
            olm.put(ob.getRawContactId(), 1);
        }
        for (RFRawContactIdBean nb : nl) {
            Integer state = olm.get(nb.getRawContactId());
            if (state == null) {
                dl.add(nb);
            }
        }
        LogObvalin.d(TAG, "getDiffrent list size = " + dl.size());
        return dl;
    }

    /**
     * commit writes synchronously, so the stored time is on disk before the caller continues.
     */
    private void saveUpdateTime(long timestamp) {
        preferences.edit().putLong("update_time", timestamp).commit();
    }

    /**
     * 根据通讯录手机号码取到对应的contactId,也就是rawContactId
     */
    private String getRawContactIdByPhone(String number) {
        String contactId = phoneToRawIdMap.get(number);
        if (contactId == null) {
            return null;
        } else {
            return contactId;
        }
    }
}
