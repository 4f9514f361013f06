/*
 * Builds one searchable call-log entry for a single phone number. The constructor stores the
 * latest combined record and binds the number. initNumberInfo then looks up whether the number is
 * mobile and its carrier and city, and resolves who the number belongs to from the buddy list or
 * the address book. Last, it parses the resulting getName() text into a pinyin search unit.
 * Because getName() reads the friend, inContact and name fields, those fields must be settled
 * before the unit is built. updateContact later repeats that rebuild. compareTo orders entries
 * newest call first.
 */
package com.obvalin.rongfly.core.modules.calllog.model;

import android.support.annotation.NonNull;

import com.obvalin.rongfly.core.modules.calllog.RFCallLogMgr;
import com.obvalin.rongfly.core.modules.contact.RFContactMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.core.modules.search.util.PinyinUtil;
import com.obvalin.util.StringUtils;

/**
 * 
 * 代表一个电话号码搜索条目
 * 
 */
public class RFCallLogPhoneNumberInfo extends Searchable implements Comparable
{

    /** 本地电话号码 **/
    private String phoneNumber;

    /** 是否是手机号码 **/
    private boolean mobile;

    /** 联系人显示名 **/
    private String displayName;

    /** 联系人昵称 ***/
    private String nickName;

    /** 联系人本地名字 ***/
    private String localName;

    /** 电话号码归属地信息 **/
    private RFPhoneNumberBelongInfo numberBelongInfo;

    /** 是否是好友 ***/
    private boolean friend = false;

    /** 头像路径 **/
    private String avatarFile;

    /** 是否在通讯录中 ***/
    private boolean inContact;

    /** 好友ContactUserId ***/
    private int contactUserId;

    /** 电话号码最近的通话记录 **/
    private RFCallLogCombineItem latestCombineRecord;

    private String sortKey;
    // 名字匹配的 拼音单元
    private PinyinSearchUnit namePinyinSearchUnit;

    // 该项在搜索结果中的排序类型
    private SearchByType searchByType;

    // 匹配索引
    private int matchStartIndex;

    // 匹配的长度
    private int matchLength;
    
    // 关键字匹配的字
    private StringBuffer matchKeywords = new StringBuffer();
    
    /**
     * Both managers are fetched in field initializers, which run before the constructor body, so
     * they are already set when the constructor calls bindPhoneNumber.
     */
    private RFContactMgr contactMgr = RFContactMgr.getInstance();
    
    private RFCallLogMgr callLogMgr = RFCallLogMgr.getInstance();
    
    /**
     * Count of the '&'-separated numbers in a multi-dial record. Only resolveDisplayName's
     * multi-dial branch sets it; every other entry keeps 0.
     */
    private int multiSize;

    public String getSortKey()
    {
        return sortKey;
    }

    public void setSortKey(String sortKey)
    {
        this.sortKey = sortKey;
    }

    /**
     * @return 获取本项的拼音分解单元
     */
    public PinyinSearchUnit getNamePinyinSearchUnit()
    {
        return namePinyinSearchUnit;
    }

    /**
     * 设置姓名拼音单元
     * 
     * @param _Pinyin
     */
    public void setNamePinyinSearchUnit(PinyinSearchUnit _Pinyin)
    {
        namePinyinSearchUnit = _Pinyin;
    }

    /**
     * @return 返回该项的排序依据
     */
    public SearchByType getSearchByType()
    {
        return searchByType;
    }

    public String getPhone()
    {
        return phoneNumber;
    }
    
    /**
     * Fixed value 4, the same constant RFUsefulNumberBean returns.
     */
    public int getSearchType()
    {
        return 4;
    }


    /**
     * 设置搜索依据
     * 
     * @param _SortBy
     */
    public void setSearchByType(SearchByType _SortBy)
    {
        searchByType = _SortBy;
    }

    /**
     * 
     * @return 匹配的关键字
     */
    public StringBuffer getMatchKeywords()
    {
        return matchKeywords;
    }

    /**
     * Replaces the buffer reference, so anyone still holding the old buffer from getMatchKeywords
     * no longer sees updates.
     */
    public void setMatchKeywords(StringBuffer matchKeywords)
    {
        this.matchKeywords = matchKeywords;
    }
    
