/*
 * Holds one string prefix per area of the app. Almost all of them have the form RF_ plus an area
 * name plus a trailing underscore, so a suffix can be joined on directly. The exceptions are noted
 * below, because prefix matching on these values can overlap.
 */
package com.obvalin.rongfly.common;

public class RFModuleConfig {
    public final static String RFLogContact = "RF_Contact_";
    public final static String RFLogDatabase = "RF_Database_";
    public final static String RFLogSetting = "RF_Setting_";
    public final static String RFLogLogin = "RF_Login_";
    public final static String RFLogMsg = "RF_Msg_";
    public final static String RFLogSearch = "RF_Search_";
    public final static String RFLogSession = "RF_Session_";
    public final static String RFLogPublic = "RF_Public_";
    /**
     * RF_ is a prefix of every other value here, so matching on it alone cannot tell the areas
     * apart.
     */
    public final static String RFLogDefault = "RF_";
    public final static String RFLogUtils = "RF_Utils_";
    public final static String RFLogInbox = "RF_Inbox_";
    /**
     * Has no trailing underscore, and it begins with RFLogPublic's value RF_Public_, so a
     * startsWith check on RFLogPublic also matches this value.
     */
    public final static String RFLogPublicInbox = "RF_Public_Inbox";
    public final static String RFLogStatistics = "RF_Statistics_";
    public final static String RFLogMigrate = "RF_Migrate_";
    /**
     * Also has no trailing underscore, and it begins with RFLogLogin's value RF_Login_, so a
     * prefix match on RFLogLogin includes it.
     */
    public final static String RFLogLoginTime = "RF_Login_Time";
    public final static String RFPortrait = "RF_Portrait_";
    public final static String RFPreCall = "RF_PreCall_";
    public final static String RFLogEmail = "RF_Email_";
    public final static String RFLogCluster = "RF_Cluster_";
    public final static String RFLogRedbag = "RF_Redbag_";
    public final static String RFLogPersonal = "RF_Personal_";
    public final static String RFLogDial = "RF_Dial_";
    public final static String RFLogMass = "RF_Mass_";
    public final static String RFCorporation = "RF_Corporation_";
    public final static String RFSmsSdk = "RF_SmsSdk_";
    public final static String RFLittleGroup = "RF_Little_Group_";
    public final static String RFVoWIFI = "RF_VoWifi_";

    public static final String RFUpdateApp = "RF_Update_";
    public static final String RFQRCode = "RF_QR_";
    public static final String RFExpression = "RF_Expression_";
    public static final String RFBrowser = "RF_Browser_";
}
