/*
 * Serializable request for a contact picker, built the same way as the group variant.
 * MultSeleBuilder takes the required mode and action, optional setters add a JSON string, a
 * contact card, a public-platform card and a source type, and build() copies all six into a
 * getter-only instance. Three nested enums (mode, source, action) each pair a constant with an int
 * code through value() and decode it through fromInt(), which returns null for any unlisted code.
 * These enums are separate types from those in GroupMultSelectIntent, so the same number means
 * different constants there: 0x01 is CreateGroup here but TransPortMsgSeleGroup in the group
 * intent.
 */
package com.obvalin.rongfly.core.modules.cluster.model;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;
import com.obvalin.rongfly.core.modules.publicplatform.model.RFPublicPlatformInfo;

import java.io.Serializable;

public class MultSelectIntent implements Serializable {

    /** 多选类型 */
    private CheckModel checkModel;
    /** 多选跳转类型 */
    private MulterCheckAction checkAction;

    /** 内置的多选选择器json字符串 */
    private String seleJsonStr;

    /** 联系人卡片信息 */
    private RFContactInfo cardInfo;

    /** 公共平台者卡片信息 */
    private RFPublicPlatformInfo publicInfo;

    /** 多选器跳转来源标识 */
    private FromType fromType;


    /**
     * Copies each builder field exactly once. Optional fields never set remain null, so
     * getSelectedJsonStr, getCardInfo, getPublicInfo and getFromType can all return null.
     */
    private MultSelectIntent(MultSeleBuilder builder){

        this.checkModel = builder.checkModel;
        this.checkAction = builder.checkAction;

        this.seleJsonStr = builder.selectedJsonStr;
        this.cardInfo = builder.cardInfo;
        this.publicInfo = builder.publicInfo;

        this.fromType = builder.fromType;
    }

    public static class MultSeleBuilder {
        /** 多选类型 */
        private CheckModel checkModel;
        /** 多选跳转类型 */
        private MulterCheckAction checkAction;
        /** 多选选择器json字符串 */
        private String selectedJsonStr;
        /** 单/多 联系人名片 */
        private RFContactInfo cardInfo;
        /** 单/多 公众平台名片 */
        private RFPublicPlatformInfo publicInfo;
        private FromType fromType;

        /**
         * Only mode and action are fixed at construction. Everything else is added through the
         * chained setters before build().
         */
        public MultSeleBuilder(CheckModel checkModel, MulterCheckAction checkAction) {
            this.checkModel = checkModel;
            this.checkAction = checkAction;
        }

        public MultSeleBuilder setSelectedJsonStr(String selectedJsonStr) {
            this.selectedJsonStr = selectedJsonStr;
            return this;
        }

        /**
         * The contact card and the public-platform card are independent, so setting one leaves the
         * other as it was and both can be carried at once.
         */
        public MultSeleBuilder setCardInfo(RFContactInfo cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public MultSeleBuilder setPublicPlatformInfo(RFPublicPlatformInfo publicInfo) {
            this.publicInfo = publicInfo;
            return this;
        }

        /**
         * Source type defaults to null when not set, and getFromType then returns null rather than
         * a FromType constant.
         */
        public MultSeleBuilder setFromType(FromType fromType) {
            this.fromType = fromType;
            return this;
        }

        public MultSelectIntent build() {
            return new MultSelectIntent(this);
        }
    }


    /** 注入进来的单联系人名片 */
    public RFContactInfo getCardInfo() {
        return cardInfo;
    }

    public RFPublicPlatformInfo getPublicInfo() {
        return publicInfo;
    }

    /** 多选类型 */
    public CheckModel getCheckModel() {
        return checkModel;
    }

    /** 多选跳转类型 */
    public MulterCheckAction getCheckAction() {
        return checkAction;
    }

    /** 注入进来的json字符串 */
    public String getSelectedJsonStr() {
        return seleJsonStr;
    }
    
    public FromType getFromType(){
    	return fromType;
    }
   
    /** 多选// 单选 */
    public enum CheckModel{
        /** 多选 */
        Multer(0x01),

        /** 单选 */
        Single(0x02),

        /** 不可选 */
        UnCheckable(0x03);


        private int nCode;
        CheckModel(int code){
            nCode = code;
        }
        public int value(){
            return nCode;
        }
        /**
         * Decodes 0x01 to Multer, 0x02 to Single and 0x03 to UnCheckable. A code such as 4 or 0
         * returns null.
         */
        public static CheckModel fromInt(int value) {
            CheckModel ret = null;
            switch(value){
                case 0x01:
                    ret = Multer;
                    break;
                case 0x02:
                    ret = Single;
                    break;
                case 0x03:
                    ret = UnCheckable;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /** 多选器跳转来源          1 : 好友       2 : 地址 */
    public enum FromType{
        Friend(0x01),

        Address(0x02);

        private int nCode;
        FromType(int code){
            nCode = code;
        }
        public int value(){
            return nCode;
        }
        /**
         * Decodes 0x01 to Friend and 0x02 to Address. Every other value returns null.
         */
        public static FromType fromInt(int value) {
            FromType ret = null;
            switch(value){
                case 0x01:
                    ret = Friend;
                    break;
                case 0x02:
                    ret = Address;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }

    /** 跳转类型 */
    public enum MulterCheckAction{

        CreateGroup(0x01),                  // 创建群组

        InviteMember(0x02),                 // 邀请单个群成员

        SingleUpdateGroup(0x03),            // 单个更新群聊

        SendCard(0x04),                     // 发名片
        CreateSessionAndSendCard(0x05),     // 创建会话并发送名片

        TransPortMsgSingleModle(0x06),      // 消息转发 单
        TransPortMsgMultModle(0x07),        // 消息转发 多

        CallDialSele(0x08),                 // 通话选择

        SendPublicCard(0x09),               // 发公众平台名片

        /**
         * Codes switch from hex to decimal literals here, but the numbering runs on without a gap,
         * so the action codes cover 1 through 14.
         */
        From3th(10),

        MassTexting(11),                   // 群发消息

        Group(12),                      // 多群选择

        MassAddMember(13),              // 群发加好友

        MessageAttention(14),          //消息未读角标

        ;

        private int nCode;
        MulterCheckAction(int code){
            nCode = code;
        }

        public int value(){
            return nCode;
        }


        /**
         * Holds one case per constant for the codes 1 through 14, mirroring the constructor
         * arguments; anything else returns null. A new constant needs its own case added here,
         * otherwise its code decodes to null even though value() returns it.
         */
        public static MulterCheckAction fromInt(int value){
            MulterCheckAction ret = null;
            switch(value){
                case 0x01:
                    ret = CreateGroup;
                    break;
                case 0x02:
                    ret = InviteMember;
                    break;
                case 0x03:
                    ret = SingleUpdateGroup;
                    break;
                case 0x04:
                    ret = SendCard;
                    break;
                case 0x05:
                    ret = CreateSessionAndSendCard;
                    break;
                case 0x06:
                    ret = TransPortMsgSingleModle;
                    break;
                case 0x07:
                    ret = TransPortMsgMultModle;
                    break;
                case 0x08:
                    ret = CallDialSele;
                    break;
                case 0x09:
                    ret = SendPublicCard;
                    break;
                case 10:
                    ret = From3th;
                    break;
                case 11:
                    ret = MassTexting;
                    break;
                case 12:
                    ret = Group;
                    break;
                case 13:
                    ret = MassAddMember;
                break;
                case 14:
                    ret = MessageAttention;
                    break;
                default:
                    break;
            }
            return ret;
        }
    }
}
