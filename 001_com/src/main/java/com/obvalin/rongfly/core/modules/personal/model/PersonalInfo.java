/*
 * Holds one user's profile as a flat record that three mechanisms fill. ORMLite maps every
 * @DatabaseField to a column of the PersonInfo table. Simple XML copies same-named attributes into
 * the public fields and leaves any absent attribute at its default. The Parcel constructor
 * rebuilds an instance by reading values in one fixed order. Getter and setter pairs pass values
 * straight through, except that the name and nickname getters run the stored text through
 * Utils.decode. The private payType, level and status fields are database columns only: they have
 * no XML annotation, are not read from a Parcel and are left out of toString.
 */
package com.obvalin.rongfly.core.modules.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvalin.rongfly.utils.Utils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;

/**
 * 个人信息实体
 */
@DatabaseTable(tableName = "PersonInfo")
public class PersonalInfo implements Serializable
{
    /**版本号*/
    @DatabaseField
    @Attribute(required = false)
    public long version;
    /** 注册邮箱*/
    @DatabaseField
    @Attribute(required = false)
    public String register_email;
    /**用户id*/
    @DatabaseField
    @Attribute(required = false)
    public int user_id;
    /**用户编号*/
    @DatabaseField
    @Attribute(required = false)
    public int sid;
    /**手机号*/
    @DatabaseField
    @Attribute(required = false)
    public String mobile_no;
    /**
     * uri is kept as a String column and attribute, and getUri returns it exactly as stored,
     * without the decoding applied to name.
     */
    @DatabaseField
    @Attribute(required = false)
    public String uri;
    /**用户名*/
    @DatabaseField
    @Attribute(required = false)
    public String name;
    /**昵称*/
    @DatabaseField
    @Attribute(required = false)
    public String nickname;
    /**性别*/
    @DatabaseField
    @Attribute(required = false)
    public int gender;
    /**用户签名*/
    @DatabaseField
    @Attribute(required = false)
    public String impresa;
    /**个人头像的CRC校验码*/
    @DatabaseField
    @Attribute(required = false)
    public long portrait_crc;
    /**生日*/
    @DatabaseField
    @Attribute(required = false)
    public String birth_date;
    /**
     * Kept as an int, apart from the String birth_date; no method here reads the two together or
     * checks one against the other.
     */
    @DatabaseField
    @Attribute(required = false)
    public int birthday_valid;
    /**运营商*/
    @DatabaseField
    @Attribute(required = false)
    public String carrier;
    /**运营商状态*/
    @DatabaseField
    @Attribute(required = false)
    public int carrier_status;
    /**运营商地区*/
    @DatabaseField
    @Attribute(required = false)
    public String carrier_region;//运营商地区
    /**用户地区*/
    @DatabaseField
    @Attribute(required = false)
    public String user_region;//用户地区
    /**简介*/
    @DatabaseField
    @Attribute(required = false)
    public String profile;
    /**血型*/
    @DatabaseField
    @Attribute(required = false)
    public int blood_type;
    /**职业*/
    @DatabaseField
    @Attribute(required = false)
    public String occupation;
    /**兴趣爱好*/
    @DatabaseField
    @Attribute(required = false)
    public String hobby;
    /**头衔*/
    @DatabaseField
    @Attribute(required = false)
    public String job_title;
    /**家庭电话*/
    @DatabaseField
    @Attribute(required = false)
    public String home_phone;
    /**工作电话*/
    @DatabaseField
    @Attribute(required = false)
    public String work_phone;
    /**其他电话*/
    @DatabaseField
    @Attribute(required = false)
    public String other_phone;
    /**个人邮箱*/
    @DatabaseField
    @Attribute(required = false)
    public String personal_email;
    /**工作邮箱*/
    @DatabaseField
    @Attribute(required = false)
    public String work_email;
    /**其他邮箱*/
    @DatabaseField
    @Attribute(required = false)
    public String other_email;
    /**主要邮箱*/
    @DatabaseField
    @Attribute(required = false)
    public String primary_email;//主要邮箱
    /**公司*/
    @DatabaseField
    @Attribute(required = false)
    public String company;
    /**公司网址*/
    @DatabaseField
    @Attribute(required = false)
    public String company_website;
    /**是否保存陌生人消息*/
    @DatabaseField
    @Attribute(required = false)
    public int save_xeno_msg;
    /**
     * Typed String while the other status fields here are int, so the attribute text reaches the
     * column unchanged instead of being parsed to a number.
     */
    @DatabaseField
    @Attribute(required = false)
    public String sms_online_status;
    /**邮箱绑定状态*/
    @DatabaseField
    @Attribute(required = false)
    public int email_binding_status;
    /**邮箱绑定名称*/
    @DatabaseField
    @Attribute(required = false)
    public String email_binding_alias;
    /**密保问题设置状态*/
    @DatabaseField
    @Attribute(required = false)
    public int set_pwd_question;
    /**全局设置*/
    @DatabaseField
    @Attribute(required = false)
    public String global_permission;
    /**
     * Text, while its companion alv2_warn below is an int; both pass through their accessors
     * without any check.
     */
    @DatabaseField
    @Attribute(required = false)
    public String alv2_version;
    @DatabaseField
    @Attribute(required = false)
    public int alv2_warn;
    /**是否农历生日*/
    @DatabaseField
    @Attribute(required = false)
    public int birthday_lunar;
    /**农历生肖*/
    @DatabaseField
    @Attribute(required = false)
    public String lunar_animal;
    /**年龄*/
    @DatabaseField
    @Attribute(required = false)
    public int age;
    /**星座*/
    @DatabaseField
    @Attribute(required = false)
    public int horoscope;

