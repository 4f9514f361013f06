/*
 * Request body that pairs a phone number with a device id and an OS type.
 */
package com.cmic.cmlife.model.message.bean;

import com.cmic.common.proguard.AvoidProguard;

public class DeviceBindRequestBody implements AvoidProguard {

    public String phone;
    public String deviceId;
    public String osType;
}
