package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import java.io.Serializable;

/** The id of a file that a request made. */
public class IdRspInfo implements Serializable {
    public String rstID;
}
