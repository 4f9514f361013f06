package com.obvalin.androidbase.utils;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;

/**
 * Reads and writes the Simple XML annotated objects of the HTTP bodies.
 */
public class XmlUtil {
    /** Parses xml into a new type; elements and attributes that type does not name are skipped. */
    public static <T> T xmlToObj(String xml, Class<T> type) {
        try {
            return new Persister().read(type, xml, false);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + type.getSimpleName() + " from XML", e);
        }
    }

    /** The object as XML, without a declaration. */
    public static String objToXml(Object object) {
        StringWriter writer = new StringWriter();
        try {
            new Persister().write(object, writer);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot write " + object.getClass().getSimpleName() + " as XML", e);
        }
        return writer.toString();
    }
}
