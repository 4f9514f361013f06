/*
 * Holds one contact as an ORMLite row of the Contact table, along with in-memory profile,
 * address-book and search-match state, and exposes it to the search layer through the Searchable
 * overrides. Only fields marked as database fields are stored; the others, such as the display
 * name, contact ids, profile details and phone list, live only in the object and its serialized
 * form. The friend flag picks the labels and search type reported to search. The match keywords,
 * start index and length hold per-search state, and the two-argument constructor resets them.
 * Static comparators and the two nested sort classes order lists by contact id, by nickname, or by
 * index key and pinyin, and ContactPhone carries each entry of the phone list.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@DatabaseTable(tableName = "Contact")
public class RFContactInfo extends Searchable implements Serializable {
    /**
     * Shared collator for Locale.CHINA at default strength. mSearchComparator uses it so nicknames
     * follow Chinese collation rules instead of raw char codes.
     */
    static Comparator<Object> mChineseComparator = Collator
            .getInstance(Locale.CHINA);

    /**
     * Orders by contactId, largest first. The sign of obj2 minus obj1 is the result, and equal ids
     * give 0.
     */
    public static Comparator<RFContactInfo> mDesComparator = new Comparator<RFContactInfo>() {
        @Override
        public int compare(RFContactInfo obj1, RFContactInfo obj2) {
            Collator instance = Collator.getInstance(Locale.CHINA);
            instance.setStrength(Collator.PRIMARY);
            // Example: obj1 id 3 and obj2 id 7 give res 4, so the method returns 1 and 7 sorts
            // before 3.
            long res = obj2.contactId - obj1.contactId;
            if (res == 0)
                return 0;
            return res > 0 ? 1 : -1;
        }
    };
    /**
     * Orders by contactId, smallest first, by returning the difference narrowed to int. Ids 3 and
     * 7 give -4, so 3 comes first.
     */
    public static Comparator<RFContactInfo> mAscComparator = new Comparator<RFContactInfo>() {
        @Override
        public int compare(RFContactInfo obj1, RFContactInfo obj2) {
            Collator instance = Collator.getInstance(Locale.CHINA);
            instance.setStrength(Collator.PRIMARY);
            return (int) (obj1.contactId - obj2.contactId);
        }
    };
    /**
     * Orders by nickname in reverse Chinese collation order, because the collator result is
     * negated at the return. Null entries go after all non-null ones.
     */
    public static Comparator<RFContactInfo> mSearchComparator = new Comparator<RFContactInfo>() {
        @Override
        public int compare(RFContactInfo o1, RFContactInfo o2) {
            // Two nulls compare equal. A lone null compares greater, so it sorts to the end.
            if (o1 == null && o2 == null)
                return 0;
            if (o1 == null)
                return 1;
            else if (o2 == null)
                return -1;
            return -mChineseComparator.compare(o1.getNickName(), o2.getNickName());
        }
    };
    /**
     * Not a database column, so rows loaded by ORMLite always start with 0 here.
     */
    public int type = 0;
    /**
     * Primary key that ORMLite assigns on insert. A new object holds 0 until it is created in the
     * table.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int contactUserId;
    @DatabaseField
    private String uri;
    @DatabaseField
    private int sid;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String impresa;
    @DatabaseField
    private long portraitCrc;
    @DatabaseField
    private String localName;

    @DatabaseField
    private String contactLableId;
    @DatabaseField
    private int relationStatus;
    @DatabaseField
    private int basicServiceStatus;
    @DatabaseField
    private String services;
    @DatabaseField
    private String carrier;
    @DatabaseField
    private int carrierStatus;
    @DatabaseField
    private String carrierRegion;
    /**
     * Section key that both sort comparators test against "☆" and "#". It must be non-null before
     * sorting, since equals is called on it.
     */
    @DatabaseField
    private String indexKey;
    /**
     * Sort string for the comparators. Entries keyed "☆" or "#" need a non-empty value, because
     * its first char is read.
     */
    @DatabaseField
    private String pinyin;
    /**
     * A value of 0 or 1 selects the address-book or friend label and search type below. Any other
     * value gives empty labels and search type -1.
     */
    @DatabaseField
    private int isFriend;
    /**
     * DialSortComparator parses this with Long.parseLong, so contacts sorted that way need a
     * purely numeric phone string.
     */
    @DatabaseField
    private String phone;
    @DatabaseField
    private String uid;
    /**
     * Not a database column, so the display name is kept only in memory. The two-argument
     * constructor builds the name search unit from it.
     */
    private String displayName;
    @DatabaseField
    private String portrait;

    @DatabaseField
    private int payType;
    @DatabaseField
    private int level;
    @DatabaseField
    private int vipStatus;
    /**
     * Stored with 0 as the default for new objects.
     */
    @DatabaseField
    private int isBlack = 0;
    @DatabaseField
    private String userRegion;
    @DatabaseField
    private String permission;

    @DatabaseField
    private String selfDefineNote;

    /**
     * ORMLite builds loaded rows through this constructor. Unlike the two-argument constructor, it
     * leaves both pinyin search units and the search type null; only the keyword buffer exists,
     * from its field initialiser.
     */
    public RFContactInfo() {
    }

    /**
     * Builds an in-memory contact from a name and number and puts it in a no-match search state.
     */
    public RFContactInfo(String displayName, String phone) {
        setDisplayName(displayName);
        setPhone(phone);
        // Only the display name feeds a search unit here; the nickname unit stays null.
        setNamePinyinSearchUnit(new PinyinSearchUnit(displayName));
        setSearchByType(SearchByType.SearchByNull);
        // A fresh buffer replaces the one from the field initialiser. The delete on the next line
        // therefore finds it already empty.
        setMatchKeywords(new StringBuffer());
        getMatchKeywords().delete(0, getMatchKeywords().length());
        // A start of -1 with length 0 marks that no keyword has matched yet.
        setMatchStartIndex(-1);
        setMatchLength(0);
    }

    @Override
    public String getText() {
        // Group label for search results: isFriend 0 gives "通讯录" (address book), 1 gives "好友"
        // (friends), and any other value an empty string.
        return getIsFriend() == 0 ? "通讯录" : getIsFriend() == 1 ? "好友" : "";
    }

    @Override
    public String getMoreText() {
        // Label for the "more" entry, paired with getText: "更多通讯录联系人" for address-book contacts,
        // "更多好友" for friends, otherwise empty.
        return getIsFriend() == 0 ? "更多通讯录联系人" : getIsFriend() == 1 ? "更多好友" : "";
    }

    @Override
    public int getSearchType() {
        // Maps isFriend to a search type with the two values swapped: 0 gives 1, 1 gives 0, and
        // anything else gives -1. An address-book entry with isFriend 0 therefore reports type 1.
        return getIsFriend() == 0 ? 1 : getIsFriend() == 1 ? 0 : -1;
    }

    public String getRegionCharacter() {
        return regionCharacter;
    }

    public void setRegionCharacter(String regionCharacter) {
        this.regionCharacter = regionCharacter;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    /**
     * In-memory only, like most profile fields declared below that lack a database annotation.
     */
    private String regionCharacter;

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public String getSelfDefineNote() {
        return selfDefineNote;
    }

    public void setSelfDefineNote(String selfDefineNote) {
        this.selfDefineNote = selfDefineNote;
    }

    public String getLunarAnimal() {
        return lunarAnimal;
    }

    public void setLunarAnimal(String lunarAnimal) {
        this.lunarAnimal = lunarAnimal;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Of this group, only gender is stored as a column. realName, birthday, age, lunarAnimal,
     * horoscope, profile and bloodType exist only in memory.
     */
    private String realName;// 真实名字
    @DatabaseField
    private int gender;// 性别
    private String birthday;// 生日
    private String age;// 年龄
    private String lunarAnimal;// 属相
    private String horoscope;// 星座
    private String profile;
    private String bloodType;

    /**
     * Stored column; the value is passed through unchanged by its accessors.
     */
    @DatabaseField
    private int attention;

    public int getRcsClientStatus() {
        return rcsClientStatus;
    }

    public void setRcsClientStatus(int rcsClientStatus) {
        this.rcsClientStatus = rcsClientStatus;
    }

    /**
     * Not a column, so it is 0 after every load from the table.
     */
    private int rcsClientStatus;

    public int getOnline_notify() {
        return online_notify;
    }

    public void setOnline_notify(int online_notify) {
        this.online_notify = online_notify;
    }

    @DatabaseField
    private int online_notify;//是否上线通知
    /**
     * Not a column; it lasts only in memory or through serialization.
     */
    private String feike_read_version;

    public String getFeike_read_version() {
        return feike_read_version;
    }

    public void setFeike_read_version(String feike_read_version) {
        this.feike_read_version = feike_read_version;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Neither epid nor source is a column.
     */
    private String epid;
    private String source;//来源

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    private String firstCharacter;
    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * For a contact, the Searchable accessors for provider, city, logo and name, and both group
     * accessors below, always return null. Callers must handle null from them.
     */
    @Override
    public String getProvider() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getLogo() {
        return null;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(int contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    /**
     * This class keeps no group data, so both group accessors return null.
     */
    @Override
    public String getGroupURI() {
        return null;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImpresa() {
        return impresa;
    }

    public void setImpresa(String impresa) {
        this.impresa = impresa;
    }

    public long getPortraitCrc() {
        return portraitCrc;
    }

    public void setPortraitCrc(long portraitCrc) {
        this.portraitCrc = portraitCrc;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    public String getName() {
        return null;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getContactLableId() {
        return contactLableId;
    }

    public void setContactLableId(String contactLableId) {
        this.contactLableId = contactLableId;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getBasicServiceStatus() {
        return basicServiceStatus;
    }

    public void setBasicServiceStatus(int basicServiceStatus) {
        this.basicServiceStatus = basicServiceStatus;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getCarrierStatus() {
        return carrierStatus;
    }

    public void setCarrierStatus(int carrierStatus) {
        this.carrierStatus = carrierStatus;
    }

    public String getCarrierRegion() {
        return carrierRegion;
    }

    public void setCarrierRegion(String carrierRegion) {
        this.carrierRegion = carrierRegion;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * In-memory flag that defaults to 0; it is not stored with the row.
     */
    private int portraitFlag = 0;

    public int getPortraitFlag() {
        return portraitFlag;
    }

    public void setPortraitFlag(int portraitFlag) {
        this.portraitFlag = portraitFlag;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Not a column. toString prints it under the label orignalnickname.
     */
    private String originalGroupNickName;

    public String getOriginalGroupNickName() {
        return originalGroupNickName;
    }

    public void setOriginalGroupNickName(String originalGroupNickName) {
        this.originalGroupNickName = originalGroupNickName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public PinyinSearchUnit getNamePinyinSearchUnit() {
        return namePinyinSearchUnit;
    }

    public void setNamePinyinSearchUnit(PinyinSearchUnit namePinyinSearchUnit) {
        this.namePinyinSearchUnit = namePinyinSearchUnit;
    }

    public PinyinSearchUnit getNickNamePinyinSearchUnit() {
        return nickNamePinyinSearchUnit;
    }

    public void setNickNamePinyinSearchUnit(
            PinyinSearchUnit nickNamePinyinSearchUnit) {
        this.nickNamePinyinSearchUnit = nickNamePinyinSearchUnit;
    }

    /**
     * Null on objects built with the no-argument constructor until setSearchByType is called.
     */
    @Override
    public SearchByType getSearchByType() {
        return searchByType;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    /**
     * Returns the live buffer, not a copy, so a caller's edits change this contact's match state.
     */
    @Override
    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    /**
     * Swaps in the caller's buffer by reference, so later edits by either side are shared.
     * clearMatchKeywords and the String overload need this buffer to be non-null.
     */
    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.matchKeywords = matchKeywords;
    }

    /**
     * Copies the text into the existing buffer instead of replacing it. A null or empty argument
     * is ignored and leaves the old keywords in place, so clearMatchKeywords is the way to empty
     * them.
     */
    public void setMatchKeywords(String matchKeywords) {
        if (TextUtils.isEmpty(matchKeywords) || matchKeywords.length() <= 0) {
            return;
        }
        this.matchKeywords.delete(0, this.matchKeywords.length());
        this.matchKeywords.append(matchKeywords);
    }

    /**
     * Empties the buffer in place, so the object stays the same for anyone holding it.
     */
    public void clearMatchKeywords() {
        this.matchKeywords.delete(0, this.matchKeywords.length());
    }

    public int getMatchStartIndex() {
        return matchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        this.matchStartIndex = matchStartIndex;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    /**
     * Appends a new ContactPhone built from the arguments. Nothing checks for duplicates, so
     * adding the same number twice keeps both entries.
     */
    public void addPhone(Long id, String phoneNumber, String phoneType,
                         int type, String uri) {
        ContactPhone phone = new ContactPhone(id, phoneNumber, phoneType,
                type, uri);
        phones.add(phone);
    }

    /**
     * Replaces the contents of the phone list with the elements of lists, keeping the same list
     * object. Passing the list from getPhones leaves it empty, because it is cleared before the
     * copy.
     */
    public void addPhones(List<ContactPhone> lists) {
        phones.clear();
        phones.addAll(lists);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this contact.
     */
    public List<ContactPhone> getPhones() {
        return phones;
    }

    /**
     * Orders contacts for the dial list. The signed-in account's own number comes first, then the
     * "☆" section, then other keys by pinyin, and the "#" section last. Apart from the first rule,
     * it matches SortComparator.
     */
    public static class DialSortComparator implements
            Comparator<RFContactInfo> {

        @Override
        public int compare(RFContactInfo a, RFContactInfo b) {

            // The account number is fetched on every compare. Both phone strings are parsed before
            // any test, so a non-numeric phone throws NumberFormatException even when indexKey
            // alone would decide the order.
            long lastAccountMobilenum = RFAccountMgr.getInstance()
                    .getLastAccountMobilenum();
            long first = Long.parseLong(a.getPhone());
            long secont = Long.parseLong(b.getPhone());
            String key1 = a.getIndexKey();
            String key2 = b.getIndexKey();
            // a is tested first, so when both numbers equal the account number the result is -1 in
            // either argument order.
            if (first == lastAccountMobilenum) {
                return -1;
            }
            if (secont == lastAccountMobilenum) {
                return 1;
            }
            // Inside the "☆" section, pinyin starting with a lowercase ASCII letter (97 to 122,
            // 'a' to 'z') comes before any other first char. Uppercase letters count as "other".
            // For example, "li" sorts before "8hao", and "2a" sorts before "Ba" because '2' is a
            // digit and 'B' is not lowercase.
            if (key1.equals("☆") && key2.equals("☆")) {
                char first1 = a.getPinyin().charAt(0);
                char secont1 = b.getPinyin().charAt(0);
                if (first1 >= 97 && first1 <= 122 && !(secont1 >= 97 && secont1 <= 122)) {
                    return -1;
                }
                // With the case where only a is lowercase already returned, this branch covers
                // both-lowercase, compared by pinyin, and neither-lowercase, passed to the digit
                // rule.
                if ((first1 >= 97 && first1 <= 122)
                        || !(secont1 >= 97 && secont1 <= 122)) {
                    if ((first1 >= 97 && first1 <= 122)
                            || (secont1 >= 97 && secont1 <= 122)) {
                        return a.getPinyin().compareTo(b.getPinyin());
                    } else {
                        return compareDigitPrefixed(first1, secont1, a.getPinyin(),
                                b.getPinyin());
                    }
                }
                // Only one case reaches here: b starts lowercase and a does not, so b goes first.
                return 1;
            } else if (key1.equals("☆") && !key2.equals("☆")) {
                return -1;
            } else if (!key1.equals("☆") && key2.equals("☆")) {
                return 1;
            }
            // The "#" section sorts after every other key. Within it the digit-first rule applies,
            // so "7zi" comes before "abc".
            if (key1.equals("#") && !key2.equals("#")) {
                return 1;
            } else if (!key1.equals("#") && key2.equals("#")) {
                return -1;
            } else if (key1.equals("#") && key2.equals("#")) {
                return compareDigitPrefixed(a.getPinyin().charAt(0), b.getPinyin()
                        .charAt(0), a.getPinyin(), b.getPinyin());
            }
            // All other keys compare by pinyin with String.compareTo, that is by UTF-16 code
            // units, not locale collation. indexKey itself is not compared here.
            return a.getPinyin().compareTo(b.getPinyin());
        }

        /**
         * Strings whose first char is an ASCII digit (48 to 57, '0' to '9') go ahead of those that
         * do not start with one. If both or neither start with a digit, the full strings are
         * compared with compareTo. Callers pass charAt(0) of each string as the chars. Example:
         * "12" and "9" both start with digits, and '1' is less than '9', so "12" comes first.
         */
        private int compareDigitPrefixed(char first, char secont,
                                         String firstStr, String secontStr) {

            if (first > 47 && first < 58) {
                // 以数字开头
                if (secont > 47 && secont < 58) {
                    return firstStr.compareTo(secontStr);
                }
                return -1;
            } else if (secont > 47 && secont < 58) {
                // 如果first不是数字并且secont是数字
                return 1;
            }
            // 都不是数字
            return firstStr.compareTo(secontStr);
        }
        ;
    }

    ;

    /**
     * Same section and pinyin ordering as DialSortComparator, without the account-number rule, so
     * it never parses phone numbers. indexKey must be non-null, and pinyin must be non-empty for
     * "☆" and "#" entries.
     */
    public static class SortComparator implements Comparator<RFContactInfo> {
        @Override
        public int compare(RFContactInfo a, RFContactInfo b) {

            String key1 = a.getIndexKey();
            String key2 = b.getIndexKey();

            // Same lowercase-first rule as DialSortComparator. For example, "wang" comes before
            // "#3", and "li" comes before "wang" by compareTo.
            if (key1.equals("☆") && key2.equals("☆")) {
                char first = a.getPinyin().charAt(0);
                char secont = b.getPinyin().charAt(0);
                if (first >= 97 && first <= 122 && !(secont >= 97 && secont <= 122)) {
                    return -1;
                }
                if ((first >= 97 && first <= 122)
                        || !(secont >= 97 && secont <= 122)) {
                    if ((first >= 97 && first <= 122)
                            || (secont >= 97 && secont <= 122)) {
                        return a.getPinyin().compareTo(b.getPinyin());
                    } else {
                        return compareDigitPrefixed(first, secont, a.getPinyin(),
                                b.getPinyin());
                    }
                }
                return 1;
            } else if (key1.equals("☆") && !key2.equals("☆")) {
                return -1;
            } else if (!key1.equals("☆") && key2.equals("☆")) {
                return 1;
            }

            // Any "#" entry sorts after every other entry that is not "☆".
            if (key1.equals("#") && !key2.equals("#")) {
                return 1;
            } else if (!key1.equals("#") && key2.equals("#")) {
                return -1;
            } else if (key1.equals("#") && key2.equals("#")) {
                return compareDigitPrefixed(a.getPinyin().charAt(0), b.getPinyin()
                        .charAt(0), a.getPinyin(), b.getPinyin());
            }
            return a.getPinyin().compareTo(b.getPinyin());
        }

        /**
         * Same digit-first rule as the helper in DialSortComparator: a leading '0' to '9' wins,
         * and ties fall back to compareTo.
         */
        private int compareDigitPrefixed(char first, char secont,
                                         String firstStr, String secontStr) {

            if (first > 47 && first < 58) {
                // 以数字开头
                if (secont > 47 && secont < 58) {
                    return firstStr.compareTo(secontStr);
                }
                return -1;
            } else if (secont > 47 && secont < 58) {
                // 如果first不是数字并且secont是数字
                return 1;
            }
            // 都不是数字
            return firstStr.compareTo(secontStr);
        }
    }

    ;

    /**
     * One phone entry of a contact. It is not a database entity and is held only in the parent's
     * phones list.
     */
    public static class ContactPhone implements Serializable {
        /**
         * type is an int code and phoneType a string label. Both are stored as given, with no
         * checks.
         */
        private int type;// 类型
        private int isPublic;// 是否公开
        private String phoneNumber; // 号码
        private String phoneType; // 类型
        private String uri;

        public ContactPhone() {
        }

        /**
         * Sets every field except isPublic, which stays 0.
         */
        public ContactPhone(Long id, String phonenumber, String phoneType,
                            int type, String uri) {
            this.id = id;
            this.phoneNumber = phonenumber;
            this.phoneType = phoneType;
            this.type = type;
            this.uri = uri;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        /**
         * Boxed, so it may be null when a caller passes no id.
         */
        private Long id;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        /**
         * Both string and numeric fields are printed; null strings appear as the text null inside
         * quotes.
         */
        @Override
        public String toString() {
            return "ContactPhone{" +
                    "id=" + id +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", phoneType='" + phoneType + '\'' +
                    ", type=" + type +
                    ", isPublic=" + isPublic +
                    ", uri='" + uri + '\'' +
                    '}';
        }
    }

    ;

    /**
     * starred, lookUpKey, version, statu, sortKey and photoUri are not columns. They hold data
     * only in memory.
     */
    private int starred;

    private String lookUpKey;

    private String version;

    /**
     * Defaults to 0 and is not stored with the row.
     */
    private int statu = 0;
    String sortKey;

    private String photoUri;
    /**
     * contactId drives mDesComparator and mAscComparator. Neither it nor rawContactId is a
     * database column.
     */
    private long contactId;
    private long rawContactId;

    /**
     * The two-argument constructor fills namePinyinSearchUnit from the display name.
     * nickNamePinyinSearchUnit is set only through its setter.
     */
    private PinyinSearchUnit namePinyinSearchUnit;
    private PinyinSearchUnit nickNamePinyinSearchUnit;
    protected SearchByType searchByType;
    /**
     * Created at construction, so clearMatchKeywords works even after the no-argument constructor,
     * unless a null buffer is set later.
     */
    private StringBuffer matchKeywords = new StringBuffer();
    /**
     * Never reassigned; addPhones reuses it, so getPhones always returns this same list.
     */
    private List<ContactPhone> phones = new ArrayList<>();

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getStarred() {
        return starred;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    /**
     * Package-private match state. Both are 0 by default, and the two-argument constructor sets
     * the start to -1.
     */
    int matchStartIndex;
    int matchLength;

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    /**
     * Lists most fields for logging, including the inherited isChecked and isUnSelect. The
     * nickname search unit is left out. originalGroupNickName and selfDefineNote appear under the
     * labels orignalnickname and selfinfo.
     */
    @Override
    public String toString() {
        return "RFContactInfo{" +
                "id=" + id +
                ", contactUserId=" + contactUserId +
                ", uri='" + uri + '\'' +
                ", sid=" + sid +
                ", nickName='" + nickName + '\'' +
                ", impresa='" + impresa + '\'' +
                ", portraitCrc=" + portraitCrc +
                ", localName='" + localName + '\'' +
                ", contactLableId='" + contactLableId + '\'' +
                ", relationStatus=" + relationStatus +
                ", basicServiceStatus=" + basicServiceStatus +
                ", services='" + services + '\'' +
                ", carrier='" + carrier + '\'' +
                ", carrierStatus=" + carrierStatus +
                ", carrierRegion='" + carrierRegion + '\'' +
                ", indexKey='" + indexKey + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", isFriend=" + isFriend +
                ", phone='" + phone + '\'' +
                ", uid='" + uid + '\'' +
                ", displayName='" + displayName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", portraitFlag=" + portraitFlag +
                ", isChecked=" + isChecked +
                ", isUnSelect=" + isUnSelect +
                ", type=" + type +
                ", isBlack=" + isBlack +
                ", online_notify=" + online_notify +
                ", feike_read_version='" + feike_read_version + '\'' +
                ", epid='" + epid + '\'' +
                ", attention=" + attention +
                ", permission='" + permission + '\'' +
                ", version='" + version + '\'' +
                ", userRegion='" + userRegion + '\'' +
                ", regionCharacter='" + regionCharacter + '\'' +
                ", statu=" + statu +
                ", sortKey='" + sortKey + '\'' +
                ", namePinyinSearchUnit=" + namePinyinSearchUnit +
                ", searchByType=" + searchByType +
                ", matchKeywords=" + matchKeywords +
                ", matchStartIndex=" + matchStartIndex +
                ", matchLength=" + matchLength +
                ", rcsClientStatus=" + rcsClientStatus +
                ", realName='" + realName + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", age='" + age + '\'' +
                ", lunarAnimal='" + lunarAnimal + '\'' +
                ", horoscope='" + horoscope + '\'' +
                ", profile='" + profile + '\'' +
                ", bloodType='" + bloodType + '\'' +
                ", contactId=" + contactId +
                ", rawContactId=" + rawContactId +
                ", starred=" + starred +
                ", photoUri='" + photoUri + '\'' +
                ", lookUpKey='" + lookUpKey + '\'' +
                ", orignalnickname='" + originalGroupNickName + '\'' +
                ", phones=" + phones +
                ", selfinfo=" + selfDefineNote +
                '}';
    }
}
