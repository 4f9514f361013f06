package com.obvalin.androidbase.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Writes the XML body of an HTTP request tag by tag: begin, startTag, addAttri, text or cdsect,
 * endTag, end (which closes the tags still open), then getString.
 */
public class XmlWriter {

    private final StringWriter writer = new StringWriter();
    private final XmlSerializer serializer = Xml.newSerializer();

    public XmlWriter begin() throws IOException {
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", null);
        return this;
    }

    public XmlWriter startTag(String name) throws IOException {
        serializer.startTag(null, name);
        return this;
    }

    public XmlWriter addAttri(String name, String value) throws IOException {
        serializer.attribute(null, name, value == null ? "" : value);
        return this;
    }

    /** An attribute that is written even when its value is empty (null as ""). */
    public XmlWriter addEmptyAttri(String name, String value) throws IOException {
        return addAttri(name, value);
    }

    /** The text of the open tag, escaped; null writes nothing. */
    public XmlWriter text(String text) throws IOException {
        if (text != null) {
            serializer.text(text);
        }
        return this;
    }

    public XmlWriter cdsect(String text) throws IOException {
        serializer.cdsect(text == null ? "" : text);
        return this;
    }

    public XmlWriter endTag(String name) throws IOException {
        serializer.endTag(null, name);
        return this;
    }

    public void end() throws IOException {
        serializer.endDocument();
    }

    /** What has been written so far. */
    public String getString() {
        try {
            serializer.flush();
        } catch (IOException | RuntimeException ignored) {
            // nothing was begun: the text is empty
        }
        return writer.toString();
    }
}
