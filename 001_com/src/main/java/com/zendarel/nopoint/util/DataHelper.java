/*
 * Provides a process-wide map through the Groovy object protocol. `objMap` is a single static map
 * created empty when the class loads, and `getExt` hands back that same live map, so every caller
 * reads and writes shared state. Each instance keeps its own metaclass, resolved lazily. Property
 * reads, property writes and dynamic method calls are all routed through that metaclass.
 */
package com.zendarel.nopoint.util;

import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;

public class DataHelper implements GroovyObject {
    /**
     * Held softly so the garbage collector may drop the call-site array; `$getCallSiteArray`
     * rebuilds it on the next access.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    private static ClassInfo $staticClassInfo$;
    /**
     * Starts with no entries, since `createMap` gets an empty key/value array.
     */
    public static Map objMap = ScriptBytecodeAdapter.createMap(new Object[0]);
    private transient MetaClass metaClass;
    public static transient boolean __$stMC;

    public DataHelper() {
        $getCallSiteArray();
        this.metaClass = this.$getStaticMetaClass();
    }

    /**
     * Returns the shared static map itself, not a copy, so changes made through the result are
     * seen by every other caller.
     */
    public static Map getExt() {
        $getCallSiteArray();
        return objMap;
    }

    private static CallSiteArray $createCallSiteArray() {
        Class ownerClass = DataHelper.class;
        String[] names = new String[0];
        return new CallSiteArray(ownerClass, names);
    }

    private static CallSite[] $getCallSiteArray() {
        SoftReference reference = $callSiteArray;
        CallSiteArray array;
        // Rebuilds the array when the reference was never set or has been cleared, then caches the
        // new one; with an empty names array it holds zero call sites.
        if (reference == null || (array = (CallSiteArray) reference.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // Subclasses get their metaclass from the runtime adapter; only the exact class caches its
        // `ClassInfo` in the static field.
        if (this.getClass() != DataHelper.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = $staticClassInfo = ClassInfo.getClassInfo(this.getClass());
            }

            return info.getMetaClass();
        }
    }

    /**
     * Resolves the metaclass lazily, so it is rebuilt if `setMetaClass(null)` was called earlier.
     */
    public MetaClass getMetaClass() {
        if (this.metaClass != null) {
            return this.metaClass;
        } else {
            this.metaClass = this.$getStaticMetaClass();
            return this.metaClass;
        }
    }

    /**
     * The metaclass decides how the name resolves; this class adds no lookup of its own.
     */
    public Object getProperty(String property) {
        return this.getMetaClass().getProperty(this, property);
    }

    public Object invokeMethod(String name, Object args) {
        return this.getMetaClass().invokeMethod(this, name, args);
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    public void setProperty(String property, Object value) {
        this.getMetaClass().setProperty(this, property, value);
    }
}
