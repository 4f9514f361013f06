/*
 * Finds likely duplicate device contacts and merges or deletes them through the Android contacts
 * provider. processDuplicateContacts reads name, phone, email, group and photo rows for raw
 * contacts that are not deleted and whose account type is null or outside the SIM filter list. It
 * folds them into one CapacityContact per raw contact, groups them by space-insensitive name and
 * by the last 11 digits of each phone number, and hands the groups to an
 * OnProcessCompletedListener. A caller then passes chosen groups to the merger* methods: some load
 * full RawContact data, delete the originals and insert one combined contact, while others only
 * delete the ids recorded for a name. init must run before getInstance, and a scan runs
 * synchronously on the calling thread, guarded by the volatile isDoing and isCancel flags, which
 * cancel sets and the scan loops poll.
 */
package com.chinamobile.contacts.sdk.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.contacts.sdk.model.AccountInfo;
import com.chinamobile.contacts.sdk.model.CapacityContact;
import com.chinamobile.contacts.sdk.model.DataKind;
import com.chinamobile.contacts.sdk.model.EmailKind;
import com.chinamobile.contacts.sdk.model.EventKind;
import com.chinamobile.contacts.sdk.model.GroupMembershipKind;
import com.chinamobile.contacts.sdk.model.IdentityKind;
import com.chinamobile.contacts.sdk.model.ImKind;
import com.chinamobile.contacts.sdk.model.NoteKind;
import com.chinamobile.contacts.sdk.model.OrganizationKind;
import com.chinamobile.contacts.sdk.model.PhoneKind;
import com.chinamobile.contacts.sdk.model.RawContact;
import com.chinamobile.contacts.sdk.model.RelationKind;
import com.chinamobile.contacts.sdk.model.SimpleRawContact;
import com.chinamobile.contacts.sdk.model.SipAddressKind;
import com.chinamobile.contacts.sdk.model.StructuredPostalKind;
import com.chinamobile.contacts.sdk.model.WebsiteKind;
import com.chinamobile.icloud.im.sync.data.ContactAccessor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One shared instance holds the application context and the state of at most one running scan, so
 * the listeners and flags below belong to that scan, not to a particular caller.
 */
public class MergerContactsManager {
    /**
     * Created by the first init call and never replaced afterwards; getInstance throws until it
     * exists.
     */
    private static MergerContactsManager mInstance;
    /**
     * True while processDuplicateContacts runs. It makes a second call report "is doing..." and
     * lets cancel take effect. It is reset on the cancel, read-error and normal completion paths.
     */
    private volatile boolean isDoing;
    /**
     * Set only by cancel while a scan runs; it receives onCancelFinish when the scan reaches its
     * next cancellation check.
     */
    OnCancelListener mCancelListener;
    /**
     * Polled by the scan loops. When it is set, the loop notifies mCancelListener, clears this
     * flag and isDoing, and returns without calling the completion listener.
     */
    private volatile boolean isCancel = false;
    public static final String TAG = MergerContactsManager.class.getSimpleName();
    /**
     * These prefixes are cut from the start of phone numbers by getExsitsPrefixPhoneLength, both
     * while scanning and while merging, so numbers with and without them compare equal.
     */
    public static final String PHONE_PREFIX1 = "+86";
    public static final String PHONE_PREFIX2 = "12593";
    public static final String PHONE_PREFIX3 = "17951";
    /**
     * May be null; the scan then still runs and its results are discarded.
     */
    private OnProcessCompletedListener mListener;
    private Context mContext;

    /**
     * Builds a raw_contacts WHERE clause for rows not marked deleted whose account type is null or
     * differs from every entry of filterAccoutTypes. It emits one ? per entry, so the same array
     * must be passed as the selection arguments. With two types it yields deleted=0 AND
     * (account_type IS NULL  OR (account_type<>? and account_type<>?)). With a null or empty array
     * only the IS NULL test remains.
     */
    public static String getSelectionSIM(boolean filterVCard,
                                         String[] filterAccoutTypes) {

        StringBuffer selection = new StringBuffer();
        selection.append(RawContacts.DELETED);
        selection.append("=0 AND (");
        selection.append(RawContacts.ACCOUNT_TYPE);
        selection.append(" IS NULL ");

        if (filterAccoutTypes != null && filterAccoutTypes.length > 0) {
            selection.append(" OR (");
            for (int i = 0; i < filterAccoutTypes.length; i++) {
                selection.append(RawContacts.ACCOUNT_TYPE);
                // Joins the inequality tests with "and" and leaves the separator off the last one,
                // so n entries give exactly n placeholders.
                selection.append(i != (filterAccoutTypes.length - 1) ? "<>? and " : "<>?");
            }
            selection.append(")");
        }

        // Closes the parenthesis opened after "=0 AND", which wraps the IS NULL test and the
        // optional OR group so the OR cannot escape the deleted=0 condition.
        selection.append(")");
        return selection.toString();
    }

    /**
     * Fails fast on a null context and initialises PinyinUtils once, when the singleton is built.
     */
    private MergerContactsManager(Context context) {
        Objects.requireNonNull(context, "context is null");

        mContext = context;
        PinyinUtils.init(context);
    }

    /**
     * Creates the instance only on the first call; later calls, even with another context, keep
     * the first instance.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new MergerContactsManager(context);
        }
    }

    /**
     * Throws NullPointerException with a hint message if init has not been called yet.
     */
    public static MergerContactsManager getInstance() {
        Objects.requireNonNull(mInstance, "are you ready call init?");

        return mInstance;
    }

    /**
     * Replaces any earlier listener; a running scan reports to whichever listener is set when it
     * reaches a callback.
     */
    public void setOnProcessCompletedListener(OnProcessCompletedListener listener) {

        this.mListener = listener;
    }

    /**
     * Requests a cooperative stop. With no scan running it does nothing, and cancelListener is
     * neither stored nor called. Otherwise the scan sees isCancel at its next loop boundary, which
     * may be in processDuplicateContacts or filterIncompleteContactData, and calls the listener
     * there on the scanning thread.
     */
    public void cancel(OnCancelListener cancelListener) {
        if (isDoing) {
            Log.e(TAG, "cancel start");
            this.mCancelListener = cancelListener;
            isCancel = true;
        }

    }

    /**
     * Sorts in place by pinyin with NameSortComparator1, so contacts without pinyin end up last.
     */
    public void sort1(List<CapacityContact> list) {
        Collections.sort(list, new NameSortComparator1());
    }

    /**
     * Sorts groups in place by the pinyin of each group's first contact; every group must be
     * non-empty because the comparator reads index 0.
     */
    public void sort2(List<List<SimpleRawContact>> list) {
        Collections.sort(list, new NameSortComparator2());
    }

