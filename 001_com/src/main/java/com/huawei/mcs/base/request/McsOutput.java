package com.huawei.mcs.base.request;

import com.huawei.mcs.base.constant.McsError;
import com.huawei.mcs.base.constant.McsException;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The answer of an XML service: {@code <result resultCode="0" desc="...">} around what it gives.
 * A code other than 0 is the service's refusal.
 */
public abstract class McsOutput {
    @Attribute(name = "resultCode", required = false)
    public int resultCode;

    @Attribute(name = "desc", required = false)
    public String desc;

    /** Reads the answer; a refusal or an answer that is no such XML throws. */
    public static <T extends McsOutput> T parse(String xml, Class<T> type) throws McsException {
        T output;
        try {
            Serializer serializer = new Persister();
            output = serializer.read(type, xml, false);
        } catch (Exception e) {
            throw new McsException(McsError.xmlParseError, "answer not readable: " + e.getMessage());
        }
        if (output.resultCode != 0) {
            throw new McsException(McsError.McsError, output.desc, output.resultCode);
        }
        return output;
    }

    /** Writes the object as XML, for a request's body. */
    public static String pack(Object input) throws McsException {
        try {
            java.io.StringWriter writer = new java.io.StringWriter();
            new Persister().write(input, writer);
            return writer.toString();
        } catch (Exception e) {
            throw new McsException(McsError.IllegalInputParam, "input not writable: " + e.getMessage());
        }
    }
}
