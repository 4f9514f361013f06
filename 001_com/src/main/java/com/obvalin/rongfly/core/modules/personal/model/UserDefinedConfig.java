/*
 * Maps one config XML element through Simple XML: the name, type and version attributes and the
 * element's text body. Each part is optional, so an absent one stays null.
 */
package com.obvalin.rongfly.core.modules.personal.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name="config")
public class UserDefinedConfig {
    /**
     * Fixed name strings; nothing in this class compares name against them.
     */
    public static final String Chatsense ="chatsense";
    public static final String Autoreply ="autoreply-config";
    public static final String LastestContact ="LastestContact";
    public static final String CommonContact ="CommonContact";
    public static final String AppboxOrder ="appbox-order-config";

    @Attribute(name="name",required = false)
    public String name;
    @Text(required = false)
    public String text;
    @Attribute(name="type",required = false)
    public String type;
    @Attribute(name="version",required = false)
    public String version;

    /**
     * Labels the output Config and prints all four fields, with null ones shown as the text null.
     */
    @Override
    public String toString() {
        return "Config{" +
                "name='" + name + '\'' +
                ", text='" + text + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
