/*
 * Content of the upgrade dialog, kept as UpgradeConfig.configInfo. No toString is defined here.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class UpdateConfigInfo {
    public int showType;

    public String content;

    public int showSize;
}
