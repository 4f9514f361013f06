/*
 * Polls the loaded monitor once per second after a one-second delay, reading isMonitorFinish and
 * checkStatus through reflection until the monitor reports finished. When the runner has KPI
 * recording enabled, each status line containing the marker is passed to the behavior monitor with
 * the session start time. Any exception ends polling without a report.
 */
package monitor;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

final class StatusPollTask implements Runnable {
    private MonitorRunner runner;

    StatusPollTask(MonitorRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            Method methodCheck = runner.monitorClass.getMethod("isMonitorFinish");
            boolean finished = false;
            do {
                // finished is read before checkStatus, so one more status pass runs after the
                // monitor first reports finished.
                finished = ((Boolean) methodCheck.invoke(runner.monitorInstance)).booleanValue();

                Method checkStatus = runner.monitorClass.getMethod("checkStatus");
                List<String> results = (List)checkStatus.invoke(runner.monitorInstance);
                if ((results != null) && runner.isKpiEnabled()) {
                    Iterator iterator = results.iterator();
                    while(iterator.hasNext()) {
                        String result = (String)iterator.next();
                        if (result.contains("$kpi")) {
                            runner.behaviorMonitor.insertKpiToDB(result.split("$kpi")[0], runner.startTime);
                        }
                    }
                }

                Thread.sleep(1000L);
            } while (!finished);
        } catch(Exception e) {
        }
    }
}
