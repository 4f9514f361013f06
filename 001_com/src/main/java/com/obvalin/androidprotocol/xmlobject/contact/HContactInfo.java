/*
 * Holds one contact's profile as a Simple XML bound object. Every field maps to an optional
 * attribute of a contact element, named exactly as the field, so a reply may carry any subset of
 * them. Attributes that are absent leave their fields at the Java defaults: null for strings and 0
 * for the int and long ones. The getters and setters only read and write those fields, with no
 * checks. HGetContactList uses this type for its list items, and HGetContactRspArgs uses it for
 * its single contact.
 */
package com.obvalin.androidprotocol.xmlobject.contact;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The root name makes this class match, and serialise as, an element called contact.
 * HGetContactList relies on that name to pick out its inline list items.
 */
@Root(name = "contact")
public class HContactInfo
{
    /**
     * Parsed as an int, so a non-numeric userid attribute makes the read fail instead of leaving
     * the field at 0.
     */
    @Attribute(required = false)
    private int userid;
    @Attribute(required = false)
    private String option;
    /**
     * Kept as raw text. No format is checked when it is parsed or set.
     */
    @Attribute(required = false)
    private String uri;
    /**
     * Like userid, an int, so a missing sid attribute cannot be told apart from one sent as 0.
     */
    @Attribute(required = false)
    private int sid;
    @Attribute(required = false)
    private String mobileno;
    @Attribute(required = false)
    private String nickname;
    @Attribute(required = false)
    private String source;
    /**
     * Read as plain text, so whatever the peer sends is stored unchanged, and a missing attribute
     * leaves null.
     */
    @Attribute(required = false)
    private String impresa;
    // 头像的crc校验
    @Attribute(required = false)
    private long portrait_crc;
    /**
     * This field and the two status fields below are all strings. Their values are stored exactly
     * as received, and none is checked against the others.
     */
    @Attribute(required = false)
    private String carrier;
    @Attribute(required = false)
    private String carrier_status;
    @Attribute(required = false)
    private String basic_service_status;

    /**
     * Its XML attribute is local_name, underscore included, because Simple uses the field name
     * when the annotation gives none.
     */
    @Attribute(required = false)
    private String local_name;
    @Attribute(required = false)
    private String buddylists;
    /**
     * Numeric, unlike the other status fields here, which are kept as strings. A non-numeric
     * relation_status value makes deserialisation fail.
     */
    @Attribute(required = false)
    private int relation_status;

    /**
     * Stored as a string even though its neighbour relation_status is an int, so callers must
     * parse it themselves if they need a number.
     */
    @Attribute(required = false)
    private String sms_online_status;
    // 业务权限
    @Attribute(required = false)
    private String permission;

    // 业务状态
    @Attribute(required = false)
    private String services;
    @Attribute(required = false)
    private String attention;
    // 公历生日
    @Attribute(required = false)
    private String birth_date;

    /**
     * Kept as text rather than a boolean, so whatever token arrives is kept unchanged and the
     * caller must interpret it.
     */
    @Attribute(required = false)
    private String birthday_valid;
    // 农历生日
    @Attribute(required = false)
    private String birthday_lunar;
    /**
     * The only camel-case field, so its attribute is rcsClientStatus and not an underscored name
     * like its neighbours. Renaming the field would change the attribute it binds to.
     */
    @Attribute(required = false)
    private String rcsClientStatus;
    // 信息版本
    @Attribute(required = false)
    private String version;
    // 是否有高清头像
    @Attribute(required = false)
    private String ishdportrait;
    // 注册邮箱
    @Attribute(required = false)
    private String register_email;

    /**
     * The annotation still applies to the field below, even though a comment sits between them,
     * and the attribute is read as name.
     */
    @Attribute(required = false)
    // 真实姓名
    private String name;

    /**
     * As with name, the attribute annotation binds to the next field declaration, so gender is
     * read from an attribute called gender.
     */
    @Attribute(required = false)
    /** 性别 */
    private String gender;

    @Attribute(required = false)
    /** 积分等级 */
    private String score_level;

    /** 地区 */
    @Attribute(required = false)
    private String user_region;
    @Attribute(required = false)
    /** 个人说明 */
    private String profile;

    // 血型
    @Attribute(required = false)
    private String blood_type;
    // 职业
    @Attribute(required = false)
    private String occupation;
    // 兴趣爱好
    @Attribute(required = false)
    private String hobby;
    // 职务
    @Attribute(required = false)
    private String job_title;
    // 家庭电话
    @Attribute(required = false)
    private String home_phone;

    // 工作电话
    @Attribute(required = false)
    private String work_phone;
    // 其他电话
    @Attribute(required = false)
    private String other_phone;
    // 个人邮箱
    @Attribute(required = false)
    private String personal_email;
    // 其他邮箱
    @Attribute(required = false)
    private String other_email;
    // 主邮箱
    @Attribute(required = false)
    private String primary_email;
    // 公司
    @Attribute(required = false)
    private String company;

