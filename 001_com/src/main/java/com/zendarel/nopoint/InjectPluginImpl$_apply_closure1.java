/*
 * Closure that the plugin runs after project evaluation to copy settings from the codelessConfig
 * extension into static state. It turns keepQuiet into the Log quiet flag and enableLambda into
 * ReWriterConfig.enableLambda. When lambdas are enabled, it also installs a fresh map in
 * MethodLogVisitor.mLambdaMethodCells and returns that map.
 */
package com.zendarel.nopoint;

import com.zendarel.nopoint.util.Log;
import com.zendarel.nopoint.util.MethodLogVisitor;

import groovy.lang.Closure;
import groovy.lang.Reference;

import java.util.HashMap;

import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

public class InjectPluginImpl$_apply_closure1 extends Closure implements GeneratedClosure {
    public InjectPluginImpl$_apply_closure1(Object _outerInstance, Object _thisObject, Reference project) {
        super(_outerInstance, _thisObject);
        this.project = project;
    }

    public Object doCall(Object it) {
        Log.setQuiet((Boolean) InvokerHelper.getProperty(InvokerHelper.getProperty(project.get(), "codelessConfig"), "keepQuiet"));
        // booleanUnbox applies Groovy truth, so an unset enableLambda reads as false.
        boolean enableLambda = DefaultTypeTransformation.booleanUnbox(InvokerHelper.getProperty(InvokerHelper.getProperty(project.get(), "codelessConfig"), "enableLambda"));
        ReWriterConfig.enableLambda = enableLambda;
        if (enableLambda) {
            // Each run replaces the shared map, discarding any entries already collected.
            HashMap lambdaMethodCells = new HashMap();
            MethodLogVisitor.mLambdaMethodCells = lambdaMethodCells;
            return lambdaMethodCells;
        }
        return null;
    }

    public Object doCall() {
        return doCall(null);
    }

    private Reference project;

    public Project getProject() {
        return (Project) ScriptBytecodeAdapter.castToType(project.get(), Project.class);
    }

}