    /**
     * Unlike the StringBuffer overload, this clears and refills the existing buffer in place, so a
     * reference obtained earlier from getMatchKeywords shows the new text.
     */
    public void setMatchKeywords(String matchKeywords)
    {
        this.matchKeywords.delete(0,this.matchKeywords.length());
        this.matchKeywords.append(matchKeywords);
    }
    /**
     * 
     * @return 获得匹配的起始索引
     */
    public int getMatchStartIndex()
    {
        return matchStartIndex;
    }

    public void setMatchStartIndex(int matchStartIndex)
    {
        this.matchStartIndex = matchStartIndex;
    }

    public int getMatchLength()
    {
        return matchLength;
    }

    public void setMatchLength(int matchLen)
    {
        matchLength = matchLen;
    }

    public int getMultiSize() {
        return multiSize;
    }

    public void setMultiSize(int multiSize) {
        this.multiSize = multiSize;
    }

    /**
     * 构造函数
     */
    public RFCallLogPhoneNumberInfo(RFCallLogCombineItem itemInfo){
        // Must be assigned before bindPhoneNumber, because resolveDisplayName reads
        // latestCombineRecord.getLatestCallItem() during construction.
        latestCombineRecord = itemInfo;
        bindPhoneNumber(itemInfo.getPhoneNumber());
    }

    /**
     * 获取联系手机号码
     * 
     * @return
     */
    public String getNumber()
    {
        return phoneNumber;
    }

    /**
     * 获得联系人显示名
     * 
     * @return
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * 获取号码运营商
     * 
     * @return
     */
    public String getProvider()
    {
        // Reads from numberBelongInfo, which initNumberInfo assigns only when the bound number was
        // non-null.
        return numberBelongInfo.getProvider();
    }

    /**
     * 获取号码城市归属
     * 
     * @return
     */
    public String getCity()
    {
        return numberBelongInfo.getCity();
    }

    public String getLogo(){return null;}

    public String getNickName()
    {
        return nickName;
    }
    public String getGroupURI(){return null;}
    public String getGroupName(){return null;}
    public String getText(){
        return "通话记录";
    }
    public String getMoreText(){return "更多通话记录";}

    public String getLocalName() {
        return localName;
    }

    public boolean ismIsPhoneNumber() {
        return mobile;
    }

    public void setmIsPhoneNumber(boolean mobile) {
        this.mobile = mobile;
    }

    public String sgetmAvatarFile() {
        return avatarFile;
    }

    public RFCallLogCombineItem getLatestCombineRecord() {
        return latestCombineRecord;
    }


    /**
     * 显示通话列表里需要这样显示联系人名字，所以需要重载 优先：显示名 -> 昵称 -> 本地名字 -> 号码
     * 
     * @return
     */
    public String getName()
    {
        String name = "";

        // Picks the first non-empty name in this order: the friend's display name, then the
        // friend's nickname, then the address-book name, then the raw number. For example, a
        // friend with an empty display name and nickname "Tom" gets "Tom", and a number found
        // nowhere gets the number itself. This result is also the text the pinyin search unit is
        // built from.
        if (isFriend() && displayName != null && !displayName.equals(""))
        {
            name = displayName;
        }
        else if (isFriend() && nickName != null && !nickName.equals(""))
        {
            name = nickName;
        }
        else if (isInContact() && localName != null && !localName.equals(""))
        {
            name = localName;
        }
        else
        {
            name = phoneNumber;
        }

        return name;
    }


    public boolean isFriend() {
        return friend;
    }

    public boolean isInContact() {
        return inContact;
    }

    /**
     * 是否是一个陌生人号码
     * 
     * @return
     */
    public boolean isStranger()
    {
        // Multi-dial entries are always marked friend in resolveDisplayName, so they are never
        // strangers.
        return !friend && !inContact;
    }

    public int getContactUserId()
    {
        return contactUserId;
    }

    public RFPhoneNumberBelongInfo getNumberBelongInfo()
    {
        return numberBelongInfo;
    }

    public void setLatestCombineRecord(RFCallLogCombineItem latestCombineRecord) {
        this.latestCombineRecord = latestCombineRecord;
    }

