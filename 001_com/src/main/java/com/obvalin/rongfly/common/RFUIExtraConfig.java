/*
 * Holds the string keys under which values are put into, and read back from, the extras passed
 * between screens. The class has no methods or logic, only name-to-string fields. A sender and a
 * receiver reach the same entry only when they use the same string, so the value is what counts,
 * not the field name. Two fields with equal values address one entry. Final fields are
 * compile-time constants copied into each class that reads them. Fields without final are read at
 * run time and can be reassigned, which changes the key for code that reads them afterwards.
 */
package com.obvalin.rongfly.common;

/**
 * UI跳转过程中传递的Extra
 *
 */
public class RFUIExtraConfig {
    
    //--------------不区分的SINGLE----------------
    public static final String EXTRA_USERID = "extra_userId";
    public static final String EXTRA_MOBILE = "extra_mobile";
    /**
     * The key mixes cases, "extra_PortraitCrc", and string keys match exactly, so an all-lowercase
     * spelling of it would reach a different entry.
     */
    public static final String EXTRA_PORTRAITCRC = "extra_PortraitCrc";
    
    public static final String SESSION_NEED_RETURN = "session_need_return";
    public static final String SESSION_START_TIME = "session_start_time";
    
    public static final String SESSION_CURRENT_TYPE = "session_current_type";
    /**
     * SESSION_CHAT_ENTRY has the same string as Extra_Public_Session_Entry_Type further down, so
     * the two names read and write one entry; putting a value under one replaces a value put under
     * the other in the same extras.
     */
    public static final String SESSION_CHAT_ENTRY = "session_chat_entry";
    
    
    public static final String INBOX_IS_NOTIFY = "inbox_is_notify";
    /**
     * Extra_Sms uses the bare key "sms" rather than a prefixed string, so any other field given
     * that same short string would share its entry.
     */
    public static final String Extra_Sms = "sms";
    
    //--------------联系人----------------
    public static String Extra_Contact_ContactInfo = "Extra_Contact_ContactInfo";
    /**
     * These contact keys are declared without final, so they are not compile-time constants and
     * cannot be switch case labels. A reassignment affects only code that reads the field
     * afterwards, not extras already stored under the old string.
     */
    public static String Extra_Contact_Type = "Extra_Contact_Type";
    public static String Extra_Contact_IsNeedLoad = "Extra_Contact_IsNeedLoad";
    public static String Extra_Contact_UriInfo = "Extra_Contact_UriInfo";
    
    public static String Extra_Contact_Intent = "Extra_Contact_Intent";
	/**
	 * The key string is "Extra_Contact_Origin", shorter than the field name, so look for that
	 * exact value when tracing where this entry is read.
	 */
	public static String Extra_Contact_OriginType = "Extra_Contact_Origin";
	public static String Extra_BuddyInfo = "Extra_BuddyInfo";

    
	//--------------联系人-匹配异地联系人----------------
	public static String Extra_Address_ContactId = "address_detail_contactId";
	/**
	 * The address keys use the "address_detail_" prefix in their values rather than the Extra_
	 * prefix of their names, and they are non-final like the contact keys above.
	 */
	public static String Extra_Address_LookUpUri = "address_detail_lookupUri";
	public static String Extra_Address_RawContactId = "address_detail_rawContactId";
	
	//--------------联系人-群组----------------
	public static String Extra_OrgMember = "address_orgmember";
	
	//--------------联系人- 富信 3G ----------------
	public static final String Extra_Team_goto_H5_Url = "Extra_Team_goto_H5_Url";
	/**
	 * The group URI and nickname keys extend the H5 URL key's string with suffixes, but they are
	 * separate entries, because keys match only as whole strings and never by prefix.
	 */
	public static final String Extra_Team_goto_H5_Url_GroupUri = "Extra_Team_goto_H5_Url_GroupUri";
	public static final String Extra_Team_goto_H5_Url_NickName = "Extra_Team_goto_H5_Url_NickName";
	
	//--------------联系人--选择----------------
	public static String Extra_Contact_Select_Model = "Extra_Contact_Select_Model";

