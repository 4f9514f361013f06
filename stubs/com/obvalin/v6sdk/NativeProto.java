/*
 * Stand-in for the Java side of the v6sdk IM engine (libv6sdk, which runs Lua scripts and is not
 * to be had): the message container that the engine passes across. Here it is a plain Java map of
 * named, repeated values, so the project's IProto classes can write and read it. writeTo and
 * readFrom carry it over the stand-in's connection to the message server (stubs/com/obvalin/imserver).
 */
package com.obvalin.v6sdk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeProto {
    private final Map<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();

    private void put(String name, Object value) {
        List<Object> list = values.get(name);
        if (list == null) {
            list = new ArrayList<Object>();
            values.put(name, list);
        }
        list.add(value);
    }

    private Object get(String name, int index) {
        List<Object> list = values.get(name);
        return list == null || index >= list.size() ? null : list.get(index);
    }

    public void putString(String name, String value) {
        put(name, value);
    }

    public void putBytes(String name, byte[] value) {
        put(name, value);
    }

    public void putInteger(String name, int value) {
        put(name, value);
    }

    public void putLong(String name, long value) {
        put(name, value);
    }

    /** Adds a nested message under name and returns it to be filled. */
    public NativeProto putProto(String name) {
        NativeProto proto = new NativeProto();
        put(name, proto);
        return proto;
    }

    /** How many values stand under name. */
    public int getSize(String name) {
        List<Object> list = values.get(name);
        return list == null ? 0 : list.size();
    }

    public String getString(String name, int index) {
        return (String) get(name, index);
    }

    public byte[] getBytes(String name, int index) {
        return (byte[]) get(name, index);
    }

    public int getInteger(String name, int index, int defaultValue) {
        Object value = get(name, index);
        return value == null ? defaultValue : (Integer) value;
    }

    public long getLong(String name, int index, long defaultValue) {
        Object value = get(name, index);
        return value == null ? defaultValue : (Long) value;
    }

    public NativeProto getProto(String name, int index) {
        return (NativeProto) get(name, index);
    }

    /** Writes every name and its values, each value tagged with its kind. */
    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, List<Object>> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            out.writeInt(entry.getValue().size());
            for (Object value : entry.getValue()) {
                if (value instanceof String) {
                    out.writeByte('S');
                    writeBytes(out, ((String) value).getBytes("UTF-8"));
                } else if (value instanceof byte[]) {
                    out.writeByte('B');
                    writeBytes(out, (byte[]) value);
                } else if (value instanceof Integer) {
                    out.writeByte('I');
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte('L');
                    out.writeLong((Long) value);
                } else {
                    out.writeByte('P');
                    ((NativeProto) value).writeTo(out);
                }
            }
        }
    }

    /** Adds the names and values that writeTo wrote. */
    public void readFrom(DataInputStream in) throws IOException {
        int names = in.readInt();
        for (int i = 0; i < names; i++) {
            String name = in.readUTF();
            int count = in.readInt();
            for (int j = 0; j < count; j++) {
                int kind = in.readByte();
                if (kind == 'S') {
                    put(name, new String(readBytes(in), "UTF-8"));
                } else if (kind == 'B') {
                    put(name, readBytes(in));
                } else if (kind == 'I') {
                    put(name, in.readInt());
                } else if (kind == 'L') {
                    put(name, in.readLong());
                } else {
                    putProto(name).readFrom(in);
                }
            }
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }
}
