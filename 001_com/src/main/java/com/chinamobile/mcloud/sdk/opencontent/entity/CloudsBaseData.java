/*
 * Empty Serializable base that gives entity subclasses Java serialization.
 */
package com.chinamobile.mcloud.sdk.opencontent.entity;

import java.io.Serializable;

public class CloudsBaseData implements Serializable {
}
