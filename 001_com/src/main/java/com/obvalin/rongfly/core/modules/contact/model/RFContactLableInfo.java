/*
 * Models one contact label. ORMLite maps id, name, count and pinyin to the ContactLable table, and
 * Simple XML reads id and name as attributes and count as an element of a buddylist element. The
 * member list and the expand and all-select flags have no mapping, so they exist only in memory
 * beside the persisted row. SortLabelComparator orders labels by their pinyin field.
 */
package com.obvalin.rongfly.core.modules.contact.model;

import com.obvalin.rongfly.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@DatabaseTable(tableName = "ContactLable")
@Root(name = "buddylist")
public class RFContactLableInfo implements Serializable {

    @DatabaseField
    @Attribute(name = "id",required = false)
    private int id;

    @DatabaseField
    @Attribute(name = "name",required = false)
    private String name;

    @DatabaseField
    @Element(required = false)
    private String count;

    @DatabaseField
    private String pinyin;

    /**
     * Neither stored nor parsed, so it stays null until setMemberList is called.
     */
    private List<RFContactInfo> memberList;

    private boolean isExpand;

    private boolean isAllSelect;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The setter stores the raw value and only this getter passes it through Utils.decode, so
     * toString prints the undecoded name.
     */
    public String getName() {
        // 在获取标签名称的时候去做转译
        return Utils.decode(name);
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<RFContactInfo> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<RFContactInfo> memberList) {
        this.memberList = memberList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    @Override
    public String toString() {
        return "RFContactLableInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    /**
     * Both labels need a non-null, non-empty pinyin, because charAt(0) is read before any check.
     * Labels starting with '#' sort before all others. Two '#' labels go to compareNumericPrefix
     * with their second characters, or with '#' itself when the string is just "#". Example: "#9a"
     * vs "#b" compares '9' with 'b', the digit wins, and "#9a" comes first.
     */
    public static class SortLabelComparator implements Comparator<RFContactLableInfo> {
        @Override
        public int compare(RFContactLableInfo lhs, RFContactLableInfo rhs) {
            String leftItem = lhs.getPinyin(); // 列表项数据
            String rightItem = rhs.getPinyin(); // 列表项数据
            char left = lhs.getPinyin().charAt(0); // 列表项为字母或者符号时
            char right = rhs.getPinyin().charAt(0); // 列表项为字母或者符号时
            if (left == '#' && right == '#') {
                return compareNumericPrefix(leftItem.length() > 1 ? leftItem.charAt(1) : left,
                        rightItem.length() > 1 ? rightItem.charAt(1) : right, leftItem, rightItem);
            } else if (left == '#') { // 表示排第一
                return -1;
            } else if (right == '#') { // 表示排第一
                return 1;
            } else {
                // Plain String order by UTF-16 code units, so uppercase pinyin sorts before
                // lowercase.
                return leftItem.compareTo(rightItem);
            }
        }

        /**
         * '/' sits just below '0' and ':' just above '9', so each test means "is an ASCII digit".
         * A digit sorts first, and when both or neither are digits the full strings decide.
         */
        private int compareNumericPrefix(char left, char right, String leftItem, String rightItem) {
            if (left > '/' && left < ':') {
                if (right > '/' && right < ':') {
                    return leftItem.compareTo(rightItem);
                } else {
                    return -1;
                }
            } else if (right > '/' && right < ':') {
                return 1;
            } else {
                return leftItem.compareTo(rightItem);
            }
        }
    }
}
