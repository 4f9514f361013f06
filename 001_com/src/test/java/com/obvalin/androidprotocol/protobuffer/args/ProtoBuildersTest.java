package com.obvalin.androidprotocol.protobuffer.args;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.UnknownFieldSet;
import com.obvalin.serialization.protobuf.ProtoEntity;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every message that has a builder factory: found by name, written with its values and read back.
 */
public class ProtoBuildersTest {

    private static final String FACTORY = "ProtoBuilderFactory";

    @Test
    public void everyMessageWritesAndReadsBackItsValues() throws Exception {
        List<String> factories = new ArrayList<String>();
        File root = new File(ProtoEntity.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        collect(new File(root, "com/obvalin/androidprotocol/protobuffer"), "com.obvalin.androidprotocol.protobuffer", factories);
        assertTrue("factories found: " + factories.size(), factories.size() >= 100);

        List<String> faults = new ArrayList<String>();
        for (String factory : factories) {
            String name = factory.substring(0, factory.length() - FACTORY.length());
            ProtoEntity written = (ProtoEntity) Class.forName(name).newInstance();
            int seed = 1;
            for (Method setter : written.getClass().getMethods()) {
                Object value = sample(setter, seed++);
                if (value != null) {
                    setter.invoke(written, value);
                }
            }
            ProtoEntity read = (ProtoEntity) Class.forName(name).newInstance();
            read.parseFrom(written.toByteArray());
            for (Method getter : written.getClass().getMethods()) {
                if (sample(setterOf(getter), 1) == null) {
                    continue;
                }
                Object expected = getter.invoke(written);
                Object actual = getter.invoke(read);
                boolean same = expected instanceof byte[] ? Arrays.equals((byte[]) expected, (byte[]) actual)
                        : expected == null ? actual == null : expected.equals(actual);
                if (!same) {
                    faults.add(name + "." + getter.getName() + ": " + expected + " != " + actual);
                }
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    @Test
    public void everyFieldNumberKeepsOneWireTypeForAConformingPeer() throws Exception {
        List<String> factories = new ArrayList<String>();
        File root = new File(ProtoEntity.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        collect(new File(root, "com/obvalin/androidprotocol/protobuffer"), "com.obvalin.androidprotocol.protobuffer", factories);

        List<String> faults = new ArrayList<String>();
        for (String factory : factories) {
            String name = factory.substring(0, factory.length() - FACTORY.length());
            ProtoEntity written = (ProtoEntity) Class.forName(name).newInstance();
            int seed = 1;
            for (Method setter : written.getClass().getMethods()) {
                Object value = sample(setter, seed++);
                if (value != null) {
                    setter.invoke(written, value);
                }
            }
            // protobuf-java reads the bytes as any peer does: a field number heard with two wire
            // types is a clash that a peer with the message's schema rejects.
            for (Map.Entry<Integer, UnknownFieldSet.Field> field
                    : UnknownFieldSet.parseFrom(written.toByteArray()).asMap().entrySet()) {
                UnknownFieldSet.Field f = field.getValue();
                int types = (f.getVarintList().isEmpty() ? 0 : 1) + (f.getFixed32List().isEmpty() ? 0 : 1)
                        + (f.getFixed64List().isEmpty() ? 0 : 1) + (f.getLengthDelimitedList().isEmpty() ? 0 : 1);
                if (types > 1) {
                    faults.add(name + " field " + field.getKey());
                }
            }
        }
        assertEquals(new ArrayList<String>(), faults);
    }

    private static void collect(File dir, String pkg, List<String> out) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), out);
            } else if (f.getName().endsWith(FACTORY + ".class")) {
                out.add(pkg + "." + f.getName().replace(".class", ""));
            }
        }
    }

    private static Method setterOf(Method getter) {
        String n = getter.getName();
        String prop = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
        if (prop == null || getter.getParameterTypes().length != 0) {
            return null;
        }
        try {
            return getter.getDeclaringClass().getMethod("set" + prop, getter.getReturnType());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** A value for a one-argument setter of a plain type, or null for any other method. */
    private static Object sample(Method setter, int seed) {
        if (setter == null || !setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) {
            return null;
        }
        Class<?> t = setter.getParameterTypes()[0];
        if (t == String.class) return "v" + seed + "\u4e2d";
        if (t == int.class) return 100 + seed;
        if (t == long.class) return 15900000000L + seed;
        if (t == boolean.class) return true;
        if (t == double.class) return seed + 0.5;
        if (t == byte[].class) return new byte[]{(byte) seed, 0, -1};
        if (t == Date.class) return new Date(1500000000000L + seed * 1000L);
        return null;
    }
}