	/**
	 * Each selection key's value equals its field name, so the action, the checked list, the
	 * checked names and the result can all sit in one set of extras without sharing an entry.
	 */
	public static String Extra_Contact_Select_Action = "Extra_Contact_Select_Action";
    public static String Extra_Contact_Select_Checked_List = "Extra_Contact_Select_Checked_List";
    public static String Extra_Contact_Select_Checked_NameStr = "Extra_Contact_Select_Checked_NameStr";
    public static String Extra_Contact_Select_Result = "Extra_Contact_Select_Result";
    
    //--------------农信通----------------
    public static final String Extra_Session_GroupUri = "groupUri";
    /** 公众号主页uri */
    public static final String Extra_Session_PubUri = "PaUid";
    
    /**
     * The WebView keys use short strings without the Extra_ prefix, such as "WebViewUrl", and the
     * hide-button key drops "WebView" from its value, so search for the string itself when
     * following where the entry is read.
     */
    public static final String Extra_WebView_Type = "WebViewType";
    public static final String Extra_WebView_Url = "WebViewUrl";
    public static final String Extra_WebView_DiffTime = "WebViewDiffTime";
    public static final String Extra_WebView_HideTitleRightButton = "HideTitleRightButton";
    /**是否可以调用回复能力**/
    public static final String Extra_WebView_ReplyableInfo = "Extra_WebView_ReplyableInfo";
    /**进入H5前，会话窗口的uri**/
    public static final String Extra_WebView_Replyable_Host = "Extra_WebView_Replyable_Host";
    
    public static final String Extra_WebView_Public_Platform_Name = "Extra_WebView_Public_Platform_Name";
    /**
     * The URI prefix key is stored as "PublicNumberPrefix", unrelated in wording to the field
     * name, while the name and Uuid keys repeat their field names as values.
     */
    public static final String Extra_WebView_Public_Platform_Uri_Prefix = "PublicNumberPrefix";
    public static final String Extra_WebView_Public_Platform_Uuid = "Extra_WebView_Public_Platform_Uuid";
    
    // 选择图片，视频列表
    public static final String Extra_Select_Image_Uri_List = "Extra_Select_Image_Uri_List";
    public static final String Extra_Select_Video_Uri_List = "Extra_Select_Video_Uri_List";

    public static final String Extra_Select_Image_Brocast_Type = "Extra_Select_Image_Brocast_Type";
    public static final String Extra_Select_Image_Result = "Extra_Select_Image_Result";
    public static final String Extra_Select_Image_IsOutThumb= "Extra_Select_Image_IsOutThumb";
    public static final String Extra_Select_Image_IsOrigin= "Extra_Select_Image_IsOrigin";
    public static final String Extra_Select_Image_Config_Json="Extra_Select_Image_Config_Json";
    public static final String Extra_Select_Image_Account_Phone = "Extra_Select_Image_Account_Phone";
    public static final String Extra_Select_Video_Result= "Extra_Select_Video_Result";
    public static final String Extra_Session_Record_Video_For3th= "Extra_Session_Record_Video_For3th";

	/**
	 * Shares the string "session_chat_entry" with SESSION_CHAT_ENTRY, so both fields name the same
	 * entry.
	 */
	public static final String Extra_Public_Session_Entry_Type = "session_chat_entry";

	/**
	 * The key here is "userid", which is distinct from EXTRA_USERID ("extra_userId"), so a value
	 * put under one of these keys is not found under the other.
	 */
	public static final String Extra_Session_UserId = "userid";

	public static final String Extra_Session_UriInfo = "uriInfo";

	public static final String Extra_Session_CardInfo = "CardInfo";

	/*inbox to session*/
	public static final String Extra_Session_ContactInfo = "ContactInfo";
	/**
	 * These short keys, such as "ContactType" and "phoneNum", are distinct from the Extra_Contact_
	 * keys even where the meaning looks alike; for example, Extra_Contact_Type is
	 * "Extra_Contact_Type", not "ContactType".
	 */
	public static final String Extra_Session_ContactType = "ContactType";
	public static final String Extra_Session_FromType = "FromType";
	public static final String Extra_Session_PhoneNum = "phoneNum";
	public static final String Extra_Session_PersonalInfo = "PersonalInfo";
	public static final String Extra_Session_PublicInfo = "PublicInfo";
	/*inbox to searchmsg*/
	public static final String Extra_Session_PubSession = "PubSession";
	public static final String Extra_Session_SearchMsg = "SearchMsg";
	public static final String Extra_Session_LabelList = "LabelList";
	