    private void initNumberInfo()
    {
        if (phoneNumber != null)
        {

            // Order matters here. resolveDisplayName fills the friend and name fields first, then
            // getName() feeds a new pinyin unit. After that the match state is reset to "no match"
            // (SearchByNull, empty keywords, start -1, length 0), and finally PinyinUtil.parse
            // fills the unit. Nothing runs when the number is null.
            mobile = callLogMgr.isMobileNumber(phoneNumber);
            numberBelongInfo = callLogMgr.getNumberBelongAndProvider(phoneNumber);

            resolveDisplayName();
            setNamePinyinSearchUnit(new PinyinSearchUnit(getName()));
            setSearchByType(SearchByType.SearchByNull);
            setMatchKeywords(new StringBuffer());
            getMatchKeywords().delete(0, getMatchKeywords().length());
            setMatchStartIndex(-1);
            setMatchLength(0);
            PinyinUtil.parse(getNamePinyinSearchUnit());
        }
    }

    private void resolveDisplayName()
    {
        
        // The multi-dial number holds several numbers joined by '&'. Each one is looked up as a
        // buddy, and its non-empty display name or else its raw digits are appended,
        // comma-separated. For example, "111&222" where only 111 is buddy "Ann" gives "Ann,222"
        // and multiSize 2. Setting friend makes getName() show this joined text.
        if(latestCombineRecord.getLatestCallItem().isDialMulti()){
            String[] phones = phoneNumber.split("&");             
            StringBuffer buffer = new StringBuffer();
            multiSize = phones.length;
            for (String phone : phones) {
                if(buffer.length() !=0){
                    buffer.append(",");
                }
                RFUriInfo uri = new RFUriInfo();
                uri.setTel(phone);
                RFContactInfo contactInfo = contactMgr.getBuddyInfo(uri);
                if(contactInfo!=null){
                    if(!StringUtils.isNullOrEmpty(contactInfo.getDisplayName())){
                        buffer.append(contactInfo.getDisplayName());
                        continue;
                    }
                }
                buffer.append(phone);
            }
            friend = true;
            displayName = buffer.toString();
            
        }else{
            // Single number: the buddy list is consulted first. Only a buddy whose isFriend flag
            // is 1 copies its local name (stored as displayName), nickname, portrait and contact
            // id. A buddy record with any other flag leaves friend false and skips the
            // address-book lookup, so inContact stays false. When there is no buddy record, an
            // address-book hit sets localName and inContact.
            RFUriInfo uriInfo =new RFUriInfo();
            uriInfo.setTel(phoneNumber);
            RFContactInfo bInfo= contactMgr.getBuddyInfo(uriInfo);
            if(bInfo !=null){
                
                if(bInfo.getIsFriend()==1){
                    friend = true;
                    displayName = bInfo.getLocalName();
                    nickName = bInfo.getNickName();
                    avatarFile = bInfo.getPortrait();
                    contactUserId = bInfo.getContactUserId();
                }else{
                    friend = false;
                }
            }else{
                RFContactInfo ret=contactMgr.getAddressBookInfoByNum(phoneNumber);
                if (ret!=null) {
                    localName=ret.getDisplayName();
                    inContact=true;
                }
            }
            
        }
        
    }
    
    /**
     * The only path that assigns phoneNumber. It immediately derives all lookup and search state
     * from it.
     */
    private void bindPhoneNumber(String phoneNum)
    {
        phoneNumber = phoneNum;
        initNumberInfo();
    }

    public void updateContact(RFContactInfo cInfo) {
        // Marks the entry as a friend and takes the given contact's display name, then rebuilds
        // the pinyin unit and resets match state exactly as initNumberInfo does, so searches see
        // the new name. Nickname, avatar and contact id are left unchanged.
        friend = true;
        displayName = cInfo.getDisplayName();
        setNamePinyinSearchUnit(new PinyinSearchUnit(getName()));
        setSearchByType(SearchByType.SearchByNull);
        setMatchKeywords(new StringBuffer());
        getMatchKeywords().delete(0, getMatchKeywords().length());
        setMatchStartIndex(-1);
        setMatchLength(0);
        PinyinUtil.parse(getNamePinyinSearchUnit());
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The other object is cast to RFCallLogPhoneNumberInfo, so it must be one. For example, if
        // this entry's time is 200 and the other's is 100, the result is -1 and this entry sorts
        // first.
        long secondTime = ((RFCallLogPhoneNumberInfo)o).getLatestCombineRecord().getLatestCallTime();
        long firstTime = getLatestCombineRecord().getLatestCallTime();
        // 这里按照降序排列，所以，时间晚的在前边
        return secondTime <firstTime? -1:secondTime == firstTime ? 0:1;
    }

}
