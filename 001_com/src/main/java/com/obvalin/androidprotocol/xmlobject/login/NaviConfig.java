/*
 * Maps the config element of the first-step reply. It takes four attributes and six optional child
 * sections, each of which is parsed into its own annotated type. Any missing child section leaves
 * its field null, so callers must check each one before reading it. The class defines no toString,
 * so printing it shows only the class name and a hash code.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

// 第一步上传配置信息返回
@Root(name = "config")
public class NaviConfig {
    /**
     * The only required item in this type: a config element without a respCode attribute makes
     * deserialization fail.
     */
    @Attribute
    public int respCode;
    /**
     * An int here, while the child sections store their versions as long.
     */
    @Attribute(required = false)
    public int version;
    @Attribute(required = false)
    public String isp;
    @Attribute(required = false)
    public String carrier;


    /**
     * Each section's element name comes from its field name, so the XML child must be named
     * parameters.
     */
    @Element(required = false)
    public Parameters parameters;
    @Element(required = false)
    public ConfigClient client;
    @Element(required = false)
    public ConfigUrl config_url;
    /**
     * The element name comes from the field, so the XML child must be named httpsServer, singular,
     * even though the type is HttpsServers.
     */
    @Element(required = false)
    public HttpsServers httpsServer;
    @Element(required = false)
    public InnerServers innerServers;
    @Element(required = false)
    public ExternalServers externalServers;

}