	public static final String Extra_Session_CreateAndSend = "CreateAndSend";
	public static final String Extra_Session_LogsFile = "LogsFile";

	/**
	 * All seven forward keys begin with "Forward". The message, its type, the message flag, the
	 * sender, the received flag, the content and the public card each have their own entry.
	 */
	public static final String Extra_Session_Forward_Message = "ForwardMessage";
    public static final String Extra_Session_Forward_MessageType = "ForwardMessageType";
    public static final String Extra_Session_Forward_IsMessage = "ForwardIsMessage";
    public static final String Extra_Session_Forward_MessageFrom = "ForwardMessageFrom";
    public static final String Extra_Session_Forward_MessageIsReceived = "ForwardMessageIsReceived";
    public static final String Extra_Session_Forward_MessageContent = "ForwardMessageContent";
    public static final String Extra_Session_Forward_PublicCard = "ForwardPublicCard";

    public static final String Extra_Plugin_Mass_Sessionid = "Extra_Plugin_Mass_Sessionid";
    public static final String Extra_Plugin_Mass_EntryType = "Extra_Plugin_Mass_EntryType";
    public static final String Extra_Plugin_Mass_SelectList = "Extra_Plugin_Mass_SelectList";
    public static final String Extra_Plugin_Mass_AddStr = "Extra_Plugin_Mass_AddStr";
    public static final String Extra_Plugin_Mass_DeleStr = "Extra_Plugin_Mass_DeleStr";
    public static final String Extra_Plugin_Mass_Disposition_Detail = "Extra_Plugin_Mass_Disposition_Detail";
    
    //login
    public static String Extra_Login_Sessionid = "Extra_Login_Sessionid";
    /**
     * The login keys are non-final, like the contact groups, and so are the VoWifi, dial-log and
     * multi-dial keys that follow, down to Extra_Multi_Dail_Back_Combinehashcode.
     */
    public static String Extra_Login_Result = "Extra_Login_Result";
    public static String Extra_Login_Cancel_Notification = "Extra_Login_Cancel_Notification";
    public static String Extra_Login_PC_Type="Extra_Login_PC_Type";
    
    public static String Extra_VoWifi_UIState = "Extra_VoWifi_UIState";
    public static String Extra_VoWifi_AnotherParty_Number = "Extra_VoWifi_AnotherParty_Number";
    public static String Extra_VoWifi_AnotherParty_Name = "Extra_VoWifi_AnotherParty_Name";
    public static String Extra_VoWifi_CallStartPosition = "Extra_VoWifi_CallStartPosition";
    public static String Extra_VoWifi_ShowFloat = "Extra_VoWifi_ShowFloat";
    
    public static String Extra_DialLog_Detail_Combine_Record_Day = "Extra_DialLog_Detail_Combine_Record_Day";
    /**
     * The day and hash-code keys here have different strings from Extra_Multi_Dail_Back_Day and
     * Extra_Multi_Dail_Back_Combinehashcode below, so the two pairs never share entries.
     */
    public static String Extra_DialLog_Detail_Combine_Record_Hash_Code = "Extra_DialLog_Detail_Combine_Record_Hash_Code";
    
    public static String Extra_DialLog_Reinit_CallLogData = "Extra_DialLog_Reinit_CallLogData";
    
    public static String Extra_DialLog_Back_Members = "Extra_DialLog_Back_Members";
    public static String Extra_DialLog_Back_GroupUri = "Extra_DialLog_Back_GroupUri";
    
    public static String Extra_Multi_Dail_Back_Members = "Extra_Multi_Dail_Back_Members";
    public static String Extra_Multi_Dail_Back_Day =  "Extra_Multi_Dail_Back_Day";
    public static String Extra_Multi_Dail_Back_Combinehashcode = "Extra_Multi_Dail_Back_Combinehashcode";
   
