/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's Wi-Fi
 * settings; SecurityLogin only keeps a reference to one.
 */
package com.cmcc.api.fpp.wifi;

public class ConfigHolder {
}
