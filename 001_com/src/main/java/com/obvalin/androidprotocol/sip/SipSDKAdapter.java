/*
 * Declares SipSDKAdapter, a public class with no fields, methods or behaviour.
 */
package com.obvalin.androidprotocol.sip;

public class SipSDKAdapter {}
