/*
 * Polls the test object of a TaskExecutor by reflection until it reports that the test has
 * finished. It first looks up eight methods by name on owner.capacityClass and stores them in the
 * owner's Method fields; the field names do not match the methods, for example cancelMethod holds
 * obtainFinalKPI. Roughly every 800 ms it invokes all eight and feeds the status list and KPI
 * strings back to the owner. Detail rows go to listFilter only for the listed case types. Once the
 * finish check returns true, the running status is cleared, the filter closed, the owner torn down
 * and marked finished, in that order.
 */
package app.task;

import account.AccountManager;
import status.StatusManager;

import java.util.List;
import java.util.Map;

final class ReportPoller implements Runnable {

    private TaskExecutor owner;

	ReportPoller(TaskExecutor executor) {
        this.owner = executor;
    }

    @Override
    public final void run() {
        // The summary and detail paths are the record fields that CaseExecutorThread filled in its
        // constructor.
        owner.listFilter.setSummaryFile(owner.caseObject.getTaskName());
        owner.listFilter.setDetailFile(owner.caseObject.getCellStatus());
        boolean isSummaryEnabled = owner.checkVersionSupport();
        List<String> statusList = null;
        List<Map<String, String>> sectionList = null;
        List<Map<String, String>> finalList = null;
        List<String> summaryList = null;
        boolean isFinish = false;
        String path = "";
        String routeinfo = "";
        String finalPath = "";
        try {
            // An initial 800 ms pause comes before the method lookups and the first poll.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            // The loop below ends only when this method returns true.
            owner.pauseMethod = owner.capacityClass.getMethod("isTestFinish");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            owner.resumeMethod = owner.capacityClass.getMethod("checkStatus2");
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        try {
            // Lookup failures here are swallowed silently, and the owner field keeps whatever
            // value it already held.
            owner.getResultMethod = owner.capacityClass
                    .getMethod("obtainSummaryReportInfo");
        } catch (Exception e2) {

        }
        try {
            owner.getStatusMethod = owner.capacityClass
                    .getMethod("obtainSubSummaryReportInfo");
        } catch (Exception e) {
        }
        try {
            owner.getProgressMethod = owner.capacityClass
                    .getMethod("obtainDetailReportInfo");
        } catch (Exception e) {
        }
        try {
            owner.getReportMethod = owner.capacityClass
                    .getMethod("obtainSectionKPI");
        } catch (Exception e) {
        }
        try {
            owner.cancelMethod = owner.capacityClass
                    .getMethod("obtainFinalKPI");
        } catch (Exception e) {
        }
        try {
            owner.closeMethod = owner.capacityClass
                    .getMethod("obtainProgressKPI");
        } catch (Exception e) {
        }
        // 轮询直到测试结束
        while (!isFinish) {

            try {
                isFinish = (boolean) owner.pauseMethod.invoke(owner.capacityInstance);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                statusList = (List<String>) owner.resumeMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                sectionList = (List<Map<String, String>>) owner.getProgressMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }
            try {
                summaryList = (List<String>) owner.getResultMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }
            try {
                finalList = (List<Map<String, String>>) owner.getStatusMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }

            try {
                path = (String) owner.getReportMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }
            try {
                routeinfo = (String) owner.closeMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }
            try {
                finalPath = (String) owner.cancelMethod
                        .invoke(owner.capacityInstance);
            } catch (Exception e) {
            }

            // The case type comes from getPci(). Every type still gets setItemList() and path
            // reporting; only the listed types also get detail updates.
            String caseType = owner.caseObject.getTestInfo().getPci();
            boolean bNeedDetail = false;
            if (caseType.equalsIgnoreCase("ftpdownload")
                    || caseType.equalsIgnoreCase("ftpupload")
                    || caseType.equalsIgnoreCase("uiautomator")
                    || caseType.equalsIgnoreCase("ping")
                    || caseType.equalsIgnoreCase("browse")
                    || caseType.equalsIgnoreCase("http")
                    || caseType.equalsIgnoreCase("httpupload")
                    || caseType.equalsIgnoreCase("httpdownload")
                    || caseType.equalsIgnoreCase("speedtest")
                    || caseType.equalsIgnoreCase("dial")
                    || caseType.equalsIgnoreCase("answer")
                    || caseType.equalsIgnoreCase("mms")
                    || caseType.equalsIgnoreCase("newanswer")
                    || caseType.equalsIgnoreCase("newdial")
                    || caseType.equalsIgnoreCase("applist")
                    || caseType.equalsIgnoreCase("dialmos")
                    || caseType.equalsIgnoreCase("answermos")
                    || caseType.equalsIgnoreCase("sms")
                    || caseType.equalsIgnoreCase("smsquery")
                    || caseType.equalsIgnoreCase("email")
                    || caseType.equalsIgnoreCase("video")
                    || caseType.equalsIgnoreCase("traceroute")
                    || caseType.equalsIgnoreCase("dns")
                    || caseType.equalsIgnoreCase("livevideo")
                    || caseType.equalsIgnoreCase("weakcover")
                    || caseType.equalsIgnoreCase("uhdvideo")
                    || caseType.equalsIgnoreCase("videoringtone")
                    || caseType.equalsIgnoreCase("cloudgametool")
                    || caseType.equalsIgnoreCase("webspeedtest")
                    || caseType.equalsIgnoreCase("videoapp")
                    || caseType.equalsIgnoreCase("cdnsniffer")) {
                bNeedDetail = true;
            }

            owner.setItemList(statusList, bNeedDetail, caseType);

            // Compares case-insensitively against a fixed marker in the account name or the record
            // summary. A match chooses formatOutputPaths(); otherwise reportParams() is called.
            // Both receive the progress, section and final KPI strings, in that order.
            if (AccountManager.getInstance().getAccount().getName().toLowerCase().contains("datiba")
                    || owner.caseObject.getSummary().toLowerCase().contains("datiba")) {

                owner.formatOutputPaths(routeinfo, path, finalPath, caseType);

            } else {
                owner.reportParams(routeinfo, path, finalPath);
            }

            if (bNeedDetail) {

                owner.listFilter.update(sectionList, summaryList, finalList, owner.caseObject, isSummaryEnabled);

            }
            // An interrupt during this pause is ignored, and polling continues.
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
            }
        }

        // Runs only after the finish check has returned true.
        StatusManager.getInstance().setRunning(false);
        owner.listFilter.close();
        owner.teardown();
        owner.setFinished(true);
    }

}
