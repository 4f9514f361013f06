package com.chinamobile.mcloud.sdk.base.data.sms;

import java.io.Serializable;

/** A marketing task's notice (a prize for backing up), as message 1107296257 carries it. */
public class MarketTaskNotifyOutput implements Serializable {
}
