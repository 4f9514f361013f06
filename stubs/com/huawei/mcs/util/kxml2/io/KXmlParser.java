/*
 * Stand-in for the transfer layer's renamed copy of the kXML 2 pull parser
 * (com.huawei.mcs.util.kxml2), which no registry serves under that name: the served
 * org.kxml2.io.KXmlParser (net.sf.kxml:kxml2) does the work.
 */
package com.huawei.mcs.util.kxml2.io;

public class KXmlParser extends org.kxml2.io.KXmlParser {
}