    /**
     * From here to the end, every key is final again. Its string is copied into each class that
     * reads it at compile time, so changing a value takes effect in a reader only after that
     * reader is recompiled.
     */
    public static final String Extra_Parse_QRCode_ImagePath = "Extra_Parse_QRCode_ImagePath";
    public static final String Extra_Parse_QRCode_ImageCompressPath = "Extra_Parse_QRCode_ImageCompressPath";
    public static final String Extra_Parse_QRCode_Brocast_Result = "Extra_Parse_QRCode_Brocast_Result";
    public static final String Extra_Parse_QRCode_Brocast_Faliure = "Extra_Parse_QRCode_Brocast_Faliure";
    public static final String Extra_Parse_QRCode_Brocast_Type = "Extra_Parse_QRCode_Brocast_Type";
	
    public static final String Extra_Inbox_New_Concern_Memeber_DisplayName = "Extra_Inbox_New_Concern_Memeber_DisplayName";
    public static final String Extra_Inbox_New_Concern_Memeber_Mobilenum = "Extra_Inbox_New_Concern_Memeber_Mobilenum";
    
    public static final String Extra_Search_result_new = "Extra_Search_result_new";
    public static final String Extra_Search_Org = "Extra_Search_Org";
    public static final String Extra_Search_Dept = "Extra_Search_Dept";
    public static final String Extra_Search_isCreate = "Extra_Search_isCreate";
    public static final String Extra_Search_isCreateNew = "Extra_Search_isCreateNew";

    
    public static final String Extra_Session_Msg_Type = "Extra_Session_Msg_Type";
    public static final String Extra_Session_Select_One_Image = "Extra_Session_Select_One_Image";
    /**
     * 会话选择图片返回的图片路径
     */
    public static final String Extra_Session_Select_Image_For3th = "Extra_Session_Select_Image_For3th";
    public static final String Extra_Session_Location_Msg = "Extra_Session_Location_Msg";
    /**
     * Extra_Session_Msg_Type_Reply is its own entry, not part of Extra_Session_Msg_Type, because
     * extras do not nest by key prefix.
     */
    public static final String Extra_Session_Msg_Type_Reply= "Extra_Session_Msg_Type_Reply";
    public static final String Extra_Session_Call_List = "Extra_Session_Call_List"; 
    public static final String Extra_Session_Call_Groupinfo = "Extra_Session_Call_Groupinfo"; 
    public static final String Extra_Session_Call_GroupUri = "Extra_Session_Call_GroupUri"; 
    /**
     * The list-add key is separate from Extra_Session_Call_List, so putting a value under it
     * leaves the list entry as it was.
     */
    public static final String Extra_Session_Call_List_Add= "Extra_Session_Call_List_Add";  
    public static final String Extra_Session_Call_Result = "Extra_Session_Call_Result";
    
    public static final String Extra_Session_Image_Preview_Entry_Type="Extra_Session_Image_Preview_Entry_Type";

    public static final String Chat_Activity_Custom_Name = "Chat_Activity_Custom_Name";
    public static final String Extra_Map_Location_From_3th = "Extra_Map_Location_From_3th";
    public static final String Extra_Map_Location_Result_3th = "Extra_Map_Location_Result_3th";
    public static final String Extra_GroupList_IsShow_Intent = "Extra_GroupList_IsShow_Intent";
    public static final String Extra_Group_Intent_Add = "Extra_Group_Intent_Add";
    public static final String Extra_Group_Intent = "Extra_Group_Intent";  //创建群
	public static final String Extra_MultSelect_Intent = "Extra_MultSelect_Intent";//选择联系人
	public static final String Extra_Free_Call_Contact_List = "Extra_Free_Call_Contact_List";
	public static final String Extra_GroupSele_Intent = "Extra_GroupSele_Intent";//群发
	/**
	 * The three Oa redbag keys put the uuid, the call type and the activity id in three separate
	 * entries, each under a key equal to its field name.
	 */
	public static final String Extra_Oa_Redbag_Uuid = "Extra_Oa_Redbag_Uuid";
	public static final String Extra_Oa_Redbag_Call_Type = "Extra_Oa_Redbag_Call_Type";
	public static final String Extra_Oa_Redbag_ActivityId = "Extra_Oa_Redbag_ActivityId";

}
