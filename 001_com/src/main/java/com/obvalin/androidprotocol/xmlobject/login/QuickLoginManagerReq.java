/*
 * Request to add or delete saved quick-login entries. Going by type's comment, 0 goes with the
 * single add object and 1 with the dels list.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import java.util.List;

public class QuickLoginManagerReq
{
    public String uuid;

    public String epid;

    public String mobileNo;

    public int type; // 0：添加，1：删除

    public AddQuickLoginInfo add;

    public List<DeleteQuickLoginInfo> dels;

    @Override
    public String toString()
    {
        return "QuickLoginManagerReq{" + "uuid='" + uuid + '\'' + ", epid='" + epid + '\'' + ", mobileNo='" + mobileNo + '\'' + ", type=" + type + ", add=" + add + ", dels=" + dels + '}';
    }
}
