/*
 * Models one enterprise member both as an OrmLite row of table "orgMember" and as a base-type
 * entry with type code 3. Its phone is the numeric mobileno turned into text, and its user id is
 * the userid column. Fields without @DatabaseField exist only in memory. The nested MemberCompare
 * orders members with lower identify first, then by pinyin, with the "#" group after all others.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * changing fields can make earlier serialized instances unreadable.
 */
@SuppressWarnings("serial")
@DatabaseTable(tableName = "orgMember")
public class OrgMemberInfo extends CorporationBaseInfo implements Serializable
{
    @DatabaseField
    private long deptId; // 部门guid
    @DatabaseField
    private long addressId; // 成员的address id
    @DatabaseField
    private long mobileno; // 手机号
    @DatabaseField
    private int identify; // 身份
    @DatabaseField
    private String name; // 姓名
    @DatabaseField
    private String occupation; // 职位
    @DatabaseField
    private String email; // Email地址
    private String uri; // 名片地址
    @DatabaseField
    private String managerdeptIds;  // 管理的部门id
    @DatabaseField
    private int authType;
    private int smsAbility;
    private long portraitcrc;
    private String carrier;
    @DatabaseField
    private String pinyin;
    @DatabaseField
    private String sortKey;
    @DatabaseField
    private int userid;
    @DatabaseField
    private long orgId;

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public long getMobileno() {
        return mobileno;
    }

    public void setMobileno(long mobileno) {
        this.mobileno = mobileno;
    }

    public int getIdentify() {
        return identify;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getManagerdeptIds() {
        return managerdeptIds;
    }

    public void setManagerdeptIds(String managerdeptIds) {
        this.managerdeptIds = managerdeptIds;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getSmsAbility() {
        return smsAbility;
    }

    public void setSmsAbility(int smsAbility) {
        this.smsAbility = smsAbility;
    }

    public long getPortraitcrc() {
        return portraitcrc;
    }

    public void setPortraitcrc(long portraitcrc) {
        this.portraitcrc = portraitcrc;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    @Override
    public int getType()
    {
        return 3;
    }

    @Override
    public String getPhone()
    {
        // Returns the decimal text of mobileno: 12345 gives "12345", and an unset number gives
        // "0", never null as the other subclasses return.
        return (mobileno + "");
    }

    @Override
    public int getUserId() {
        return userid;
    }

    /**
     * 成员比较器
     */
    public static class MemberCompare implements Comparator<OrgMemberInfo> {
        /**
         * 成员排序，排序规则：
         * 1、正常分组在前，字母“#”最后；
         * 2、优先比较管理员状态，identify 值小的在前，identify 相同的，根据昵称拼音排序；
         */
        @Override
        public int compare(OrgMemberInfo o1, OrgMemberInfo o2) {
            // Starts at -1, so when o1 has the smaller identify neither branch changes it and o1
            // sorts first. For example, identify 0 versus 1 gives -1, and 1 versus 0 gives 1.
            int result = -1;

            // Pinyin is read here but used only when the identify values tie; in that case both
            // must be non-null, because equals and compareTo are called on them.
            String member1 = o1.getPinyin();
            String member2 = o2.getPinyin();
            if (o1.getIdentify() > o2.getIdentify()) { // 比较管理员状态
                result = 1;
            } else if (o1.getIdentify() == o2.getIdentify()) { // 管理员标志相同，则比较昵称拼音
                // Puts "#" after every other pinyin: "#" versus "li" gives 1, and "li" versus "#"
                // gives -1.
                if (member1.equals("#") && !member2.equals("#")) { // 正常分组排在字母“#”之前
                    result = 1;
                } else if (!member1.equals("#") && member2.equals("#")) {
                    result = -1;
                } else if (member1.equals("#") && member2.equals("#")) {
                    // Reached only when both pinyins are exactly "#", so both first characters are
                    // '#', which is not a digit. sortSymbol then takes its last branch and returns
                    // 0.
                    result = sortSymbol(o1.getPinyin().charAt(0), o2.getPinyin().charAt(0),
                            o1.getPinyin(), o2.getPinyin());
                } else {
                    // String.compareTo compares by UTF-16 code and is case-sensitive, so "li"
                    // comes before "wang" and "Z" comes before "a".
                    result = o1.getPinyin().compareTo(o2.getPinyin());
                }
            }
            return result;
        }

        /**
         * 用户呢称中的特殊字符（非汉字、字母）排序
         */
        private int sortSymbol(char lhs, char rhs, String pinyin1, String pinyin2) {
            // Characters 48 to 57 are '0' to '9'. A digit-led string sorts before a non-digit one
            // ("1a" versus "%b" gives -1, and the reverse gives 1), while two digit-led or two
            // non-digit strings fall back to compareTo on the full strings.
            int result = -1;
            /** 数字0 - 9 */
            if (lhs > 47 && lhs < 58) {
                if (rhs > 47 && rhs < 58) {
                    result = pinyin1.compareTo(pinyin2);
                } else {
                    result = -1;
                }
            }
            /** 数字0 - 9 */
            else if (rhs > 47 && rhs < 58) {
                result = 1;
            } else {
                result = pinyin1.compareTo(pinyin2);
            }

            return result;
        }
    }
}
