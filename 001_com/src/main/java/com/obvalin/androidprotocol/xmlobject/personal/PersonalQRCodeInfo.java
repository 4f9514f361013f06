package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Root;

/**
 * The user's own QR code, the content of a PersonalQRCodeRsp. No caller reads a field of it, so it
 * holds none.
 */
@Root(name = "content", strict = false)
public class PersonalQRCodeInfo {
}
