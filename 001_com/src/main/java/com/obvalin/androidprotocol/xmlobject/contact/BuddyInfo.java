/*
 * Holds one buddy entry in two forms: as a buddy XML element whose values all arrive as optional
 * attributes, and as a row of the buddyopt table. Only the nine fields marked @DatabaseField are
 * stored: user_id, local_name, desc, the two addbuddy_phrase fields, type, status, phonenum and
 * nickname. type, status and nickname have no XML mapping, so they are set only by other code or
 * read back from the table. uri, result and the other status attributes live only in memory.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Simple XML leaves missing int attributes at 0. An absent expose_mobile_no therefore reads as 0,
 * which the field's note gives as the switch being on, and an absent online_notify reads as 0, no
 * verification.
 */
@DatabaseTable(tableName = "buddyopt")
@Root(name = "buddy")
public class BuddyInfo implements Serializable
{
    /**
     * 好友uri
     */
    @DatabaseField
    @Attribute(required = false)
    public String user_id;

    /**
     * 查询联系人信息状态码
     */
    @Attribute(required = false)
    public int status_code;

    /**
     * Read only from the error_reason attribute and not a table column, so it is lost once the row
     * is saved and reloaded.
     */
    @Attribute(required = false)
    public String error_reason;

    /**
     * 关系状态
     */
    @Attribute(required = false)
    public int relation_status;

    /**
     * 基本业务状态
     */
    @Attribute(required = false)
    public String basic_service_status;

    /**
     * 隐私
     */
    @Attribute(required = false)
    public String permission_values;

    /**
     * 好友uri
     */
    @Attribute(required = false)
    public String uri;

    /**
     * 设置备注名
     */
    @DatabaseField
    @Attribute(required = false)
    public String local_name;

    /**
     * buddy_lists：分组id，多个分组用逗号分隔
     */
    @Attribute(required = false)
    public String buddy_lists;

    /**
     * 1-被叫验证0-不验证
     */
    @Attribute(required = false)
    public int online_notify;

    /**
     * 个性签名描述
     */
    @DatabaseField
    @Attribute(required = false)
    public String desc;

    /**
     * 0对方开启手机号绑定开关1对方关闭手机号绑定开关
     */
    @Attribute(required = false)
    public int expose_mobile_no;

    /**
     * 对方显示姓名信息开关：0开启,1未开启
     */
    @Attribute(required = false)
    public int expose_name;

    /**
     * 加好友原因的id
     */
    @DatabaseField
    @Attribute(required = false)
    public int addbuddy_phrase_id;

    /**
     * 加好友原因
     */
    @DatabaseField
    @Attribute(required = false)
    public String addbuddy_phrase;

    /**
     * 加好友来源
     */
    @Attribute(required = false)
    public int addbuddy_src_id;

    /**
     * 其他标签 oem_tag对应的rgb值：如rgb=333，0则默认黑色输出
     */
    @Attribute(required = false)
    public String oem_tag;

    /**
     * 加好友打招呼文本
     */
    @Attribute(required = false)
    public String addbuddy_greetings;

    /**
     * 用户类别标志(实名昵称/非实名)
     */
    @Attribute(required = false)
    public String usertype;

    /**
     * 图片code
     */
    @Attribute(required = false)
    public String piccode;

    /**
     * 各项能力值
     */
    @Attribute(required = false)
    public String usercaps;

    /**
     * 好友在后台实际的id
     */
    @Attribute(required = false)
    public String result;

    /**
     * type and status are columns only with no XML mapping, so a freshly parsed BuddyInfo has both
     * at 0 until code sets them.
     */
    @DatabaseField
    public int type;
    @DatabaseField
    public int status;
    /**
     * 手机号
     */
    @DatabaseField
    @Attribute(required = false)
    public String phonenum;

    /**
     * nickname is stored but has no XML attribute, so parsing never fills it.
     */
    @DatabaseField
    public String nickname;

    /**
     * Prints the XML-mapped fields from user_id through usercaps. result, type, status, phonenum
     * and nickname are left out, and a null string prints as null inside the quotes.
     */
    @Override
    public String toString()
    {
        return "BuddyInfo{" +
                "user_id='" + user_id + '\'' +
                ", status_code=" + status_code +
                ", error_reason='" + error_reason + '\'' +
                ", relation_status=" + relation_status +
                ", basic_service_status='" + basic_service_status + '\'' +
                ", permission_values='" + permission_values + '\'' +
                ", uri='" + uri + '\'' +
                ", local_name='" + local_name + '\'' +
                ", buddy_lists='" + buddy_lists + '\'' +
                ", online_notify=" + online_notify +
                ", desc='" + desc + '\'' +
                ", expose_mobile_no=" + expose_mobile_no +
                ", expose_name=" + expose_name +
                ", addbuddy_phrase_id=" + addbuddy_phrase_id +
                ", addbuddy_phrase='" + addbuddy_phrase + '\'' +
                ", addbuddy_src_id=" + addbuddy_src_id +
                ", oem_tag='" + oem_tag + '\'' +
                ", addbuddy_greetings='" + addbuddy_greetings + '\'' +
                ", usertype='" + usertype + '\'' +
                ", piccode='" + piccode + '\'' +
                ", usercaps='" + usercaps + '\'' +
                '}';
    }

}
