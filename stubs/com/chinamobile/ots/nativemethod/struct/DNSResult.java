package com.chinamobile.ots.nativemethod.struct;

/**
 * Stand-in for the native test library's DNS answer (see OTSCapacityNativeMethod): the addresses
 * found, separated by commas ("-1" when no answer came, "N/A" when the name has no address), the
 * last alias seen and the round trip in milliseconds.
 */
public class DNSResult {
	public String result;
	public String cname;
	public String delay;
}