    // 公司网站
    @Attribute(required = false)
    private String company_website;

    // 邮件地址的别名账户
    @Attribute(required = false)
    private String email_binding_alias;
    // 生肖
    @Attribute(required = false)
    private String lunar_animal;
    // 星座
    @Attribute(required = false)
    private String horoscope;
    // 年龄
    @Attribute(required = false)
    private String age;
    /**
     * An optional string like the rest. It is null whenever the element has no base attribute.
     */
    @Attribute(required = false)
    private String base;
    // 终端类型
    @Attribute(required = false)
    private String client_type;
    // 上网提醒值
    @Attribute(required = false)
    private String online_notify;
    // 菲客版本号
    @Attribute(required = false)
    private String feike_read_version;
    // 企业ID
    @Attribute(required = false)
    private String epid;
    /**
     * The last attribute of the element. Like every other field here, its XML name is the field
     * name, self_define_note.
     */
    @Attribute(required = false)
    private String self_define_note;

    /**
     * Returns 0 both when the attribute was absent and when it was sent as 0, because the
     * primitive field has no unset state.
     */
    public int getUserid()
    {
        return userid;
    }

    /**
     * Because the field is primitive, it still holds a value when the object is serialised, even
     * if this setter was never called, so a userid of 0 is written out.
     */
    public void setUserid(int userid)
    {
        this.userid = userid;
    }

    public String getOption()
    {
        return option;
    }

    /**
     * No check is made. Passing null leaves the option attribute out when the object is written,
     * since Simple skips null optional values.
     */
    public void setOption(String option)
    {
        this.option = option;
    }

