/*
 * Keeps an in-memory copy of the device's phone-number contacts. A lazily created single instance
 * loads rows from the Android contacts provider, turns each valid number into an RFContactInfo
 * with pinyin index and search data, and tracks raw contact ids so later passes can purge deleted
 * or emptied contacts. loadChangedContacts and loadDeletedContacts both advance syncTimestamp, so
 * each incremental pass reads only rows changed or deleted since the last one, while
 * loadAllContacts reads everything. The two load methods return new list, map and id sets to their
 * caller, whereas the removal steps edit the shared contactList, uriContactMap and rawContactIds
 * directly. getRCSMark batches numbers lacking status 1 into queries run on one background
 * executor and records the request time in preferences.
 */
package com.obvalin.rongfly.core.modules.contact.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.VerifyUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.MobileRCSInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpandAddressBookHelper {

    /**
     * Used by the incremental load, whose selection and syncTimestamp tracking need each contact's
     * last-updated time; the full load uses the shorter projection below.
     */
    private static final String[] projectionWithTimestamp =
            new String[]{ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.STARRED,
                    ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP};

    private static final String[] projection =
            new String[]{ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.STARRED};


    /**
     * Starts true, so queryRCSStatus does nothing until the flag is set false; queryRCSStatus sets
     * it back to true right after calling getRCSMark.
     */
    boolean rcsQueried = true;


    private static ExpandAddressBookHelper instance = null;

    /**
     * Highest last-updated or deleted timestamp seen so far; it only grows, because both loaders
     * keep the larger of it and the new value, and it bounds the next incremental and
     * deleted-contact queries.
     */
    long syncTimestamp;
    /**
     * Single thread, so RCS query batches run one at a time in the order getRCSMark submits them.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Epoch milliseconds of the last RCS request that sent any batch, persisted under
     * request_time; it is 0 when never stored, which makes getRCSMark treat the last request as
     * old and include status-2 numbers.
     */
    private long requestTime;

    /**
     * Collections.synchronizedList makes single calls atomic; by that wrapper's contract, code
     * that iterates the list must synchronize on the list itself.
     */
    List<RFContactInfo> contactList = Collections.synchronizedList(new ArrayList<RFContactInfo>());
    /**
     * Lookup from a number/raw-contact key to its contact, read by getExpandContactInfo; unlike
     * contactList it is a plain HashMap.
     */
    Map<RFUriInfo, RFContactInfo> uriContactMap = new HashMap<>();

    /**
     * Raw contact ids currently represented in the cache; the loaders consult it to purge a
     * contact whose number became empty or invalid, and removeDeletedContacts checks each id
     * against the provider.
     */
    Set<Long> rawContactIds = new HashSet<>();
    /**
     * Normalized numbers collected by loadChangedContacts only; nothing in this class removes
     * entries.
     */
    private Set<String> phoneNumbers = new HashSet<>();
    ContentObserver contactObserver = new ContactObserver(this, null);
    Context context;

    RFContactInfo.SortComparator sortComparator;

    private RFContactMgr contactMgr;

    private SharedPreferences preferences;


    /**
     * Reads the stored RCS request time before starting a loader, because getRCSMark depends on it
     * being set.
     */
    private ExpandAddressBookHelper(Context context) {
        LogObvalin.d("RF_ExpandAddress", "asyn load expandaddressbook start");
        long startTime = System.currentTimeMillis();

        this.context = context;
        sortComparator = new RFContactInfo.SortComparator();
        contactMgr = RFContactMgr.getInstance();

        preferences = this.context.getSharedPreferences(
                "rcs_request_time", Context.MODE_PRIVATE);
        requestTime = preferences.getLong(
                "request_time", 0L);


        // DeletedContacts and CONTACT_LAST_UPDATED_TIMESTAMP exist from API 18 (JELLY_BEAN_MR2),
        // so only devices above API 18 take the incremental path and API 18 and older get the full
        // load.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startLoadThread(false);
        } else {
            startFullLoadThread(false);
        }

        // Measures the constructor's own work up to here, ending when the loader's start() call
        // returns.
        long finishTime = System.currentTimeMillis();
        LogObvalin.d("RF_ExpandAddress", "asyn load expandaddressbook,consume = "
                + (finishTime - startTime));


    }

    /**
     * Selection for DeletedContacts rows deleted after the last sync; with syncTimestamp 1500 it
     * yields contact_deleted_timestamp > 1500.
     */
    private String deletedSelection() {
        StringBuilder stb = new StringBuilder();
        stb.append(ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP)
                .append(" > ").append(syncTimestamp);
        return stb.toString();
    }

    /**
     * Creates the instance on the first call, which also starts the initial contact load; later
     * calls return that instance and ignore their context argument, so the first caller's context
     * is the one kept.
     */
    public static ExpandAddressBookHelper getInstance(Context context) {

        if (instance == null) {
            instance = new ExpandAddressBookHelper(context);
        }
        return instance;
    }

    /**
     * Empties the list and lookup map but leaves rawContactIds, phoneNumbers and syncTimestamp as
     * they are, so a following incremental load still reads only rows changed since the last sync.
     */
    public void clear() {
        contactList.clear();
        uriContactMap.clear();
    }


    private void startLoadThread(boolean isFull) {
        IncrementalLoadThread incrementalLoadThread = new IncrementalLoadThread(this, isFull);
        incrementalLoadThread.start();
    }

    final void startFullLoadThread(boolean isFull) {
        FullLoadThread fullLoadThread = new FullLoadThread(this, isFull);
        fullLoadThread.start();
    }


    /**
     * Reads phone rows of contacts updated after syncTimestamp and returns {list, map,
     * rawContactIds} for them, or null if any step throws. Rows with an empty or malformed number
     * instead purge that raw contact from the cached state at once. The map gets an entry for
     * every valid row, but rows sharing the same number and display name collapse to one list
     * entry, and the list follows HashMap order rather than the provider's sort order.
     */
    final Object[] loadChangedContacts() {
        Cursor cursor = null;
        try {
            List<RFContactInfo> list = new ArrayList<>();
            Map<RFUriInfo, RFContactInfo> map = new HashMap<>();
            long maxTimestamp = 0;
            Map<String, RFContactInfo> phoneAndNameMap = new HashMap<>();
            RFContactInfo expandContactInfo;
            String mobile;
            String name;
            // Shadows the field of the same name: this local set collects ids for the caller,
            // while this.rawContactIds is the one used for purging below.
            Set<Long> rawContactIds = new HashSet<>();

            // Only contacts updated after syncTimestamp match; while syncTimestamp is still 0
            // every phone row does.
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projectionWithTimestamp,
                    ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " > "
                            + syncTimestamp, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                LogObvalin.d("RF_ExpandAddress", "通讯录查询条数:" + cursor.getCount());
                while (cursor.moveToNext()) {

                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .DISPLAY_NAME));
                    Long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.RAW_CONTACT_ID));
                    mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds
                            .Phone.NUMBER));
                    String mobileSrc = VerifyUtil.checkPhone(mobile);
                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.PHOTO_URI));
                    Long timestamp = cursor.getLong(cursor.getColumnIndex(ContactsContract
                            .Contacts.CONTACT_LAST_UPDATED_TIMESTAMP));
                    Integer starred = cursor.getInt(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.STARRED));

                    // An empty or malformed number means the row cannot be listed; if the raw
                    // contact was cached before, its map entries, list entries and tracked id are
                    // all dropped so a number edited away disappears.
                    if (TextUtils.isEmpty(mobile) || !VerifyUtil.PhoneFormat(mobileSrc)) {
                        if (this.rawContactIds.contains(rawContactId)) {
                            removeUriEntries(rawContactId);
                            Iterator<RFContactInfo> iterator = contactList.iterator();
                            while (iterator.hasNext()) {
                                RFContactInfo smsInfo = iterator.next();
                                if (smsInfo.getRawContactId() == rawContactId.longValue()) {
                                    iterator.remove();
                                }
                            }
                            this.rawContactIds.remove(rawContactId);
                        }
                    } else {
                        expandContactInfo = new RFContactInfo();
                        if (!TextUtils.isEmpty(name)) {
                            expandContactInfo.setDisplayName(name);
                        } else {
                            expandContactInfo.setDisplayName(mobileSrc);
                            name = mobileSrc;
                        }
                        expandContactInfo.setRawContactId(rawContactId);
                        expandContactInfo.setPhone(mobileSrc);
                        expandContactInfo.setPhotoUri(photoUri);
                        // Default index key; initIndexInfo may replace it with a letter or ☆.
                        expandContactInfo.setIndexKey("#");
                        expandContactInfo.setStarred(starred);
                        expandContactInfo.setUid(mobileSrc);
                        expandContactInfo.setFirstCharacter(name.substring(0, 1));
                        initIndexInfo(expandContactInfo);
                        setSearchUnit(expandContactInfo);

                        RFUriInfo rfUriInfo = new RFUriInfo();
                        rfUriInfo.setTel(mobileSrc);
                        // The key pairs the normalized number with the raw contact id as text,
                        // e.g. sid "42" for raw contact 42.
                        rfUriInfo.setSid(String.valueOf(rawContactId));
                        map.put(rfUriInfo, expandContactInfo);
                        rawContactIds.add(rawContactId);

                        phoneNumbers.add(mobileSrc);
                        // Key of the form number|name; a later row with the same number and name
                        // replaces the earlier one, so such a duplicate appears once in the
                        // returned list.
                        phoneAndNameMap.put(mobileSrc + "|" + expandContactInfo.getDisplayName(),
                                expandContactInfo);
                    }

                    // Tracked over every row, valid or not, so the next query starts after
                    // everything read here.
                    maxTimestamp = maxTimestamp < timestamp ? timestamp : maxTimestamp;
                }
                // Never moves syncTimestamp backwards: with syncTimestamp 2000 and maxTimestamp
                // 1800 it stays 2000.
                syncTimestamp = syncTimestamp > maxTimestamp ? syncTimestamp : maxTimestamp;
                cursor.close();
            }


            if (phoneAndNameMap.size() > 0) {
                for (Map.Entry<String, RFContactInfo> entry : phoneAndNameMap
                        .entrySet()) {
                    RFContactInfo info = entry.getValue();
                    list.add(info);
                }
            }
            return new Object[]{list, map, rawContactIds};
        } catch (Exception e) {
            LogObvalin.e("RF_ExpandAddress", "ExpandAddress", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Same row handling as loadChangedContacts but over every phone row, with no timestamp filter,
     * no syncTimestamp update and no additions to phoneNumbers; returns {list, map, rawContactIds}
     * or null on any exception.
     */
    final Object[] loadAllContacts() {
        Cursor cursor = null;
        try {
            List<RFContactInfo> list = new ArrayList<>();
            Map<RFUriInfo, RFContactInfo> map = new HashMap<>();
            Map<String, RFContactInfo> phoneAndNameMap = new HashMap<>();
            RFContactInfo expandContactInfo;
            String mobile;
            String name;
            String mobileSrc;
            Set<Long> rawContactIds = new HashSet<>();
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                            .DISPLAY_NAME));
                    Long rawContactId = cursor.getLong(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.RAW_CONTACT_ID));
                    mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds
                            .Phone.NUMBER));
                    mobileSrc = VerifyUtil.checkPhone(mobile);
                    String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.PHOTO_URI));
                    Integer starred = cursor.getInt(cursor.getColumnIndex(ContactsContract
                            .CommonDataKinds.Phone.STARRED));

                    // Same purge of a previously cached raw contact whose number is now empty or
                    // malformed.
                    if (TextUtils.isEmpty(mobile) || !VerifyUtil.PhoneFormat(mobileSrc)) {
                        if (this.rawContactIds.contains(rawContactId)) {
                            removeUriEntries(rawContactId);
                            Iterator<RFContactInfo> iterator = contactList.iterator();
                            while (iterator.hasNext()) {
                                RFContactInfo smsInfo = iterator.next();
                                if (smsInfo.getRawContactId() == rawContactId.longValue()) {
                                    iterator.remove();
                                }
                            }
                            this.rawContactIds.remove(rawContactId);
                        }
                    } else {
                        expandContactInfo = new RFContactInfo();
                        if (!TextUtils.isEmpty(name)) {
                            expandContactInfo.setDisplayName(name);
                        } else {
                            expandContactInfo.setDisplayName(mobileSrc);
                            name = mobileSrc;
                        }
                        expandContactInfo.setRawContactId(rawContactId);
                        expandContactInfo.setPhone(mobileSrc);
                        expandContactInfo.setPhotoUri(photoUri);
                        expandContactInfo.setIndexKey("#");
                        expandContactInfo.setStarred(starred);
                        expandContactInfo.setUid(mobileSrc);
                        expandContactInfo.setFirstCharacter(name.substring(0, 1));
                        initIndexInfo(expandContactInfo);
                        setSearchUnit(expandContactInfo);

                        RFUriInfo rfUriInfo = new RFUriInfo();
                        rfUriInfo.setTel(mobileSrc);
                        rfUriInfo.setSid(String.valueOf(rawContactId));
                        map.put(rfUriInfo, expandContactInfo);
                        rawContactIds.add(rawContactId);
                        phoneAndNameMap.put(mobileSrc + "|" + expandContactInfo.getDisplayName(),
                                expandContactInfo);
                    }
                }
                cursor.close();
            }

            if (phoneAndNameMap.size() > 0) {
                for (Map.Entry<String, RFContactInfo> entry : phoneAndNameMap
                        .entrySet()) {
                    RFContactInfo info = entry.getValue();
                    list.add(info);
                }
            }
            return new Object[]{list, map, rawContactIds};
        } catch (Exception e) {
            LogObvalin.e("RF_ExpandAddress", "ExpandAddress", e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Asks the provider, with one query per tracked raw contact id, whether that raw contact still
     * exists unflagged, then drops each flagged id from contactList, uriContactMap and
     * rawContactIds. An exception is logged, and any removals not yet reached are not made.
     */
    final void removeDeletedContacts() {
        Cursor cursor = null;
        try {
            LogObvalin.d("RF_ExpandAddress", "searchDeleteInfo");
            // Ids are collected first and removed afterwards, because removing from rawContactIds
            // while the for-each loop iterates it would throw ConcurrentModificationException.
            List<Long> delIndexs = new ArrayList<>();
            for (long id : rawContactIds) {
                cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                        new String[]{ContactsContract.RawContacts.DELETED}, ContactsContract
                                .RawContacts._ID + " = " + id, null,
                        null);
                if (null != cursor) {
                    // A missing row counts as deleted, as does a DELETED value other than 0; e.g.
                    // an id with no RawContacts row gives moveToFirst false and is removed.
                    boolean isDeleted = !cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts
                            .DELETED)) != 0;
                    if (isDeleted) {
                        LogObvalin.d("RF_ExpandAddress", "searchDeleteInfo cursor " + id);
                        delIndexs.add(id);
                    }
                    // Each per-id cursor is closed here; the finally block covers only the one
                    // still open when an exception escapes.
                    cursor.close();
                }
            }

            for (Long i : delIndexs) {
                Iterator<RFContactInfo> iterator = contactList.iterator();
                while (iterator.hasNext()) {
                    RFContactInfo smsInfo = iterator.next();
                    if (smsInfo.getRawContactId() == i.longValue()) {
                        iterator.remove();
                    }
                }
                removeUriEntries(i);
                this.rawContactIds.remove(i);
            }


        } catch (Exception ex) {
            LogObvalin.e("RF_ExpandAddress", "ExpandAddress", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Reads DeletedContacts entries newer than syncTimestamp, newest first, and removes every
     * cached contact whose contact id matches, along with its map entry and raw id, then advances
     * syncTimestamp to the newest deletion time. Marked for API 18 because the DeletedContacts
     * table starts there.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    final void loadDeletedContacts() {
        Cursor cursor = null;
        List<String> delIndexs = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.DeletedContacts.CONTENT_URI, new String[]{ContactsContract
                            .DeletedContacts.CONTACT_ID,
                            ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP},
                    deletedSelection(), null,
                    ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP + " DESC ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String deletedId = cursor.getString(cursor.getColumnIndex(ContactsContract
                            .DeletedContacts.CONTACT_ID));

                    delIndexs.add(deletedId);
                    Iterator<RFContactInfo> iterator = contactList.iterator();
                    while (iterator.hasNext()) {
                        RFContactInfo info = iterator.next();
                        RFUriInfo rfUriInfo = new RFUriInfo();
                        // Compared as strings via String.valueOf, matching the id text read from
                        // the cursor.
                        if (String.valueOf(info.getContactId()).equals(deletedId)) {
                            rfUriInfo.setTel(info.getPhone());
                            uriContactMap.remove(rfUriInfo);
                            rawContactIds.remove(info.getRawContactId());
                            iterator.remove();
                        }
                    }

                }

                long deletedTimestamp = 0;
                // Rows are sorted by deletion time descending, so the first row holds the newest
                // deletion; with no rows deletedTimestamp stays 0 and syncTimestamp is unchanged.
                if (cursor.moveToFirst())
                    deletedTimestamp = cursor.getLong(cursor.getColumnIndex(ContactsContract
                            .DeletedContacts.CONTACT_DELETED_TIMESTAMP));


                if (delIndexs.size() > 0) {
                }
                syncTimestamp = syncTimestamp > deletedTimestamp ? syncTimestamp : deletedTimestamp;

            }
        } catch (Exception ex) {


            LogObvalin.e("RF_ExpandAddress", "ExpandAddress", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Removing through the values iterator deletes the entries from uriContactMap itself, so every
     * key mapped to that raw contact goes, not just the first.
     */
    private void removeUriEntries(long rawContactId) {
        Iterator<RFContactInfo> iterator = uriContactMap.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRawContactId() == rawContactId) {
                iterator.remove();
            }
        }
    }

    /**
     * Fills pinyin and index key from the display name: a pinyin starting with a-z gives that
     * letter in upper case ("Bob" gives "bob" and key B), while anything else, such as a leading
     * digit, stores the lower-cased name as pinyin. A starred contact ends with key ☆ whatever its
     * letter.
     */
    private void initIndexInfo(RFContactInfo contact) {
        String name = contact.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            // A nameless contact takes its first phone entry's number as display name and gets no
            // pinyin or letter key here.
            contact.setDisplayName((contact.getPhones().get(0).getPhoneNumber()));
        } else {
            // A name containing any Han character without a reading makes getPingYin's result
            // start with #, which lands in the non-letter branch.
            String py = PinyinUtils.getPingYin(name).toLowerCase();
            char letter = py.charAt(0);
            if (letter >= 'a' && letter <= 'z') {
                contact.setPinyin(py);
                contact.setIndexKey(String.valueOf(letter).toUpperCase());
            } else {//非字母的字符,约定都为#
                contact.setPinyin(contact.getDisplayName().toLowerCase());
                contact.setIndexKey("#");
            }
        }

        if (contact.getStarred() == 1) {// 收藏
            contact.setIndexKey("☆");
        }
    }


    /**
     * Builds a fresh pinyin search unit from the display name and resets the match state to no
     * match (no keywords, start -1, length 0) before parsing, so a contact reused in a new search
     * starts clean; a null display name leaves everything unchanged.
     */
    public void setSearchUnit(RFContactInfo info) {
        String localDisplayName = info.getDisplayName();
        if (localDisplayName != null) {
            PinyinSearchUnit searchUnit = new PinyinSearchUnit(localDisplayName);

            info.setNamePinyinSearchUnit(searchUnit);

            info.setSearchByType(Searchable.SearchByType.SearchByNull);
            info.setMatchKeywords(new StringBuffer());
            info.getMatchKeywords().delete(0, info.getMatchKeywords().length());
            info.setMatchStartIndex(-1);
            info.setMatchLength(0);
            PinyinUtil.parse(info.getNamePinyinSearchUnit());
        }

    }

    /**
     * Returns the live shared list, not a copy, so removals made by the loaders and
     * removeDeletedContacts are visible to the caller.
     */
    public List<RFContactInfo> getExpandList() {
        return contactList;
    }


    /**
     * Same list object as getExpandList.
     */
    public List<RFContactInfo> getAddressList() {
        return contactList;
    }


    /**
     * Returns null when no contact is cached under the key.
     */
    public RFContactInfo getExpandContactInfo(RFUriInfo key) {
        return uriContactMap.get(key);
    }

    /**
     * Runs getRCSMark over the whole cached list only while login status is Success, and at most
     * once each time rcsQueried is set false.
     */
    public void queryRCSStatus() {
        if (RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success) {
            if (!rcsQueried) {
                getRCSMark(contactList);
                rcsQueried = true;
            }
        }
    }

    /**
     * Sends out, in batches, numbers whose cached RCS status is not 1: status 0 or no record
     * always, status 2 only when the last request is 30 or more days old, other statuses never.
     * Each batch holds up to 10 numbers as "tel:a,b,…" and the request time is stored only if at
     * least one batch was sent.
     */
    public void getRCSMark(final List<RFContactInfo> infoList) {
        try {
            List<String> sublist = new ArrayList<>();
            StringBuffer mobiles = new StringBuffer();
            int phoneCount = 0;
            boolean isRequestTime = false;

            // Values under 30 mark the last request as recent; with requestTime 0 the interval
            // spans decades, so status-2 numbers are included.
            long interval = DateUtil.getDateDiffDay(new Date(requestTime),
                    new Date(System.currentTimeMillis()));
            if (interval < 30) {
                isRequestTime = true;
            }

            for (int i = 0; i < infoList.size(); i++) {
                RFContactInfo info = infoList.get(i);
                // A null rcsInfo counts as status 0, so numbers never queried are always included.
                MobileRCSInfo rcsInfo = RFContactMgr.getInstance().queryRCSByMobile(info.getPhone());
                if (rcsInfo == null || rcsInfo.getStatus() != 1) {
                    int status = 0;
                    if (rcsInfo != null) {
                        status = rcsInfo.getStatus();
                    }

                    // Flushes a full batch before adding another number; the check runs for every
                    // contact without status 1, even one not queued below.
                    if (phoneCount == 10) {
                        sublist.add(mobiles.toString());
                        mobiles = new StringBuffer();
                        phoneCount = 0;
                    }

                    // Reads as status == 0 || (status == 2 && !isRequestTime), since && binds
                    // tighter than ||.
                    if (status == 0 || status == 2 && !isRequestTime) {
                        if (phoneCount == 0) {
                            // Only the first number of each batch carries the tel: prefix, e.g.
                            // tel:111,222,333,
                            mobiles.append("tel:");
                        }
                        mobiles.append(info.getPhone()).append(",");
                        phoneCount++;
                    }


                }
                // On the last contact any partly filled batch is flushed; e.g. 23 queued numbers
                // give batches of 10, 10 and 3. An empty infoList never enters the loop and sends
                // nothing.
                if ((i == infoList.size() - 1) && (mobiles.length() > 0)) {
                    sublist.add(mobiles.toString());
                }
            }


            for (String s : sublist) {
                // Drops the trailing comma, turning tel:111,222, into tel:111,222.
                s = s.substring(0, s.length() - 1);
                executor.execute(new RcsQueryTask(this, s));
            }


            if (sublist.size() > 0) {
                requestTime = System.currentTimeMillis();
                // commit writes the preference synchronously, unlike apply.
                preferences.edit().putLong("request_time", requestTime).commit();
            }

        } catch (Exception e) {
            LogObvalin.e("RF_ExpandAddress", "queryRCS Exception", e);
        }
    }


}