    /**
     * Runs the whole scan synchronously. It reads data rows into one CapacityContact per raw
     * contact, marks incomplete contacts, groups by canonical name and by phone digits, prunes the
     * groups, then calls OnProcessCompleted. A call made while another scan runs gets
     * OnProcessException("is doing...", null) instead and changes nothing.
     */
    public void processDuplicateContacts() {

        if (isDoing) {
            if (mListener != null) {
                mListener.OnProcessException("is doing...", null);
            }
            return;
        }
        isDoing = true;

        // 存储name相同的Contact列表
        HashMap<String, List<SimpleRawContact>> destName = new HashMap<String, List<SimpleRawContact>>();
        // name对应的所有Contact
        HashMap<String, List<CapacityContact>> destNameList = new HashMap<String, List<CapacityContact>>();
        // 需要进行合并的联系人raw_contact_id
        HashMap<String, List<Long>> mergerIds = new HashMap<String, List<Long>>();

        // 存储mobile相同的Contact列表
        HashMap<String, List<SimpleRawContact>> mobile = new HashMap<String, List<SimpleRawContact>>();
        // 存储信息不完整的联系人
        HashMap<Long, CapacityContact> incompleteContacts = new HashMap<Long, CapacityContact>();

        // Maps raw_contact_id to its accumulated contact; every data row of the same raw contact
        // updates the same object.
        HashMap<Long, CapacityContact> simpleContactMap = new HashMap<Long, CapacityContact>();
        // Maps a canonical display name to every contact with that name, before duplicate analysis
        // splits them.
        HashMap<String, List<CapacityContact>> tempnameList = new HashMap<String, List<CapacityContact>>();

        Uri mUri = ContactsContract.Data.CONTENT_URI;
        String[] mPojector = {"_id", "raw_contact_id", "mimetype", "data1", "data2",
                "data3", "data15", "data_sync1"};
        // Account types to exclude, used both to size the ? placeholders and as their arguments.
        String[] SIMFILTER = ContactAccessor.getSimSelectionArgs();
        // Single-query form used up to API 20, selecting data rows whose raw contact passes the
        // account filter. The display_name IN (...) test drops raw contacts whose display_name is
        // NULL, because NULL IN (...) is never true in SQL.
        String mSelection = "raw_contact_id in(SELECT _id  FROM raw_contacts WHERE ("
                + getSelectionSIM(false, SIMFILTER) + " AND display_name in "
                + "(SELECT display_name from  raw_contacts GROUP BY display_name)))";
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = null;
        // Maps each name with spaces removed to the spelling chosen as canonical. A spelling
        // without spaces always overwrites its key, while a spaced spelling is stored only if the
        // key is still free. Reading "Ab Cd" then "AbCd" ends with AbCd -> AbCd, and so does the
        // reverse order. With only spaced spellings the first one read wins.
        HashMap<String, String> nameDataRemoveBalankData = new HashMap<String, String>();
        try {
            // Up to KITKAT_WATCH (API 20) one Data query with a nested raw_contacts subquery is
            // used. Newer versions run two queries: first the ids of matching raw contacts, then
            // the Data rows for those ids.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                cursor = resolver.query(mUri, mPojector, mSelection, SIMFILTER, null);
            } else {
                mSelection = getSelectionSIM(false, SIMFILTER)
                        + " AND display_name in (SELECT display_name from  raw_contacts GROUP BY display_name)";
                Log.e(TAG, "SELECTION:" + mSelection);
                // This query returns only _id, so column 0 in the loop below is the raw contact
                // id.
                cursor = resolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, mSelection, SIMFILTER, null);
                StringBuilder builder = new StringBuilder();
                String rawConIds = null;
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        builder.append(cursor.getLong(0) + ",");
                    } while (cursor.moveToNext());
                    // Ids 3, 7 and 9 build "3,7,9,"; the substring drops the trailing comma to
                    // give "3,7,9" for the IN list.
                    rawConIds = builder.substring(0, builder.length() - 1);
                }
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
                // With no matching raw contacts the cursor stays null, no rows are read, and the
                // scan goes on with empty maps, so the listener gets empty results.
                if (!TextUtils.isEmpty(rawConIds)) {
                    cursor = resolver.query(mUri, mPojector, " raw_contact_id in (" + rawConIds + " )", null,
                            null);
                }
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    // Checked once per data row; all partially built maps are simply abandoned.
                    if (isCancel) {// 中断
                        if (mCancelListener != null) {
                            mCancelListener.onCancelFinish();
                        }
                        isCancel = false;// 回调复原
                        isDoing = false;
                        return;
                    }
                    long raw_contact_id = cursor.getLong(cursor.getColumnIndex("raw_contact_id"));
                    CapacityContact linkContact = null;
                    // The cursor yields one row per data item, so a raw contact is seen several
                    // times; this lookup makes all its rows fill one CapacityContact.
                    if (simpleContactMap.containsKey(raw_contact_id)) {
                        linkContact = simpleContactMap.get(raw_contact_id);
                    } else {
                        linkContact = new CapacityContact();
                        Set<String> phones = new HashSet<String>();
                        Set<String> emails = new HashSet<String>();
                        Set<String> groups = new HashSet<String>();
                        linkContact.getMobile().addAll(phones);
                        linkContact.getEmail().addAll(emails);
                        linkContact.getGroups().addAll(groups);
                        simpleContactMap.put(raw_contact_id, linkContact);
                    }
                    linkContact.setRawContactId(raw_contact_id);
                    int columnIndex = cursor.getColumnIndex("data1");
                    String mimetype = cursor.getString(cursor.getColumnIndex("mimetype"));
                    // Name row: data1 is the display name. It feeds the canonical-spelling map,
                    // sets displayName only when non-null, and always sets name, possibly to null.
                    if (mimetype.equals("vnd.android.cursor.item/name")) {
                        if (cursor.getString(columnIndex) != null) {
                            if (!cursor.getString(columnIndex).contains(" ")) {
                                if (nameDataRemoveBalankData.get(cursor.getString(columnIndex)) == null
                                        || !nameDataRemoveBalankData.get(cursor.getString(columnIndex))
                                        .equals(cursor.getString(columnIndex))) {
                                    nameDataRemoveBalankData.put(cursor.getString(columnIndex),
                                            cursor.getString(columnIndex));
                                }
                            } else {
                                if (cursor.getString(columnIndex).contains(" ")
                                        && nameDataRemoveBalankData.get(
                                        cursor.getString(columnIndex).replace(" ", "")) == null) {
                                    nameDataRemoveBalankData.put(cursor.getString(columnIndex).replace(" ", ""),
                                            cursor.getString(columnIndex));
                                }
                            }

                            linkContact.setDisplayName(cursor.getString(columnIndex));
                        }
                        linkContact.setName(cursor.getString(columnIndex));
                    } else if (mimetype.equals("vnd.android.cursor.item/phone_v2")) {
                        if (cursor.getString(columnIndex) != null) {
                            // Removes dashes and spaces, then one known prefix. For example "+86
                            // 138-0013-8000" becomes "+8613800138000" and then "13800138000".
                            String phone = cursor.getString(columnIndex).replace("-", "").replace(" ", "");
                            int startIndex = getExsitsPrefixPhoneLength(phone);
                            linkContact.getMobile().add(phone.substring(startIndex, phone.length()));
                        }
                    } else if (mimetype.equals("vnd.android.cursor.item/email_v2")) {
                        // Email and group rows store the raw data1 text; for group membership that
                        // is the group row id as a string.
                        if (cursor.getString(columnIndex) != null) {
                            linkContact.getEmail().add(cursor.getString(columnIndex));
                        }
                    } else if (mimetype.equals("vnd.android.cursor.item/group_membership")) {
                        if (cursor.getString(columnIndex) != null) {
                            linkContact.getGroups().add(cursor.getString(columnIndex));
                        }
                    } else if (mimetype.equals("vnd.android.cursor.item/photo")) {
                        linkContact.setHasPhoto(1);
                        linkContact.setData(cursor.getBlob(cursor.getColumnIndex("data15")));
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.OnProcessException("Read Duplicate Contact Error.", e);
            }
            isDoing = false;
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Collects contacts judged incomplete into incompleteContacts. They are not removed from
        // simpleContactMap, so they still take part in the grouping below.
        filterIncompleteContactData(simpleContactMap, incompleteContacts);
        // filterIncompleteContactData handles a cancel itself and clears isDoing, so a false flag
        // here means the scan was cancelled there.
        if (!isDoing) {// 中断
            return;
        }

        // Raw contact ids already placed in a phone group. It is shared across all phone groups,
        // so each raw contact stays in at most one of them.
        HashSet<Long> hashSet = new HashSet<Long>();
        Iterator<Long> iterator = simpleContactMap.keySet().iterator();

        while (iterator.hasNext()) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            }
            Long key = iterator.next();
            CapacityContact capacityContact = simpleContactMap.get(key);
            // Contacts without a display name are left out of both name grouping and phone
            // grouping.
            if (!TextUtils.isEmpty(capacityContact.getDisplayName())) {
                List<CapacityContact> capacityContacts = null;
                boolean ishave = false;
                String name = capacityContact.getDisplayName();
                // If another spelling of the same spaceless name was seen, the contact is renamed
                // to the canonical spelling. ishave marks contacts already spelled that way, so
                // they are placed at the front of their name list.
                if (nameDataRemoveBalankData.get(name.replace(" ", "")) != null) {
                    if (name.equals(nameDataRemoveBalankData.get(name.replace(" ", "")))) {
                        ishave = true;
                    } else {
                        name = nameDataRemoveBalankData.get(name.replace(" ", ""));
                    }
                    capacityContact.setDisplayName(name);
                    capacityContact.setName(name);
                }
                // Name lists are keyed by the canonical spelling, so "Ab Cd" and "AbCd" land in
                // one list.
                if (tempnameList.containsKey(name)) {
                    capacityContacts = tempnameList.get(name);
                    if (ishave) {
                        capacityContacts.add(0, capacityContact);
                    } else {
                        capacityContacts.add(capacityContact);
                    }
                } else {
                    capacityContacts = new ArrayList<CapacityContact>();
                    capacityContacts.add(capacityContact);
                    tempnameList.put(name, capacityContacts);
                }
                Set<String> mobiles = capacityContact.getMobile();
                if (mobiles != null) {
                    for (String str : mobiles) {
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        // Phone groups are keyed by the last 11 digits, so "013800138000" and
                        // "13800138000" share a key. If one contact yields the same key twice, the
                        // duplicate is removed later through hashSet.
                        String phone = onlyKeepDigits(str, true);
                        List<SimpleRawContact> phoneContacts;
                        if (mobile.containsKey(phone)) {
                            phoneContacts = mobile.get(phone);
                        } else {
                            phoneContacts = new ArrayList<SimpleRawContact>();
                            mobile.put(phone, phoneContacts);
                        }
                        phoneContacts.add(capacityContact);
                    }
                }
            }
        }

        // 去除mobile中条数为一个的联系人
        ArrayList<String> phoneList = new ArrayList<String>(mobile.keySet());
        // Iterates a copy of the keys because groups are removed from mobile inside the loop.
        for (String phoneStr : phoneList) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            }
            List<SimpleRawContact> tempContacts = mobile.get(phoneStr);
            // Keeps only groups of 2 to 10 contacts; a number shared by more than 10 contacts is
            // dropped from phone grouping entirely.
            if (tempContacts.size() > 10 || tempContacts.size() <= 1) {
                mobile.remove(phoneStr);
                continue;
            } else {
                // Removes a contact whose raw id was claimed by an earlier group or appears twice
                // in this one. i is stepped back so the element shifted into slot i is not
                // skipped. Ids stay claimed even if this group is then dropped as too small.
                for (int i = 0; i < tempContacts.size(); i++) {
                    if (hashSet.add(tempContacts.get(i).getRawContactId())) {

                    } else {
                        tempContacts.remove(i);
                        i--;
                    }
                }
                // Deduplication can shrink a group back to one member, which is then dropped like
                // any single-contact number.
                if (tempContacts.size() <= 1) {
                    mobile.remove(phoneStr);
                    continue;
                }

            }
        }
        Iterator<String> iter = tempnameList.keySet().iterator();
        while (iter.hasNext()) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            }
            // 每个不同联系人第一次出现时的raw_contact_id
            HashMap<CapacityContact, Long> firstIds = new HashMap<CapacityContact, Long>();
            // Duplicates are decided by CapacityContact's equals and hashCode. The first contact
            // of each equal set is kept as distinct, and later equal ones are queued for deletion.
            HashSet<CapacityContact> hash = new HashSet<CapacityContact>();

            List<SimpleRawContact> simpleContacts = new ArrayList<SimpleRawContact>();
            // Raw ids of later equal contacts in this name group; these become the deletion list
            // delivered in mergerIds.
            ArrayList<Long> mergeIdList = new ArrayList<Long>();// 存放需要合并的联系人raw_contact_id
            List<CapacityContact> simpleRawContactList = new ArrayList<CapacityContact>();
            String name = iter.next();
            List<CapacityContact> capacityContacts = tempnameList.get(name);
            // Ends up as the last contact in the group that carries photo bytes, if any.
            CapacityContact capacityContactHomeData = null;
            // A name held by a single contact cannot contain duplicates, so it produces no entries
            // at all.
            if (capacityContacts.size() < 2) {
                continue;
            }
            CapacityContact lastTempContact = null;
            for (CapacityContact dbfirst : capacityContacts) {
                simpleRawContactList.add(dbfirst);

                // 至少有一条数据有头像的
                if (dbfirst.getData() != null) {
                    capacityContactHomeData = dbfirst;
                }
                // Records the raw id of the first contact of each equal set; hash does not yet
                // contain dbfirst here because the add follows.
                if (!hash.contains(dbfirst)) {
                    firstIds.put(dbfirst, dbfirst.getRawContactId());
                }
                if (!hash.add(dbfirst)) {
                    mergeIdList.add(dbfirst.getRawContactId());
                    lastTempContact = dbfirst;
                } else {
                    simpleContacts.add(dbfirst);
                }
            }

            // Every name with at least two contacts is recorded here, then removed again below if
            // no duplicates were found.
            destNameList.put(name, simpleRawContactList);
            // Keeps the photo holder alive by queuing the first equal contact's id instead and
            // removing the holder's own id. Example: A (id 1) and B (id 2, equal to A, with a
            // photo) give [2], then [2, 1], then [1], so A is deleted and B kept. If the first
            // contact holds the photo, the add and the remove cancel out.
            if (capacityContactHomeData != null && mergeIdList.size() > 0) {
                mergeIdList.add(firstIds.get(capacityContactHomeData));
                // Long.valueOf makes this remove(Object), removing the first matching id rather
                // than the element at that index.
                mergeIdList.remove(Long.valueOf(capacityContactHomeData.getRawContactId()));
            }
            // Distinct contacts of this name; names with only one are pruned after the loop.
            if (!simpleContacts.isEmpty()) {
                destName.put(name, simpleContacts);
            }
            // Names whose contacts are all distinct get no merge ids and lose their destNameList
            // entry.
            if (!mergeIdList.isEmpty()) {
                mergerIds.put(name, mergeIdList);
            } else {
                try {
                    if (destNameList.containsKey(name)) {
                        destNameList.remove(name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Keys with one or no distinct contact are collected first and removed afterwards, since
        // removing entries while iterating the entry set would invalidate the iterator.
        Iterator<Map.Entry<String, List<SimpleRawContact>>> iterPreview = destName.entrySet()
                .iterator();

        ArrayList<String> destNameKey = new ArrayList<String>();
        while (iterPreview.hasNext()) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            }
            Map.Entry<String, List<SimpleRawContact>> entry = iterPreview.next();
            if (entry.getValue().size() <= 1) {
                destNameKey.add(entry.getKey());
            }
        }
        for (int j = 0; j < destNameKey.size(); j++) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            }
            destName.remove(destNameKey.get(j));
        }
        // Final cancellation check before results are delivered.
        if (isCancel) {// 中断
            if (mCancelListener != null) {
                mCancelListener.onCancelFinish();
            }
            isCancel = false;// 回调复原
            isDoing = false;
            return;
        }
        // The listener receives the live maps, and they are cleared as soon as it returns, so it
        // must copy whatever it keeps.
        if (mListener != null) {
            mListener.OnProcessCompleted(destNameList, mergerIds, destName, mobile, incompleteContacts);
        }
        isDoing = false;
        destNameList.clear();
        mergerIds.clear();
        destName.clear();
        mobile.clear();
        incompleteContacts.clear();
    }

    /**
     * Returns how many leading characters to drop: the length of PHONE_PREFIX1 (3), 5 for either
     * five-character prefix, otherwise 0. Only one prefix is removed per call, and PHONE_PREFIX1
     * is tested first.
     */
    private int getExsitsPrefixPhoneLength(String phone) {
        if (phone.startsWith(PHONE_PREFIX1)) {
            return PHONE_PREFIX1.length();
        } else if (phone.startsWith(PHONE_PREFIX2) || phone.startsWith(PHONE_PREFIX3)) {
            return 5;
        }
        return 0;
    }

    /**
     * Sorts the name map's contacts by pinyin and re-inserts them keyed by name, so contacts
     * sharing a name keep only the last one inserted. It then sorts the group values and logs each
     * group's first name and pinyin. Every group in destSim must be non-empty.
     */
    private void compareDataByName(HashMap<String, CapacityContact> destName,
                                   HashMap<String, List<SimpleRawContact>> destSim) {

        ArrayList<CapacityContact> ss = new ArrayList<CapacityContact>(destName.values());

        Collections.sort(ss, new NameSortComparator1());

        destName.clear();
        for (int i = 0; i < ss.size(); i++) {
            CapacityContact temp = ss.get(i);
            destName.put(temp.getName(), temp);
        }

        ArrayList<List<SimpleRawContact>> ss2 = new ArrayList<List<SimpleRawContact>>(destSim.values());
        Collections.sort(ss2, new NameSortComparator2());
        for (int i = 0; i < ss2.size(); i++) {
            Log.e(TAG,
                    "simpleRawContacts:" + ss2.get(i).get(0).getName() + " | pinyin:"
                            + ss2.get(i).get(0).getPinyin());
        }
    }

    /**
     * Returns 0 when either contact is null. Contacts with null or empty pinyin sort after the
     * others, and Collections.sort is stable, so they keep their relative order. A collator
     * failure also yields 0.
     */
    private static class NameSortComparator1 implements Comparator<CapacityContact> {

        @Override
        public int compare(CapacityContact c1, CapacityContact c2) {
            // rt stays 0 for equal pinyin, for a null contact, and when neither contact has
            // pinyin.
            int rt = 0;
            String pinyin1 = null;
            String pinyin2 = null;
            if (c1 != null && c2 != null) {
                pinyin1 = c1.getPinyin();
                pinyin2 = c2.getPinyin();
                if (!TextUtils.isEmpty(pinyin1) && !TextUtils.isEmpty(pinyin2)) {
                    try {
                        // Compares pinyin with a Chinese-locale Collator rather than by raw char
                        // values; a fresh instance is fetched for each comparison.
                        rt = Collator.getInstance(Locale.CHINESE).compare(pinyin1, pinyin2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(pinyin1)) {
                    rt = -1;
                } else if (!TextUtils.isEmpty(pinyin2)) {
                    rt = 1;
                }
            }
            return rt;
        }

    }

    /**
     * Compares groups by the first element only. Null first entries compare as equal, and groups
     * whose first entry has null or empty pinyin sort after the others.
     */
    private static class NameSortComparator2 implements Comparator<List<SimpleRawContact>> {

        @Override
        public int compare(List<SimpleRawContact> o1, List<SimpleRawContact> o2) {
            int rt = 0;
            SimpleRawContact c1 = null;
            SimpleRawContact c2 = null;
            String pinyin1 = null;
            String pinyin2 = null;
            if (o1 != null && o2 != null) {
                // Reads only index 0; an empty group makes get(0) throw IndexOutOfBoundsException
                // out of the comparator and the sort.
                c1 = o1.get(0);
                c2 = o2.get(0);
                if (c1 != null && c2 != null) {
                    pinyin1 = c1.getPinyin();
                    pinyin2 = c2.getPinyin();
                    if (!TextUtils.isEmpty(pinyin1) && !TextUtils.isEmpty(pinyin2)) {
                        try {
                            rt = Collator.getInstance(Locale.CHINESE).compare(pinyin1, pinyin2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (!TextUtils.isEmpty(pinyin1)) {
                        rt = -1;
                    } else if (!TextUtils.isEmpty(pinyin2)) {
                        rt = 1;
                    }
                }

            }
            return rt;
        }

    }

    /**
     * Collects digits from the end backwards, so with first11Only it keeps the last 11 digits.
     * "+86 138-0013-8000" has 13 digits and yields "13800138000". Other characters are dropped,
     * null gives null, and a string without digits gives an empty string.
     */
    private String onlyKeepDigits(String str, boolean first11Only) {
        if (str == null) {
            return null;
        }
        StringBuilder strBuilder = new StringBuilder(str.length());
        for (int i = str.length() - 1; i >= 0; i--) {
            char c = str.charAt(i);
            if (isISODigit(c)) {
                // insert(0) keeps the digits in their original order while the scan runs
                // backwards.
                strBuilder.insert(0, c);
                if (first11Only) {
                    if (strBuilder.length() >= 11) {
                        break;
                    }
                }
            }
        }
        return strBuilder.toString();
    }

    /**
     * Accepts only ASCII '0' to '9' (codes 48 to 57); digits from other scripts are not counted.
     */
    private boolean isISODigit(char c) {
        return c >= 48 && c <= 57;
    }

    /**
     * <p>
     * description:过滤信息不完整的联系人
     * <p>
     */
    private void filterIncompleteContactData(HashMap<Long, CapacityContact> nameList,
                                             HashMap<Long, CapacityContact> incompleteContacts) {
        // Works on a copy of the values. On cancel it resets both flags itself, and the caller
        // detects this through isDoing.
        ArrayList<CapacityContact> contactList = new ArrayList<CapacityContact>();
        contactList.addAll(nameList.values());
        for (int i = 0; i < contactList.size(); i++) {
            if (isCancel) {// 中断
                if (mCancelListener != null) {
                    mCancelListener.onCancelFinish();
                }
                isCancel = false;// 回调复原
                isDoing = false;
                return;
            } else {
                CapacityContact contact = contactList.get(i);
                if (isIncompleteData(contact)) {
                    incompleteContacts.put(Long.valueOf(contact.getRawContactId()), contact);
                }
            }
        }
    }

    /**
     * <p>
     * description:没有号码，或有号码的姓名为空或与号码相同时，视为信息不完整
     * <p>
     */
    private boolean isIncompleteData(CapacityContact contact) {

        // Both the name and each number go through PhoneNumUtilsEx.getMinMatchNumber before
        // comparing. A contact named "13800138000" that also has that number is flagged, as is one
        // whose transformed name is empty.
        if (!contact.getMobile().isEmpty()) {
            boolean flag = false;
            Set<String> mobiles = contact.getMobile();
            Iterator<String> it = mobiles.iterator();
            while (it.hasNext()) {
                String number = PhoneNumUtilsEx.getMinMatchNumber(it.next());
                String name = PhoneNumUtilsEx.getMinMatchNumber(contact.getName());
                if (TextUtils.isEmpty(name) || name.equals(number)) {
                    flag = true;
                }
            }
            return flag;
        } else {
            return true;
        }
    }

    /**
     * <p>
     * 合并多个联系人的数据
     * <p>
     */
    public RawContact mergerRawContact(List<RawContact> simpleRawContacts) {
        // The result starts empty and is returned as is for null or empty input.
        RawContact destLinkContact = new RawContact();

        if (simpleRawContacts == null || simpleRawContacts.isEmpty()) {
            return destLinkContact;
        }

        // One seen-value set per data kind. Each kind is deduplicated by getValue across all input
        // contacts, and the first object seen with a value is kept.
        HashSet<String> email = new HashSet<String>();
        HashSet<String> events = new HashSet<String>();
        HashSet<String> groups = new HashSet<String>();
        HashSet<String> identitys = new HashSet<String>();
        HashSet<String> ims = new HashSet<String>();
        HashSet<String> notes = new HashSet<String>();
        HashSet<String> organizations = new HashSet<String>();
        HashSet<String> phones = new HashSet<String>();
        HashSet<String> relations = new HashSet<String>();
        HashSet<String> sipAddress = new HashSet<String>();
        HashSet<String> structuredPostals = new HashSet<String>();
        HashSet<String> websites = new HashSet<String>();
        // The contact id and structured name come from the first contact only; differing names of
        // later contacts become notes below.
        destLinkContact.setContactId(simpleRawContacts.get(0).getContactId());
        destLinkContact.getStructuredName().setValue(simpleRawContacts.get(0).getStructuredName().getValue());
        RawContact contact = null;

        boolean isFirst = true;
        for (int i = 0; i < simpleRawContacts.size(); i++) {
            contact = simpleRawContacts.get(i);

            // Ringtone, nickname and photo are overwritten by each later contact that has them, so
            // the last such contact wins.
            if (!TextUtils.isEmpty(contact.getRingTone())) {
                destLinkContact.setRingTone(contact.getRingTone());
            }
            if (!TextUtils.isEmpty(contact.getStructuredName().getNickName())) {
                destLinkContact.getStructuredName().setNickName(
                        contact.getStructuredName().getNickName());
            }

            if (contact.isHasPhoto()) {
                destLinkContact.setPhotoData(contact.getPhotoData());
            }
            if (!contact.getEmails().isEmpty()) {
                Iterator<EmailKind> iterator = contact.getEmails().iterator();
                while (iterator.hasNext()) {
                    DataKind emailkind = iterator.next();
                    if (email.add(emailkind.getValue())) {

                        destLinkContact.getEmails().add((EmailKind) emailkind);
                    }
                }
            }
            if (!contact.getEvents().isEmpty()) {
                Iterator<EventKind> iterator = contact.getEvents().iterator();
                while (iterator.hasNext()) {
                    DataKind eventkind = iterator.next();
                    if (events.add(eventkind.getValue())) {

                        destLinkContact.getEvents().add((EventKind) eventkind);
                    }
                }
            }
            if (!contact.getGroups().isEmpty()) {
                Iterator<GroupMembershipKind> iterator = contact.getGroups().iterator();
                while (iterator.hasNext()) {
                    DataKind groupSource = iterator.next();
                    if (groups.add(groupSource.getValue())) {

                        destLinkContact.getGroups().add((GroupMembershipKind) groupSource);
                    }
                }
            }
            if (!contact.getIdentitys().isEmpty()) {
                Iterator<IdentityKind> iterator = contact.getIdentitys().iterator();
                while (iterator.hasNext()) {
                    DataKind identity = iterator.next();
                    if (identitys.add(identity.getValue())) {

                        destLinkContact.getIdentitys().add((IdentityKind) identity);
                    }
                }
            }
            if (!contact.getIms().isEmpty()) {
                Iterator<ImKind> iterator = contact.getIms().iterator();
                while (iterator.hasNext()) {
                    DataKind imkind = iterator.next();
                    if (ims.add(imkind.getValue())) {

                        destLinkContact.getIms().add((ImKind) imkind);
                    }
                }
            }
            if (!contact.getNotes().isEmpty()) {
                Iterator<NoteKind> iterator = contact.getNotes().iterator();
                while (iterator.hasNext()) {
                    DataKind notekind = iterator.next();
                    if (notes.add(notekind.getValue())) {

                        destLinkContact.getNotes().add((NoteKind) notekind);
                    }
                }
            }
            if (!contact.getOrganizations().isEmpty()) {
                Iterator<OrganizationKind> iterator = contact.getOrganizations().iterator();
                while (iterator.hasNext()) {
                    DataKind organization = iterator.next();
                    if (organizations.add(organization.getValue())) {

                        destLinkContact.getOrganizations().add((OrganizationKind) organization);
                    }
                }
            }
            if (!contact.getPhones().isEmpty()) {

                Iterator<PhoneKind> iterator = contact.getPhones().iterator();
                while (iterator.hasNext()) {
                    PhoneKind phone = iterator.next();
                    // Numbers are normalised on the input PhoneKind itself (separators removed,
                    // then one prefix stripped) before deduplication, and that same object is what
                    // gets added to the result.
                    phone.setNumber(phone.getNumber().replace("-", "").replace(" ", ""));
                    phone.setNumber(phone.getNumber().substring(
                            getExsitsPrefixPhoneLength(phone.getNumber())));
                    if (phones.add(phone.getValue())) {

                        destLinkContact.getPhones().add(phone);
                    }
                }
            }
            if (!contact.getRelations().isEmpty()) {
                Iterator<RelationKind> iterator = contact.getRelations().iterator();
                while (iterator.hasNext()) {
                    DataKind relation = iterator.next();
                    if (relations.add(relation.getValue())) {

                        destLinkContact.getRelations().add((RelationKind) relation);
                    }
                }
            }
            if (!contact.getSipAddress().isEmpty()) {
                Iterator<SipAddressKind> iterator = contact.getSipAddress().iterator();
                while (iterator.hasNext()) {
                    DataKind sipAddres = iterator.next();
                    if (sipAddress.add(sipAddres.getValue())) {

                        destLinkContact.getSipAddress().add((SipAddressKind) sipAddres);
                    }
                }
            }
            if (!contact.getStructuredPostals().isEmpty()) {
                Iterator<StructuredPostalKind> iterator = contact.getStructuredPostals().iterator();
                while (iterator.hasNext()) {
                    DataKind structuredPosta = iterator.next();
                    if (structuredPostals.add(structuredPosta.getValue())) {
                        destLinkContact.getStructuredPostals().add((StructuredPostalKind) structuredPosta);
                    }
                }
            }
            if (!contact.getWebsites().isEmpty()) {
                Iterator<WebsiteKind> iterator = contact.getWebsites().iterator();
                while (iterator.hasNext()) {
                    DataKind website = iterator.next();
                    if (websites.add(website.getValue())) {

                        destLinkContact.getWebsites().add((WebsiteKind) website);
                    }
                }
            }

            // After the first contact with a non-empty name, each contact whose name differs from
            // the result's name adds that name as a note, deduplicated against existing notes.
            // Names "Ab", "Ab", "Cd" give result name "Ab" and one note "Cd".
            if (!TextUtils.isEmpty(contact.getStructuredName().getValue())) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (!contact.getStructuredName().getValue()
                            .equals(destLinkContact.getStructuredName().getValue())) {
                        NoteKind mNote = new NoteKind();
                        mNote.setValue(contact.getStructuredName().getValue());
                        if (notes.add(mNote.getValue())) {

                            destLinkContact.getNotes().add(mNote);
                        }
                    }
                }
            }

        }
        return destLinkContact;
    }

    /**
     * Loads full data for each raw contact, with its structured name overridden by the group's
     * name. It deletes all originals, inserts one merged contact through a batch and returns true.
     * Any exception, including a null list, is logged and gives false.
     */
    public boolean mergerDuplicateContact(List<SimpleRawContact> simpleRawContacts) {
        try {
            List<RawContact> rawContactList = null;
            RawContact rawContact = null;
            SimpleRawContact simple = null;
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                if (rawContactList == null) {
                    rawContactList = new ArrayList<RawContact>();
                }
                // Loading must come before deleteContacts, because loadContact reads the rows from
                // the provider.
                rawContact = loadContact(simple.getRawContactId());
                rawContact.getStructuredName().setValue(simple.getName());
                rawContactList.add(rawContact);
            }
            List<Long> longs = new ArrayList<Long>();
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                longs.add(simple.getRawContactId());
            }
            ContactOperations.deleteContacts(longs, mContext);
            rawContact = mergerRawContact(rawContactList);
            BatchOperation batch = new BatchOperation(mContext, mContext.getContentResolver());
            ContactOperations.addContact(rawContact, batch);
            batch.execute();
            return true;
        } catch (Exception e) {
            Log.i("merger", String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Deletes the raw ids that processDuplicateContacts stored in mergerIds under this contact's
     * name. It inserts nothing, so the survivors are the contacts not listed. It returns false
     * only if an exception escapes.
     */
    public boolean mergerCompletedDuplicateContact(CapacityContact cripResult,
                                                   HashMap<String, List<Long>> mergeId) {
        try {
            ContactOperations.deleteContacts(mergeId.get(cripResult.getName()), mContext);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * @return 列表中的第一个联系人，出错或列表为空时为null
     */
    public CapacityContact mergerCompletedDuplicateContactReturnResult(List<CapacityContact> cripResults,
                                                                       HashMap<String, List<Long>> mergeId) {
        // Uses the same name-keyed deletion as mergerCompletedDuplicateContact, driven by the
        // first contact's name.
        if(cripResults!=null && !cripResults.isEmpty()){
            try {
                CapacityContact cripResult = cripResults.get(0);
                ContactOperations.deleteContacts(mergeId.get(cripResult.getName()), mContext);
                return cripResult;
            } catch (Exception e) {
                return null;
            }
        }
        return null;

    }



    /**
     * Runs the same load, delete, merge and insert steps as mergerDuplicateContact, then finds the
     * new raw contact id among the batch result URIs. It writes account info onto that raw contact
     * and returns the merged contact carrying the id. It returns null when the batch yields no
     * URIs or anything throws.
     */
    public RawContact mergerDuplicateContactReturnResult(List<SimpleRawContact> simpleRawContacts) {
        try {
            List<RawContact> rawContactList = null;
            RawContact rawContact = null;
            SimpleRawContact simple = null;
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                if (rawContactList == null) {
                    rawContactList = new ArrayList<RawContact>();
                }
                rawContact = loadContact(simple.getRawContactId());
                rawContact.getStructuredName().setValue(simple.getName());
                rawContactList.add(rawContact);
            }
            List<Long> longs = new ArrayList<Long>();
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                longs.add(simple.getRawContactId());
            }
            ContactOperations.deleteContacts(longs, mContext);
            rawContact = mergerRawContact(rawContactList);
            BatchOperation batch = new BatchOperation(mContext, mContext.getContentResolver());

            ContactOperations.addContact(rawContact, batch);
            List<Uri> b = batch.execute();
            if (b.size() > 0) {
                // -1 is the value returned for URIs that match nothing; code 0 marks
                // raw_contacts/<id> URIs.
                UriMatcher matcher = new UriMatcher(-1);
                matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
                long rawId = 0;
                // If several raw contact URIs come back the last one wins; if none match, rawId
                // stays 0 and that value is passed on.
                for (Uri u : b) {
                    int idx = matcher.match(u);
                    if (idx == 0) {
                        rawId = ContentUris.parseId(u);
                    }
                }
                updateAccountInfo(mContext, rawId);
                // contactId here carries the new raw contact id, matching how loadContact uses the
                // field.
                rawContact.setContactId(rawId);
                return rawContact;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.i("merger", String.valueOf(e.getMessage()));
            return null;

        }
    }

    /**
     * Runs the same merge as mergerDuplicateContact but returns the first URI the batch produced,
     * or null when there is none or on any exception.
     */
    public Uri mergerDuplicateContactReturnUri(List<SimpleRawContact> simpleRawContacts) {
        try {
            List<RawContact> rawContactList = null;
            RawContact rawContact = null;
            SimpleRawContact simple = null;
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                if (rawContactList == null) {
                    rawContactList = new ArrayList<RawContact>();
                }
                rawContact = loadContact(simple.getRawContactId());
                rawContact.getStructuredName().setValue(simple.getName());
                rawContactList.add(rawContact);
            }
            List<Long> longs = new ArrayList<Long>();
            for (int i = 0; i < simpleRawContacts.size(); i++) {
                simple = simpleRawContacts.get(i);
                longs.add(simple.getRawContactId());
            }
            ContactOperations.deleteContacts(longs, mContext);
            rawContact = mergerRawContact(rawContactList);
            BatchOperation batch = new BatchOperation(mContext, mContext.getContentResolver());

            ContactOperations.addContact(rawContact, batch);
            List<Uri> b = batch.execute();

            return (b != null && b.size() > 0) ? b.get(0) : null;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Fills linkContact from every Data row of one raw contact; getContactId must hold a raw
     * contact id, as loadContact(long) sets it. Each mimetype maps data1, data2 and further
     * columns onto a kind object, then the ringtone is looked up. A raw contact with no rows gets
     * nothing added, not even a ringtone.
     */
    public void loadContact(ContentResolver resolver, RawContact linkContact) {
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id=?",
                new String[]{
                        String.valueOf(linkContact.getContactId())
                }, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes shared by most mimetypes are resolved once before the loop;
            // mimetype-specific columns are looked up per row.
            int indexMimeType = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
            int indexValue = cursor.getColumnIndex(ContactsContract.Data.DATA1);
            int indexType = cursor.getColumnIndex(ContactsContract.Data.DATA2);

            do {
                String mimeType = cursor.getString(indexMimeType);

                if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                    EmailKind email = new EmailKind();
                    int type = cursor.getInt(indexType);
                    String value = cursor.getString(indexValue);

                    email.setAddress(value);
                    email.setType(type);

                    linkContact.getEmails().add(email);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)) {
                    EventKind event = new EventKind();
                    int type = cursor.getInt(indexType);
                    String value = cursor.getString(indexValue);

                    event.setStartDate(value);
                    event.setType(type);
                    linkContact.getEvents().add(event);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE)) {
                    GroupMembershipKind groupMembership = new GroupMembershipKind();
                    // For group membership data1 holds the group row id; memberships whose group
                    // is missing, deleted or untitled are skipped.
                    int groupId = cursor.getInt(indexValue);

                    groupMembership.setGroupId(groupId);
                    String title = getGroupName(resolver, groupMembership.getGroupId());
                    if (TextUtils.isEmpty(title)) {
                        // In a do-while, continue jumps to the moveToNext condition, so only this
                        // row is skipped and the loop goes on.
                        continue;
                    }
                    groupMembership.setGroupSource(title);
                    linkContact.getGroups().add(groupMembership);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Identity.CONTENT_ITEM_TYPE)) {
                    IdentityKind identity = new IdentityKind();
                    String id = cursor.getString(indexValue);
                    // data2 is read as text here and stored as the namespace.
                    String namespace = cursor.getString(indexType);

                    identity.setIdentity(id);
                    identity.setNamespace(namespace);
                    linkContact.getIdentitys().add(identity);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)) {
                    ImKind im = new ImKind();
                    int type = cursor.getInt(indexType);
                    String value = cursor.getString(indexValue);
                    // The IM protocol code is read from data5.
                    int protocol = cursor.getInt(cursor.getColumnIndex("data5"));

                    im.setValue(value);
                    im.setType(type);
                    im.setProtocol(protocol);
                    linkContact.getIms().add(im);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                    int type = cursor.getInt(indexType);
                    String value = cursor.getString(indexValue);

                    // Only the nickname text is kept; a later nickname row overwrites an earlier
                    // one.
                    linkContact.getStructuredName().setNickName(value);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                    NoteKind note = new NoteKind();
                    String value = cursor.getString(indexValue);

                    note.setNote(value);
                    linkContact.getNotes().add(note);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                    OrganizationKind organization = new OrganizationKind();
                    int type = cursor.getInt(indexType);
                    String company = cursor.getString(indexValue);
                    String title = cursor.getString(cursor.getColumnIndex("data4"));
                    String department = cursor.getString(cursor.getColumnIndex("data5"));
                    String jobDescription = cursor.getString(cursor.getColumnIndex("data6"));
                    String symbol = cursor.getString(cursor.getColumnIndex("data7"));
                    String phoneticName = cursor.getString(cursor.getColumnIndex("data8"));
                    String officeLocation = cursor.getString(cursor.getColumnIndex("data9"));

                    organization.setCompany(company);
                    organization.setType(type);
                    organization.setTitle(title);
                    organization.setDepartment(department);
                    organization.setJobDescription(jobDescription);
                    organization.setSymbol(symbol);
                    organization.setPhoneticName(phoneticName);
                    organization.setOfficeLocation(officeLocation);
                    linkContact.getOrganizations().add(organization);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    PhoneKind phone = new PhoneKind();
                    int type = cursor.getInt(indexType);
                    String value = cursor.getString(indexValue);

                    phone.setNumber(value);
                    phone.setType(type);
                    linkContact.getPhones().add(phone);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                    linkContact.setHasPhoto(true);
                    // Photo bytes come from data15, and each photo row replaces any earlier one.
                    byte[] data = cursor.getBlob(cursor.getColumnIndex(ContactsContract.Data.DATA15));
                    linkContact.setPhotoData(data);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE)) {
                    RelationKind relation = new RelationKind();
                    int type = cursor.getInt(indexType);
                    String name = cursor.getString(indexValue);

                    relation.setName(name);
                    relation.setType(type);
                    linkContact.getRelations().add(relation);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)) {
                    SipAddressKind sipAddress = new SipAddressKind();
                    int type = cursor.getInt(indexType);
                    String address = cursor.getString(indexValue);

                    sipAddress.setAddress(address);
                    sipAddress.setType(type);
                    linkContact.getSipAddress().add(sipAddress);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                    // For structured names data1 is the display name and data2 the given name, so
                    // the shared indexes are reused for them.
                    String displayName = cursor.getString(indexValue);
                    String givenName = cursor.getString(indexType);
                    String familyName = cursor.getString(cursor.getColumnIndex("data3"));
                    String prefix = cursor.getString(cursor.getColumnIndex("data4"));
                    String middleName = cursor.getString(cursor.getColumnIndex("data5"));
                    String suffix = cursor.getString(cursor.getColumnIndex("data6"));
                    String phoneticGivenName = cursor.getString(cursor.getColumnIndex("data7"));
                    String phoneticMiddleName = cursor.getString(cursor.getColumnIndex("data8"));
                    String phoneticFamilyName = cursor.getString(cursor.getColumnIndex("data9"));

                    linkContact.getStructuredName().setDisplayName(displayName);
                    linkContact.getStructuredName().setGivenName(givenName);
                    linkContact.getStructuredName().setFamilyName(familyName);
                    linkContact.getStructuredName().setPrefix(prefix);
                    linkContact.getStructuredName().setMiddleName(middleName);
                    linkContact.getStructuredName().setSuffix(suffix);
                    linkContact.getStructuredName().setPhoneticGivenName(phoneticGivenName);
                    linkContact.getStructuredName().setPhoneticMiddleName(phoneticMiddleName);
                    linkContact.getStructuredName().setPhoneticFamilyName(phoneticFamilyName);
                } else if (mimeType
                        .equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) {
                    StructuredPostalKind structuredPostal = new StructuredPostalKind();
                    int type = cursor.getInt(indexType);
                    String formatted_address = cursor.getString(indexValue);
                    String street = cursor.getString(cursor.getColumnIndex("data4"));
                    String pobox = cursor.getString(cursor.getColumnIndex("data5"));
                    String neighborhood = cursor.getString(cursor.getColumnIndex("data6"));
                    String city = cursor.getString(cursor.getColumnIndex("data7"));
                    String region = cursor.getString(cursor.getColumnIndex("data8"));
                    String postcode = cursor.getString(cursor.getColumnIndex("data9"));
                    String country = cursor.getString(cursor.getColumnIndex("data10"));

                    structuredPostal.setFormatted_address(formatted_address);
                    structuredPostal.setType(type);
                    structuredPostal.setStreet(street);
                    structuredPostal.setPobox(pobox);
                    structuredPostal.setNeighborhood(neighborhood);
                    structuredPostal.setCity(city);
                    structuredPostal.setRegion(region);
                    structuredPostal.setPostcode(postcode);
                    structuredPostal.setCountry(country);
                    linkContact.getStructuredPostals().add(structuredPostal);
                } else if (mimeType.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)) {
                    WebsiteKind website = new WebsiteKind();
                    int type = cursor.getInt(indexType);
                    String url = cursor.getString(indexValue);

                    website.setUrl(url);
                    website.setType(type);
                    linkContact.getWebsites().add(website);
                }
            } while (cursor.moveToNext());
            // The ringtone is resolved once after all rows, with the id narrowed to int.
            Uri uri = RingToneUtils.getRingtoneUri(mContext, (int) linkContact.getContactId());
            if (uri != null) {
                linkContact.setRingTone(uri.toString());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns the title of a non-deleted group with this id, or null when no row matches; the
     * cursor is closed in finally even if reading fails.
     */
    private String getGroupName(ContentResolver resolver, long groupId) {
        String name = null;
        Cursor cursor = resolver.query(ContactsContract.Groups.CONTENT_URI, new String[]
                        {
                                ContactsContract.Groups.TITLE
                        }, ContactsContract.Groups._ID + "=? AND "
                        + ContactsContract.Groups.DELETED + "=?",
                new String[]
                        {
                                String.valueOf(groupId), String.valueOf(0)
                        }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Builds a RawContact whose contactId field holds the raw contact id, then fills it through
     * loadContact(resolver, ...).
     */
    private RawContact loadContact(long rawContactId) {
        RawContact linkContact = new RawContact();

        linkContact.setContactId(rawContactId);
        loadContact(mContext.getContentResolver(), linkContact);
        return linkContact;
    }

    /**
     * Assigns the account type and name from a new AccountInfo to one raw contact when that name
     * is not the empty string; a failed update is silently ignored.
     */
    private static void updateAccountInfo(Context context, long rawContactId) {
        AccountInfo accountInfo = new AccountInfo();

        if (!"".equals(accountInfo.getName())) {
            ContentValues acValues = new ContentValues();
            acValues.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountInfo.getType());
            acValues.put(ContactsContract.RawContacts.ACCOUNT_NAME, accountInfo.getName());
            try {
                context.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, acValues,
                        ContactsContract.RawContacts._ID + " =? ",
                        new String[]
                                {
                                        String.valueOf(rawContactId)
                                });
                acValues.clear();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 若本方法被调用，则说明取消动作已完成
     */
    public interface OnCancelListener {
        /**
         * Called on the scanning thread before isCancel and isDoing are reset, so a scan started
         * from inside this callback is rejected as already running.
         */
        public void onCancelFinish();
    }

    public interface OnProcessCompletedListener {
        /**
         * Called with "is doing..." and a null exception when a scan is already running, and with
         * the caught exception when reading contact data fails.
         */
        void OnProcessException(String error, Exception e);

        /**
         * destNameList maps a canonical name to all its contacts when some are duplicates, and
         * mergerIds maps that name to the raw ids to delete. destName maps a name to its distinct
         * contacts when there are at least two. mobile maps a last-11-digit key to 2 to 10
         * contacts, and incompleteContacts maps raw ids to contacts judged incomplete.
         */
        void OnProcessCompleted(HashMap<String, List<CapacityContact>> destNameList,
                                HashMap<String, List<Long>> mergerIds,
                                HashMap<String, List<SimpleRawContact>> destName,
                                HashMap<String, List<SimpleRawContact>> mobile,
                                HashMap<Long, CapacityContact> incompleteContacts);
    }

}
