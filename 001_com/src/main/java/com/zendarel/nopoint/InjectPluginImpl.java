/*
 * Gradle plugin entry that creates the codelessConfig extension and registers InjectTransform on
 * the Android extension. It defers reading the extension's values until after the project is
 * evaluated, when the build script has set them.
 */
package com.zendarel.nopoint;

import com.android.build.gradle.BaseExtension;
import com.zendarel.nopoint.util.DataHelper;

import groovy.lang.Reference;

import java.io.File;

import org.codehaus.groovy.runtime.InvokerHelper;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class InjectPluginImpl implements Plugin<Project> {
    @Override
    public void apply(final Project project) {
        System.out.println(":applied MIGU_UEM");
        project.getExtensions().create("codelessConfig", InjectPluginParams.class);
        registerTransform(project);
        project.afterEvaluate(new InjectPluginImpl$_apply_closure1(this, this, new Reference<Project>(project)));
    }

    //注册 InjectTransform
    public static Object registerTransform(Project project) {
        // getByType fails if no Android extension is present, so the Android plugin must be
        // applied before this one.
        BaseExtension android = project.getExtensions().getByType(BaseExtension.class);
        android.registerTransform(new InjectTransform(project));
        return null;
    }

    //创建插件临时目录并记录到 DataHelper.ext
    public static void initDir(Project project) {
        // mkdir creates only this last directory level, so the build directory must already exist.
        File tmpDir = new File(project.getBuildDir(), "MIGU_UEM");
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        InvokerHelper.setProperty(InvokerHelper.getProperty(DataHelper.class, "ext"), "pluginTmpDir", tmpDir);
    }

}
