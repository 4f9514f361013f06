/*
 * Task run on MonitorRunner's execute TaskRunner that configures and starts the runtime-loaded
 * monitor class through reflection. It copies MonitorConfig values, the host package name, the
 * probe server address, the SDK version name and the language code into a Bundle. It stores that
 * Bundle on the runner and passes it, with the context, to setup4monitor(Context, Bundle), then
 * invokes the no-argument executemonitor. LoadTask must already have filled runner.monitorClass
 * and monitorInstance.
 */
package monitor;

import android.content.Context;
import android.os.Bundle;

import com.chinamobile.ots.util.common.AppVersionUtil;

import app.probe.ProbeServer;
import app.worker.Task;

import java.lang.reflect.Method;

import storage.StoragePaths;

final class ExecuteTask implements Task {
    private MonitorRunner runner;

    ExecuteTask(MonitorRunner runner) {
        this.runner = runner;
    }

    @Override
    public final Object execute(Object[] args) {
        try {
            if (runner.monitorClass != null) {
                try {
                    Method methodSetup = runner.monitorClass.getDeclaredMethod("setup4monitor", Context.class, Bundle.class);
                    // setAccessible lets the reflective call reach a declared method even when it
                    // is not public.
                    methodSetup.setAccessible(true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("MonitorRecordInterval", runner.config.recordInterval);
                    bundle.putInt("MonitorExecuteFrequency", runner.config.executeFrequency);
                    bundle.putInt("MonitorDataStoreTime", runner.config.dataStoreTime);   

                    bundle.putString("MonitorReportOutputPath", runner.config.reportOutputPath);
                    bundle.putString("MonitorParamJson", runner.config.paramJson);

                    bundle.putBoolean("MonitorIsConsum",     runner.config.isConsum);
                    bundle.putBoolean("MonitorIsDischarge",  runner.config.isDischarge);
                    bundle.putBoolean("MonitorIsItemconsum", runner.config.isItemConsum);
                    bundle.putBoolean("MonitorIsVillage", 	  runner.config.isVillage);

                    bundle.putString("OTSPackagename",      runner.context.getPackageName());
                    bundle.putString("OTSCloudServerIP",    ProbeServer.ip);
                    bundle.putString("OTSCloudServerPort",  ProbeServer.port);

                    bundle.putString("OTSSDKVersionName",  AppVersionUtil.getVersionName(runner.context, StoragePaths.SDK_PACKAGE));

                    bundle.putString("OTSLanguageCode",        runner.config.languageCode);
                    // params is stored before setup is invoked, so the runner keeps this Bundle
                    // even when setup4monitor then throws.
                    runner.params = bundle;
                    methodSetup.invoke(runner.monitorInstance, runner.context, bundle);
                } catch (Exception e) {
                    // Any failure in setup, including a missing setup4monitor, returns false and
                    // skips executemonitor.
                    return false;
                }
            }

            // When monitorClass is null, setup was skipped and this call throws. The outer catch
            // swallows that exception, so the task still returns true.
            Method methodExecute = runner.monitorClass.getDeclaredMethod("executemonitor");
            methodExecute.setAccessible(true);
            methodExecute.invoke(runner.monitorInstance);
        } catch (Exception e) {
        }
        return true;
    }
}
