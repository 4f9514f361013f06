/*
 * ORMLite row for table "grouplist" that also extends Searchable, so one object serves both as a
 * stored group list entry and as a search result. Columns hold the group's URI, name, receive
 * policy, member count, portrait, admin flag and the sort keys indexKey and pinyin. Checked state,
 * member portraits, the pinyin search unit and match bookkeeping exist only in memory. The name
 * constructor sets up the search unit and resets the match state, and SortComparator orders
 * entries by indexKey and pinyin. Most Searchable overrides return null, 0 or constant labels, and
 * getSearchType always returns 2.
 */
package com.obvalin.rongfly.core.modules.cluster.model;

import android.text.TextUtils;

import com.obvalin.androidprotocol.xmlobject.cluster.GroupPortraitInfo;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;
import com.obvalin.rongfly.core.modules.search.model.Searchable;
import com.obvalin.rongfly.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

@DatabaseTable(tableName = "grouplist")
public class RFGroupListBean extends Searchable implements Serializable {
    @DatabaseField(generatedId = true)
    private int id;//自增

    @DatabaseField
    private String groupURI;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private int msgRecvPolicy = 1;//消息接收策略 1: 接收并提醒 2:接收不提醒 3：屏蔽群聊	4: 非会员屏蔽消息
    @DatabaseField
    private int number;
    @DatabaseField
    private String portrait;
    @DatabaseField(columnName = "portraitFlag")
    private int portraitFlag = 0;
    @DatabaseField
    private int isAdmin;
    private String convertionid;

    /**
     * Both keys default to "#", which SortComparator puts after every other key. An entry that was
     * never given a key therefore sorts at the end.
     */
    @DatabaseField
    private String indexKey = "#";
    @DatabaseField
    private String pinyin = "#";
    /**
     * Not columns: the checked state and member portrait list are empty or false after a load and
     * must be set again.
     */
    private boolean isChecked;
    private List<GroupPortraitInfo> memberUri;
    @DatabaseField
    private int flag;
    private PinyinSearchUnit namePinyinSearchUnit;

    private SearchByType searchByType;
    /**
     * Starts empty and is changed in place by setMatchKeywords(String) and clearMatchKeywords. Any
     * caller still holding the buffer from getMatchKeywords sees those changes.
     */
    private StringBuffer matchKeywords = new StringBuffer();//searchUnit是否有匹配的地方参数(0为未匹配)
    private int matchStartIndex;// 保存匹配的起始位置(若为0则为起始处匹配)
    private int matchLength;// 匹配的长度
    @DatabaseField
    private boolean isLitterGroup;//是否是小群

    /**
     * ORMLite builds rows through this constructor. Unlike the name constructor, it leaves
     * namePinyinSearchUnit and searchByType null and matchStartIndex at 0.
     */
    public RFGroupListBean() {
    }

    /**
     * Builds the pinyin search unit from the given name and resets match state to "no match". It
     * does not store the name in groupName, so getGroupName reads null until setGroupName is
     * called.
     */
    public RFGroupListBean(String groupName) {
        this.setNamePinyinSearchUnit(new PinyinSearchUnit(groupName));
        this.setSearchByType(SearchByType.SearchByNull);
        this.setMatchKeywords(new StringBuffer());
        this.getMatchKeywords().delete(0, this.getMatchKeywords().length());
        // -1 marks that nothing has matched yet. It is kept distinct from 0, which means a match
        // at the very start.
        this.setMatchStartIndex(-1);
        this.setMatchLength(0);
    }

    @Override
    public String getGroupURI() {
        return groupURI;
    }

    public void setGroupURI(String groupURI) {
        this.groupURI = groupURI;
    }