    /**
     * From here to rcsClientStatus the fields have no getters or setters, so code reaches them
     * only through the public fields themselves; ORMLite and Simple XML still fill them, the
     * Parcel constructor reads them and toString prints them.
     */
    @DatabaseField
    @Attribute(required = false)
    public int ishdportrait;
    @DatabaseField
    @Attribute(required = false)
    public int chargedsid_status;
    /**
     * enterprise and enterpriseNew are two separate String columns; nothing here copies one into
     * the other.
     */
    @DatabaseField
    @Attribute(required = false)
    public String enterprise;
    @DatabaseField
    @Attribute(required = false)
    public String enterpriseNew;
    /**
     * This is the last value the Parcel constructor reads, so it is also the last one any writer
     * must write.
     */
    @DatabaseField
    @Attribute(required = false)
    public String rcsClientStatus;

    /**
     * ORMLite and Simple XML create instances through this no-argument constructor before setting
     * fields, so it has to stay; every int and long starts at 0 and every String at null.
     */
    public PersonalInfo()
    {
    }

    /**
     * The accessors from here on read and write fields directly, with no validation, range check
     * or null handling; a number never set reads back as 0 and a String as null.
     */
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getRegisterEmail() {
        return register_email;
    }

    public void setRegisterEmail(String register_email) {
        this.register_email = register_email;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getMobileNo() {
        return mobile_no;
    }

    public void setMobileNo(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns the stored text passed through Utils.decode, not the raw field, so the value read
     * here can differ from what ORMLite stored, what Simple XML parsed and what toString prints.
     */
    public String getName() {
        return Utils.decode(name);
    }

    /**
     * Stores the argument unchanged, without encoding it, so a later getName returns Utils.decode
     * applied to exactly this value.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like getName, this passes the raw nickname field through Utils.decode on every read, while
     * setNickname stores its argument as given.
     */
    public String getNickname() {
        return Utils.decode(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getImpresa() {
        return impresa;
    }

    public void setImpresa(String impresa) {
        this.impresa = impresa;
    }

    /**
     * portrait_crc is a long, so a checksum above Integer.MAX_VALUE, such as 4294967295, is held
     * without wrapping to a negative number.
     */
    public long getPortraitCrc() {
        return portrait_crc;
    }

    public void setPortraitCrc(long portrait_crc) {
        this.portrait_crc = portrait_crc;
    }

    public String getBirthDate() {
        return birth_date;
    }

    public void setBirthDate(String birth_date) {
        this.birth_date = birth_date;
    }

    public int getBirthdayValid() {
        return birthday_valid;
    }

    public void setBirthdayValid(int birthday_valid) {
        this.birthday_valid = birthday_valid;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getCarrierStatus() {
        return carrier_status;
    }

    public void setCarrierStatus(int carrier_status) {
        this.carrier_status = carrier_status;
    }

    public String getCarrierRegion() {
        return carrier_region;
    }

    public void setCarrierRegion(String carrier_region) {
        this.carrier_region = carrier_region;
    }

    public String getUserRegion() {
        return user_region;
    }

    public void setUserRegion(String user_region) {
        this.user_region = user_region;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getBloodType() {
        return blood_type;
    }

    public void setBloodType(int blood_type) {
        this.blood_type = blood_type;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getJobTitle() {
        return job_title;
    }

    public void setJobTitle(String job_title) {
        this.job_title = job_title;
    }

    public String getHomePhone() {
        return home_phone;
    }

    public void setHomePhone(String home_phone) {
        this.home_phone = home_phone;
    }

    public String getWorkPhone() {
        return work_phone;
    }

    public void setWorkPhone(String work_phone) {
        this.work_phone = work_phone;
    }

    public String getOtherPhone() {
        return other_phone;
    }

    public void setOtherPhone(String other_phone) {
        this.other_phone = other_phone;
    }

    public String getPersonalEmail() {
        return personal_email;
    }

    public void setPersonalEmail(String personal_email) {
        this.personal_email = personal_email;
    }

    public String getWorkEmail() {
        return work_email;
    }

    public void setWorkEmail(String work_email) {
        this.work_email = work_email;
    }

    public String getOtherEmail() {
        return other_email;
    }

    public void setOtherEmail(String other_email) {
        this.other_email = other_email;
    }

    public String getPrimaryEmail() {
        return primary_email;
    }

    public void setPrimaryEmail(String primary_email) {
        this.primary_email = primary_email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyWebsite() {
        return company_website;
    }

    public void setCompanyWebsite(String company_website) {
        this.company_website = company_website;
    }

    public int getSaveXenoMsg() {
        return save_xeno_msg;
    }

    public void setSaveXenoMsg(int save_xeno_msg) {
        this.save_xeno_msg = save_xeno_msg;
    }

    public String getSmsOnlineStatus() {
        return sms_online_status;
    }

    public void setSmsOnlineStatus(String sms_online_status) {
        this.sms_online_status = sms_online_status;
    }

    public int getEmailBindingStatus() {
        return email_binding_status;
    }

    public void setEmailBindingStatus(int email_binding_status) {
        this.email_binding_status = email_binding_status;
    }

    public String getEmailBindingAlias() {
        return email_binding_alias;
    }

    public void setEmailBindingAlias(String email_binding_alias) {
        this.email_binding_alias = email_binding_alias;
    }

    public int getSetPwdQuestion() {
        return set_pwd_question;
    }

    public void setSetPwdQuestion(int set_pwd_question) {
        this.set_pwd_question = set_pwd_question;
    }

    public String getGlobalPermission() {
        return global_permission;
    }

    public void setGlobalPermission(String global_permission) {
        this.global_permission = global_permission;
    }

    public String getAlv2Version() {
        return alv2_version;
    }

    public void setAlv2Version(String alv2_version) {
        this.alv2_version = alv2_version;
    }

    public int getAlv2Warn() {
        return alv2_warn;
    }

    public void setAlv2Warn(int alv2_warn) {
        this.alv2_warn = alv2_warn;
    }

    public int getBirthdayLunar() {
        return birthday_lunar;
    }

    public void setBirthdayLunar(int birthday_lunar) {
        this.birthday_lunar = birthday_lunar;
    }

    public String getLunarAnimal() {
        return lunar_animal;
    }

    public void setLunarAnimal(String lunar_animal) {
        this.lunar_animal = lunar_animal;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(int horoscope) {
        this.horoscope = horoscope;
    }

    @DatabaseField
    private int payType;
    @DatabaseField
    private int level;
    @DatabaseField
    private int status;

    /**
     * payType, level and status accept and return any int; nothing limits them to a range.
     */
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints the raw stored fields, so name and nickname appear before Utils.decode is applied.
     * Every value, numbers included, is wrapped in single quotes, for example version='0' on a new
     * instance. payType, level and status are not printed.
     */
    @Override
    public String toString() {
        // Concatenation converts each field with String.valueOf, so a null String prints as the
        // text null inside the quotes, for example uri='null'.
        return "PersonalInfo{" +
                "version='" + version + '\'' +
                ", register_email='" + register_email + '\'' +
                ", user_id='" + user_id + '\'' +
                ", sid='" + sid + '\'' +
                ", mobile_no='" + mobile_no + '\'' +
                ", uri='" + uri + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", impresa='" + impresa + '\'' +
                ", portrait_crc='" + portrait_crc + '\'' +
                ", birth_date='" + birth_date + '\'' +
                ", birthday_valid='" + birthday_valid + '\'' +
                ", carrier='" + carrier + '\'' +
                ", carrier_status='" + carrier_status + '\'' +
                ", carrier_region='" + carrier_region + '\'' +
                ", user_region='" + user_region + '\'' +
                ", profile='" + profile + '\'' +
                ", blood_type='" + blood_type + '\'' +
                ", occupation='" + occupation + '\'' +
                ", hobby='" + hobby + '\'' +
                ", job_title='" + job_title + '\'' +
                ", home_phone='" + home_phone + '\'' +
                ", work_phone='" + work_phone + '\'' +
                ", other_phone='" + other_phone + '\'' +
                ", personal_email='" + personal_email + '\'' +
                ", work_email='" + work_email + '\'' +
                ", other_email='" + other_email + '\'' +
                ", primary_email='" + primary_email + '\'' +
                ", company='" + company + '\'' +
                ", company_website='" + company_website + '\'' +
                ", save_xeno_msg='" + save_xeno_msg + '\'' +
                ", sms_online_status='" + sms_online_status + '\'' +
                ", email_binding_status='" + email_binding_status + '\'' +
                ", email_binding_alias='" + email_binding_alias + '\'' +
                ", set_pwd_question='" + set_pwd_question + '\'' +
                ", global_permission='" + global_permission + '\'' +
                ", alv2_version='" + alv2_version + '\'' +
                ", alv2_warn='" + alv2_warn + '\'' +
                ", birthday_lunar='" + birthday_lunar + '\'' +
                ", lunar_animal='" + lunar_animal + '\'' +
                ", age='" + age + '\'' +
                ", horoscope='" + horoscope + '\'' +
                ", ishdportrait='" + ishdportrait + '\'' +
                ", chargedsid_status='" + chargedsid_status + '\'' +
                ", enterprise='" + enterprise + '\'' +
                ", enterpriseNew='" + enterpriseNew + '\'' +
                ", rcsClientStatus='" + rcsClientStatus + '\'' +
                '}';
    }

    /**
     * Rebuilds an instance by reading 48 values from the Parcel in declaration order. Whatever
     * wrote the Parcel must have written the same fields in the same order with the same widths,
     * or every value after the first mismatch lands in the wrong field.
     */
    protected PersonalInfo(Parcel in) {
        // version and portrait_crc are read as 64-bit longs and every other number as a 32-bit
        // int; writing version as an int, for example, would misalign every following read.
        this.version = in.readLong();
        this.register_email = in.readString();
        this.user_id = in.readInt();
        this.sid = in.readInt();
        this.mobile_no = in.readString();
        this.uri = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
        this.impresa = in.readString();
        this.portrait_crc = in.readLong();
        this.birth_date = in.readString();
        this.birthday_valid = in.readInt();
        this.carrier = in.readString();
        this.carrier_status = in.readInt();
        this.carrier_region = in.readString();
        this.user_region = in.readString();
        this.profile = in.readString();
        this.blood_type = in.readInt();
        this.occupation = in.readString();
        this.hobby = in.readString();
        this.job_title = in.readString();
        this.home_phone = in.readString();
        this.work_phone = in.readString();
        this.other_phone = in.readString();
        this.personal_email = in.readString();
        this.work_email = in.readString();
        this.other_email = in.readString();
        this.primary_email = in.readString();
        this.company = in.readString();
        this.company_website = in.readString();
        this.save_xeno_msg = in.readInt();
        this.sms_online_status = in.readString();
        this.email_binding_status = in.readInt();
        this.email_binding_alias = in.readString();
        this.set_pwd_question = in.readInt();
        this.global_permission = in.readString();
        this.alv2_version = in.readString();
        this.alv2_warn = in.readInt();
        this.birthday_lunar = in.readInt();
        this.lunar_animal = in.readString();
        this.age = in.readInt();
        this.horoscope = in.readInt();
        // The five fields without accessors are read last, after horoscope; payType, level and
        // status are never read, so they stay 0 on an instance built from a Parcel.
        this.ishdportrait = in.readInt();
        this.chargedsid_status = in.readInt();
        this.enterprise = in.readString();
        this.enterpriseNew = in.readString();
        this.rcsClientStatus = in.readString();
    }

    /**
     * Public entry point that builds instances from a Parcel through the protected constructor
     * above, which code outside this package and its subclasses cannot call directly.
     */
    public static final Parcelable.Creator<PersonalInfo> CREATOR = new Parcelable.Creator<PersonalInfo>() {
        // Each call consumes this object's 48 values from the Parcel's current position, leaving
        // it at the data that follows.
        public PersonalInfo createFromParcel(Parcel source) {
            return new PersonalInfo(source);
        }

        // Returns an array of the requested length whose slots are all null; it builds no
        // PersonalInfo objects.
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
