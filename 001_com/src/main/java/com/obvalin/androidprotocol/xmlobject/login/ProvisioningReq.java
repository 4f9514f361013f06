/*
 * Holds the fields of a provisioning request as public values. requestTime is a long and
 * quickLogin an int, both 0 until set, and every other field is a string. The class defines no
 * toString, so printing it shows only the class name and a hash code.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class ProvisioningReq {
   public String ip;
   public String epid;
   public String responseTime;
   public String token;
   public String random;
   public String cnonce;
   public String loginType;
   public String computerName;
   public String msgid;
   public String sourceid;
   public long requestTime;
   public String oemTag;
   public String appid;
   public String presenceBasicDesc;

   public int quickLogin;
}
