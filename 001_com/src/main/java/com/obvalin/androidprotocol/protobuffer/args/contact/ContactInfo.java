package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

public class ContactInfo extends ProtoEntity
{
    // 用户ID
    @ProtoMember(1)
    private int userId;
    
   // 操作类型
    @ProtoMember(2)
    private String option;
    
    // uri地址
    @ProtoMember(3)
    private String uri;

    // SID
    @ProtoMember(4)
    private int sid;
    
    
    // 手机号
    @ProtoMember(5)
    private long mobileNo;
    
    // 用户呢称(NickName)
    @ProtoMember(6)
    private String nickName;
    
    // 个性签名
    @ProtoMember(7)
    private String impresa;
    
    // 头像缩略图crc
    @ProtoMember(8)
    private int portraitCrc;
    
    // 运营商
    @ProtoMember(9)
    private String carrier;
    
    // 运营商关系状态
    @ProtoMember(10)
    private int carrierStatus;

    // 业务开通状态
    @ProtoMember(11)
    private int basicServiceStatus;
    
    
    // 用户本地名称(localName)
    @ProtoMember(12)
    private String localName;
    
    // 本地联系人ListId
    @ProtoMember(13)
    private String contactListId;
    
    // 应用人之间的关系
    @ProtoMember(14)
    private int relationStatus;
    
    // 短消息在线状态
    @ProtoMember(15)
    private String smsOnlineStatus;

    // 权限信息
    @ProtoMember(16)
    private String permission;

    // 服务信息
    @ProtoMember(17)
    private String services;

    // 号段归属地
    @ProtoMember(18)
    private String carrierRegion;
        
    
    /**
     * get userId.
     * @return userId
     */
    public int getUserId()
    {
        return userId;
    }

    /**
     * set userId.
     * @param userId userId
     */
    public void setUserId(int userId)
    {
        // Setters only store the value and never mark the field present. An int left at 0 here is
        // omitted on write unless field 1 was marked present, as parsing does.
        this.userId = userId;
    }

    /**
     * get option.
     * @return option
     */
    public String getOption()
    {
        return option;
    }
    
    /**
     * set option.
     * @param option option
     */
    public void setOption(String option)
    {
        // A null String is left out of the encoded message, but an empty string is still written.
        // It costs two bytes for field 2: one tag byte and one zero length byte.
        this.option = option;
    }
    
    /**
     * get uri.
     * @return uri
     */
    public String getUri()
    {
        return uri;
    }

    /**
     * set uri.
     * @param uri uri
     */
    public void setUri(String uri)
    {
        this.uri = uri;
    }

    /**
     * get sid.
     * @return sid
     */
    public int getSid()
    {
        return sid;
    }

    /**
     * set sid.
     * @param sid sid
     */
    public void setSid(int sid)
    {
        this.sid = sid;
    }

    /**
     * get mobileNo.
     * @return mobileNo
     */
    public long getMobileNo()
    {
        return mobileNo;
    }

    /**
     * set mobileNo.
     * @param mobileNo mobileNo
     */
    public void setMobileNo(long mobileNo)
    {
        // Encoded as an int64 under field 5. A value such as 10000000000 needs a five-byte varint
        // plus one tag byte.
        this.mobileNo = mobileNo;
    }

    /**
     * get localName.
     * @return localName
     */
    public String getLocalName()
    {
        return localName;
    }

    /**
     * set localName.
     * @param localName localName
     */
    public void setLocalName(String localName)
    {
        this.localName = localName;
    }

    /**
     * get nickName.
     * @return nickName
     */
    public String getNickName()
    {
        return nickName;
    }

    /**
     * set nickName.
     * @param nickName nickName
     */
    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    /**
     * get impresa.
     * @return impresa
     */
    public String getImpresa()
    {
        return impresa;
    }

    /**
     * set impresa.
     * @param impresa impresa
     */
    public void setImpresa(String impresa)
    {
        this.impresa = impresa;
    }

    /**
     * get portraitCrc.
     * @return portraitCrc
     */
    public int getPortraitCrc()
    {
        return portraitCrc;
    }

    /**
     * set portraitCrc.
     * @param portraitCrc portraitCrc
     */
    public void setPortraitCrc(int portraitCrc)
    {
        // Written as an int32, so a negative value, such as a CRC with its top bit set,
        // sign-extends to a ten-byte varint. With the tag byte, field 8 then takes eleven bytes.
        this.portraitCrc = portraitCrc;
    }

    /**
     * get carrier.
     * @return carrier
     */
    public String getCarrier()
    {
        return carrier;
    }

    /**
     * set carrier.
     * @param carrier carrier
     */
    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
    }

    /**
     * get carrierStatus.
     * @return carrierStatus
     */
    public int getCarrierStatus()
    {
        return carrierStatus;
    }

    /**
     * set carrierStatus.
     * @param carrierStatus carrierStatus
     */
    public void setCarrierStatus(int carrierStatus)
    {
        this.carrierStatus = carrierStatus;
    }

    /**
     * get basicServiceStatus.
     * @return basicServiceStatus
     */
    public int getBasicServiceStatus()
    {
        return basicServiceStatus;
    }

    /**
     * set basicServiceStatus.
     * @param basicServiceStatus basicServiceStatus
     */
    public void setBasicServiceStatus(int basicServiceStatus)
    {
        this.basicServiceStatus = basicServiceStatus;
    }

    /**
     * get contactListId.
     * @return contactListId
     */
    public String getContactListId()
    {
        return contactListId;
    }

    /**
     * set contactListId.
     * @param contactListId contactListId
     */
    public void setContactListId(String contactListId)
    {
        this.contactListId = contactListId;
    }

    /**
     * get relationStatus.
     * @return relationStatus
     */
    public int getRelationStatus()
    {
        return relationStatus;
    }

    /**
     * set relationStatus.
     * @param relationStatus relationStatus
     */
    public void setRelationStatus(int relationStatus)
    {
        this.relationStatus = relationStatus;
    }

    /**
     * get smsOnlineStatus.
     * @return smsOnlineStatus
     */
    public String getSmsOnlineStatus()
    {
        return smsOnlineStatus;
    }

    /**
     * set smsOnlineStatus.
     * @param smsOnlineStatus smsOnlineStatus
     */
    public void setSmsOnlineStatus(String smsOnlineStatus)
    {
        this.smsOnlineStatus = smsOnlineStatus;
    }

    /**
     * get permission.
     * @return permission
     */
    public String getPermission() 
    {
        return permission;
    }

    /**
     * set permission.
     * @param permission permission
     */
    public void setPermission(String permission) 
    {
        // From field 16 onward the tag exceeds 127 (for example 16 << 3 | 2 = 130) and takes two
        // bytes. Each of these strings therefore costs one byte more than those in fields 1 to 15.
        this.permission = permission;
    }

    /**
     * get services.
     * @return services
     */
    public String getServices() 
    {
        return services;
    }

    /**
     * set services.
     * @param services services
     */
    public void setServices(String services) 
    {
        this.services = services;
    }

    /**
     * get carrierRegion.
     * @return carrierRegion
     */
    public String getCarrierRegion() 
    {
        return carrierRegion;
    }

    /**
     * set carrierRegion.
     * @param carrierRegion carrierRegion
     */
    public void setCarrierRegion(String carrierRegion) 
    {
        this.carrierRegion = carrierRegion;
    }

    
}
