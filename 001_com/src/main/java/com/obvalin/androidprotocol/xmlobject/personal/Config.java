/*
 * Binds one config XML element: three optional attributes and its text body, each left null when
 * missing. toString prints all four values, showing a null as 'null'.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "config")
public class Config {
    @Attribute(required = false)
    public String name;
    @Attribute(required = false)
    public String type;
    @Attribute(required = false)
    public String version;

    @Text(required = false)
    public String text;

    @Override
    public String toString() {
        return "Config{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