    @Override
    public String getGroupName() {
        // Each read passes the stored value through Utils.decode, while setGroupName stores its
        // argument unchanged, so the value read here may differ from the one last set.
        return Utils.decode(groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMsgRecvPolicy() {
        // A 0 is replaced by policy 1 and written back into the field, so the first read changes
        // state. toString called before any read still shows 0.
        if (msgRecvPolicy == 0) {
            msgRecvPolicy = 1;
        }
        return msgRecvPolicy;
    }

    public void setMsgRecvPolicy(int msgRecvPolicy) {
        this.msgRecvPolicy = msgRecvPolicy;
    }

    public String getConvertionid() {
        return convertionid;
    }

    public void setConvertionid(String convertionid) {
        this.convertionid = convertionid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getPortraitFlag() {
        return portraitFlag;
    }

    public void setPortraitFlag(int portraitFlag) {
        this.portraitFlag = portraitFlag;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<GroupPortraitInfo> getMemberUri() {
        return memberUri;
    }

    public void setMemberUri(List<GroupPortraitInfo> memberUri) {
        this.memberUri = memberUri;
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public PinyinSearchUnit getNamePinyinSearchUnit() {
        return namePinyinSearchUnit;
    }

    public void setNamePinyinSearchUnit(PinyinSearchUnit namePinyinSearchUnit) {
        this.namePinyinSearchUnit = namePinyinSearchUnit;
    }

    @Override
    public String toString() {
        return "RFGroupListBean{" +
                "id=" + id +
                ", groupURI='" + groupURI + '\'' +
                ", groupName='" + groupName + '\'' +
                ", msgRecvPolicy=" + msgRecvPolicy +
                ", number=" + number +
                ", portrait='" + portrait + '\'' +
                ", portraitFlag=" + portraitFlag +
                ", isAdmin=" + isAdmin +
                ", convertionid='" + convertionid + '\'' +
                '}';
    }

    @Override
    public SearchByType getSearchByType() {
        return this.searchByType;
    }

    @Override
    public String getText() {
        // Constant heading texts for the search list, identical for every group entry.
        return "群聊";
    }

    @Override
    public String getMoreText() {
        return "更多群聊";
    }

    @Override
    public String getLocalName() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public int getSearchType() {
        return 2;
    }

    @Override
    public int getContactUserId() {
        return 0;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getProvider() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    public void setSearchByType(SearchByType searchByType) {
        this.searchByType = searchByType;
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    public void setMatchKeywords(StringBuffer matchKeywords) {
        this.matchKeywords = matchKeywords;
    }

    public void setMatchKeywords(String str) {
        // A null or empty argument leaves the current keywords untouched; use clearMatchKeywords
        // to empty them. Otherwise the buffer's contents are replaced, not appended to.
        if (!TextUtils.isEmpty(str) && str.length() > 0) {
            this.matchKeywords.delete(0, this.matchKeywords.length());
            this.matchKeywords.append(str);
        }
    }

    public void clearMatchKeywords() {
        this.matchKeywords.delete(0, this.matchKeywords.length());
    }

    public int getMatchStartIndex() {
        return matchStartIndex;
    }

    public void setMatchStartIndex(int keyMark) {
        this.matchStartIndex = keyMark;
    }

    public int getMatchLength() {
        return matchLength;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    /**
     * Returns true as soon as the stored flag is set. Only when it is false does it ask
     * RFClusterMgr.isLitterGroup about the uri argument, which need not be this bean's groupURI.
     */
    public boolean isLitterGroup(String groupUri){
        return (isLitterGroup ? isLitterGroup : RFClusterMgr.isLitterGroup(groupUri));
    }

    public void setIsLitterGroup(boolean isLitterGroup) {
        this.isLitterGroup = isLitterGroup;
    }

    /**
     * Sorts "#" indexKeys after all others. Two non-"#" entries compare by pinyin string; two "#"
     * entries put digit-led pinyin first. indexKey must be non-null on both sides, because equals
     * is called on it.
     */
    public static class SortComparator implements Comparator<RFGroupListBean> {

        @Override
        public int compare(RFGroupListBean lhs, RFGroupListBean rhs) {
            String lhsName = lhs.getIndexKey();
            String rhsName = rhs.getIndexKey();
            // Example: indexKey "A" against "#" returns -1 with "A" on the left and 1 with it on
            // the right, so "A" sorts first. When neither key is "#", the order comes from pinyin,
            // not from indexKey.
            if (lhsName.equals("#") && !rhsName.equals("#")) return 1;
            else if (!lhsName.equals("#") && rhsName.equals("#")) return -1;
            else if (lhsName.equals("#") && rhsName.equals("#")) {
                // charAt(0) needs non-empty pinyin on both entries. The "#" default satisfies
                // this, but a setPinyin with an empty string would throw here.
                char lhFirst = lhs.getPinyin().charAt(0);
                char rhsFirst = rhs.getPinyin().charAt(0);
                return comparePinyinChars(lhFirst, rhsFirst, lhs.getPinyin(), rhs.getPinyin());
            } else return lhs.getPinyin().compareTo(rhs.getPinyin());
        }

        // 数字开头的排在前面，按ascii码值判断 '0'..'9'
        private int comparePinyinChars(char lhFirst, char rhsFirst, String lhsPinyin, String rhsPinyin) {
            // '/' and ':' are the ASCII neighbours of '0' and '9', so this test accepts exactly
            // the digits. Example: "1abc" against "zz" returns -1, so the digit entry comes first.
            // Two digit-led strings compare by character, so "10" sorts before "9".
            if (lhFirst > '/' && lhFirst < ':')
            {
                if (rhsFirst > '/' && rhsFirst < ':')
                    return lhsPinyin.compareTo(rhsPinyin);
                else
                    return -1;
            } else if (rhsFirst > '/' && rhsFirst < ':') {
                return 1;
            } else
                return lhsPinyin.compareTo(rhsPinyin);
        }
    }
}