    public String getUri()
    {
        return uri;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    /**
     * Same as getUserid: 0 may mean a missing attribute or an explicit zero.
     */
    public int getSid()
    {
        return sid;
    }

    /**
     * The stored value is written as the sid attribute on serialisation, including the default 0.
     */
    public void setSid(int sid)
    {
        this.sid = sid;
    }

    public String getMobileno()
    {
        return mobileno;
    }

    public void setMobileno(String mobileno)
    {
        this.mobileno = mobileno;
    }

    public String getNickname()
    {
        return nickname;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    { this.source = source; }

    public String getImpresa()
    {
        return impresa;
    }

    public void setImpresa(String impresa)
    {
        this.impresa = impresa;
    }

    /**
     * A long, so values beyond the int range are held without loss. An absent attribute reads as
     * 0.
     */
    public long getPortrait_crc()
    {
        return portrait_crc;
    }

    /**
     * Stores the value as given. A mismatch with the portrait the caller holds is not detected
     * here.
     */
    public void setPortrait_crc(long portrait_crc)
    {
        this.portrait_crc = portrait_crc;
    }

    public String getCarrier()
    {
        return carrier;
    }

    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
    }

    public String getCarrier_status()
    {
        return carrier_status;
    }

    public void setCarrier_status(String carrier_status)
    {
        this.carrier_status = carrier_status;
    }

    public String getBasic_service_status()
    {
        return basic_service_status;
    }

    public void setBasic_service_status(String basic_service_status)
    {
        this.basic_service_status = basic_service_status;
    }

    public String getLocal_name()
    {
        return local_name;
    }

    public void setLocal_name(String local_name)
    {
        this.local_name = local_name;
    }

    public String getBuddylists()
    {
        return buddylists;
    }

    public void setBuddylists(String buddylists)
    {
        this.buddylists = buddylists;
    }

    /**
     * Returns 0 for a missing attribute, the same as for an explicit relation_status of 0.
     */
    public int getRelation_status()
    {
        return relation_status;
    }

    /**
     * Any int is accepted. No range is enforced, and the value is written back as the
     * relation_status attribute.
     */
    public void setRelation_status(int relation_status)
    {
        this.relation_status = relation_status;
    }

    public String getSms_online_status()
    {
        return sms_online_status;
    }

    public void setSms_online_status(String sms_online_status)
    {
        this.sms_online_status = sms_online_status;
    }

    public String getPermission()
    {
        return permission;
    }

    public void setPermission(String permission)
    {
        this.permission = permission;
    }

    public String getServices()
    {
        return services;
    }

    public void setServices(String services)
    {
        this.services = services;
    }

    public String getAttention()
    {
        return attention;
    }

    public void setAttention(String attention)
    {
        this.attention = attention;
    }

    /**
     * Returns the birth_date text exactly as parsed. No date format is validated, so callers must
     * cope with any string or null.
     */
    public String getBirth_date()
    {
        return birth_date;
    }

    public void setBirth_date(String birth_date)
    {
        this.birth_date = birth_date;
    }

    public String getBirthday_valid()
    {
        return birthday_valid;
    }

    public void setBirthday_valid(String birthday_valid)
    {
        this.birthday_valid = birthday_valid;
    }

    /**
     * Returns the lunar birthday text unparsed. It is separate from birth_date, and neither is
     * derived from the other.
     */
    public String getBirthday_lunar()
    {
        return birthday_lunar;
    }

    public void setBirthday_lunar(String birthday_lunar)
    {
        this.birthday_lunar = birthday_lunar;
    }

    /**
     * Returns the rcsClientStatus attribute value as received, or null when the element lacks it.
     */
    public String getRcsClientStatus()
    {
        return rcsClientStatus;
    }

    public void setRcsClientStatus(String rcsClientStatus)
    {
        this.rcsClientStatus = rcsClientStatus;
    }

    /**
     * Returns the version text exactly as received. It is a string, so any comparison between
     * versions is left to the caller.
     */
    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getIshdportrait()
    {
        return ishdportrait;
    }

    public void setIshdportrait(String ishdportrait)
    {
        this.ishdportrait = ishdportrait;
    }

    public String getRegister_email()
    {
        return register_email;
    }

    public void setRegister_email(String register_email)
    {
        this.register_email = register_email;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGender()
    {
        return gender;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public String getScore_level()
    {
        return score_level;
    }

    public void setScore_level(String score_level)
    {
        this.score_level = score_level;
    }

    public String getUser_region()
    {
        return user_region;
    }

    public void setUser_region(String user_region)
    {
        this.user_region = user_region;
    }

    public String getProfile()
    {
        return profile;
    }

    public void setProfile(String profile)
    { this.profile = profile; }

    public String getBlood_type()
    {
        return blood_type;
    }

    public void setBlood_type(String blood_type)
    {
        this.blood_type = blood_type;
    }

    public String getOccupation()
    {
        return occupation;
    }

    public void setOccupation(String occupation)
    { this.occupation = occupation; }

    public String getHobby()
    {
        return hobby;
    }

    public void setHobby(String hobby)
    {
        this.hobby = hobby;
    }

    public String getJob_title()
    {
        return job_title;
    }

    public void setJob_title(String job_title)
    {
        this.job_title = job_title;
    }

    public String getHome_phone()
    {
        return home_phone;
    }

    public void setHome_phone(String home_phone)
    {
        this.home_phone = home_phone;
    }

    public String getWork_phone()
    {
        return work_phone;
    }

    public void setWork_phone(String work_phone)
    {
        this.work_phone = work_phone;
    }

    public String getOther_phone()
    {
        return other_phone;
    }

    public void setOther_phone(String other_phone)
    {
        this.other_phone = other_phone;
    }

    public String getPersonal_email()
    {
        return personal_email;
    }

    public void setPersonal_email(String personal_email)
    {
        this.personal_email = personal_email;
    }

    public String getOther_email()
    {
        return other_email;
    }

    public void setOther_email(String other_email)
    { this.other_email = other_email; }

    public String getPrimary_email()
    {
        return primary_email;
    }

    public void setPrimary_email(String primary_email)
    {
        this.primary_email = primary_email;
    }

    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        this.company = company;
    }

    public String getCompany_website()
    {
        return company_website;
    }

    public void setCompany_website(String company_website)
    { this.company_website = company_website;}

    public String getEmail_binding_alias()
    {
        return email_binding_alias;
    }

    public void setEmail_binding_alias(String email_binding_alias)
    {
        this.email_binding_alias = email_binding_alias;
    }

    public String getLunar_animal()
    {
        return lunar_animal;
    }

    public void setLunar_animal(String lunar_animal)
    {
        this.lunar_animal = lunar_animal;
    }

    public String getHoroscope()
    {
        return horoscope;
    }

    public void setHoroscope(String horoscope)
    { this.horoscope = horoscope;}

    /**
     * Age is kept as text, not a number, so callers must parse it and handle null or non-numeric
     * values.
     */
    public String getAge()
    {
        return age;
    }

    /**
     * Stores the given text without checking that it is numeric.
     */
    public void setAge(String age)
    { this.age =age; }

    public String getBase()
    {
        return base;
    }

    public void setBase(String base)
    {
        this.base = base;
    }

    public String getClient_type()
    {
        return client_type;
    }

    public void setClient_type(String client_type)
    {
        this.client_type = client_type;
    }

    public String getOnline_notify()
    {
        return online_notify;
    }

    public void setOnline_notify(String online_notify)
    {
        this.online_notify = online_notify;
    }

    public String getFeike_read_version()
    {
        return feike_read_version;
    }

    public void setFeike_read_version(String feike_read_version)
    {
        this.feike_read_version = feike_read_version;
    }

    public String getEpid()
    {
        return epid;
    }

    public void setEpid(String epid)
    {
        this.epid = epid;
    }

    public String getSelf_define_note()
    {
        return self_define_note;
    }

    public void setSelf_define_note(String self_define_note)
    {
        this.self_define_note = self_define_note;
    }

}
