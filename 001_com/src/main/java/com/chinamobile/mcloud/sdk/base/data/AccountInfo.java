package com.chinamobile.mcloud.sdk.base.data;


import java.io.Serializable;

public class AccountInfo implements Serializable {
    public String accountName;

    public String accountType;
}
