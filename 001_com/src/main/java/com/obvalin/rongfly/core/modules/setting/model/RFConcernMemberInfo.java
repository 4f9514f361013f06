/*
 * Maps concern_member rows through ORMLite annotations: id, uri, userid, mobilenum and displayName
 * are stored columns. indexKey and pinyin are not stored and must be set before sorting.
 * ConcernSortComparator puts "☆" entries first, then ordinary entries ordered by pinyin, and "#"
 * entries last.
 */
package com.obvalin.rongfly.core.modules.setting.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 关心人
 */
@DatabaseTable(tableName = "concern_member")
public class RFConcernMemberInfo implements Serializable {
    /**
     * ORMLite assigns this on insert, so new objects can leave it at 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "uri")
    private String uri;

    @DatabaseField(columnName = "userid")
    private int userid;

    @DatabaseField(columnName = "mobilenum")
    private long mobilenum;

    @DatabaseField(columnName = "displayName")
    private String displayName;

    /**
     * Has no column, so it is empty after a database load. The comparator calls equals on it, so a
     * null key throws.
     */
    private String indexKey;

    /**
     * Also has no column. Entries keyed "☆" or "#" need a non-empty pinyin, because its first char
     * is read.
     */
    private String pinyin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(long mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getDisplayName() {
        return displayName;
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

    public static class ConcernSortComparator implements Comparator<RFConcernMemberInfo> {
        @Override
        public int compare(RFConcernMemberInfo lhs, RFConcernMemberInfo rhs) {
            String l = lhs.getIndexKey();
            String r = rhs.getIndexKey();
            int result = -1;
            if(l.equals("☆")&&r.equals("☆")) {
                char mChar = lhs.getPinyin().charAt(0);
                char rChar = rhs.getPinyin().charAt(0);
                // Only lowercase a–z count as letters here, so a pinyin starting with "A" goes to
                // sortSymbol.
                if ((mChar < 'a' || mChar > 'z') && (rChar >= 'a' && rChar <= 'z')) {//如果左边不是字母右边是字母，则左边大于右边
                    return 1;
                } else if ((mChar >= 'a' && mChar <= 'z') && (rChar < 'a' || rChar > 'z')) {//如果左边是字母右边不是字母，则右边大于左边，返回-1
                    return result;
                } else if ((mChar >= 'a' && mChar <= 'z') && (rChar >= 'a' && rChar <= 'z')) {
                    return lhs.getPinyin().compareTo(rhs.getPinyin());
                } else {
                    return sortSymbol(mChar, rChar, lhs.getPinyin(), rhs.getPinyin());
                }
            }else if(l.equals("☆")&&!r.equals("☆")){
                return result;
            }else if(!l.equals("☆")&&r.equals("☆")){
                return 1;
            }else if(l.equals("#")&&!r.equals("#")){
                return 1;
            }else if(!l.equals("#")&&r.equals("#")){
                return result;
            }else if(l.equals("#")&&r.equals("#")){
                return sortSymbol(lhs.getPinyin().charAt(0), rhs.getPinyin().charAt(0), lhs.getPinyin(), rhs.getPinyin());
            }else{
                return lhs.getPinyin().compareTo(rhs.getPinyin());
            }
        }
        // 排序特殊字符
        private int sortSymbol(char l, char r, String lStr,String rStr){
            if((l > '/' && l < ':') && (r > '/' && r < ':')){//如果两个都是数字，则按字符串比较
                return lStr.compareTo(rStr);
            }else if ((l > '/' && l < ':')&&!(r > '/' && r < ':')){//如果左边是数字右边不是，则右边排后，返回-1
                 return -1;
            }else if(!(l > '/' && l < ':')&&(r > '/' && r < ':')){//如果左边不是数字右边是，则左边排后，返回1
                return 1;
            }else{// 其他特殊字符和汉字一起排序
                return lStr.compareTo(rStr);
            }
        }
    }
}
