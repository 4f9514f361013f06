/*
 * Holds one saved quick-login entry, the item type of QuickLoginManagerRsp's list. The time is
 * kept both as text in time and as a number in longTime, and nothing here keeps the two in step.
 * toString prints all eleven fields.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class QuickLoginInfo
{
    public int id;

    public String mobileNo;

    public String regionCode;

    public long userId;

    public String epid;

    public String epidUuid;

    public String time;

    public long longTime;

    public String token;

    public String clientName;

    public String computerName;

    @Override
    public String toString()
    {
        return "QuickLoginInfo{" + "id=" + id + ", mobileNo='" + mobileNo + '\'' + ", regionCode='" + regionCode + '\'' + ", userId=" + userId + ", epid='" + epid + '\'' + ", epidUuid='" + epidUuid + '\''
                + ", time='" + time + '\'' + ", longTime=" + longTime + ", token='" + token + '\'' + ", clientName='" + clientName + '\'' + ", computerName='" + computerName + '\'' + '}';
    }
}
