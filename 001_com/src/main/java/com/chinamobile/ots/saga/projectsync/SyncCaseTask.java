/*
 * Background thread that downloads each named case file in turn with the synchronous HTTP client
 * and reports which were saved. It first hands the name array to onCaseListReady. For each name it
 * then builds and encrypts a URL, checks that the target path resolves inside the save directory,
 * downloads the file and sorts the name into saved or failed. onCasesSynced runs once at the end,
 * with two empty lists when there are no names.
 */
package com.chinamobile.ots.saga.projectsync;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.probe.NetworkInfoHolder;
import app.log.LogManager;
import net.jalvovia.HttpClients;
import app.util.StringUtils2;

import com.chinamobile.ots.saga.projectsync.callback.SyncListenerAdapter;

final class SyncCaseTask extends Thread {
    private String[] caseNames;
    private String projectCode;
    private String region;
    private String serviceType;
    private String group;
    private String saveDir;
    private SyncListenerAdapter callback;

    SyncCaseTask(ProjectSyncManager classmedium, SyncListenerAdapter callback, String[] tcnames, String projectCode, String region, String serviceType, String group, String saveProjectPath) {
        this.callback = callback;
        this.caseNames = tcnames;
        this.projectCode = projectCode;
        this.region = region;
        this.serviceType = serviceType;
        this.group = group;
        this.saveDir = saveProjectPath;
    }

    @Override
    public final void run() {
        List<String> syncs = new ArrayList<>();
        List<String> syncFails = new ArrayList<>();
        if (callback != null) {
            callback.onCaseListReady(caseNames);
        }
        if (caseNames != null && caseNames.length != 0) {
            for (String caseName : caseNames) {
                String realUrl = NetworkInfoHolder.province + "prjcode=" + projectCode + "&region=" + region + "&stype=" + serviceType + "&group=" + group + "&tcname=" + caseName;
                String encryptionUrl = StringUtils2.encrypt(realUrl);

                LogManager.log("", "111---sync project-case url-->" + realUrl);
                LogManager.log("", "111---sync project-case url--enctyption-->" + encryptionUrl);

                // With saveDir "/data/p", group "g1" and caseName "a.xml", this gives
                // /data/p/g1/a.xml on a slash-separated system.
                String path = saveDir + File.separator + group + File.separator + caseName;
                LogManager.log("", "111---sync project-case path-->" + path);

                // A group or name with ".." segments can resolve outside saveDir; such a case is
                // counted as failed and no request is made for it.
                if (!isInsideDir(saveDir, path)) {
                    syncFails.add(caseName);
                    continue;
                }


                // Blocks this thread until the download finishes; the returned string is the
                // result code tested below.
                String jhttp = HttpClients.getSyncClient().downloadToFile(encryptionUrl, path);

                LogManager.log("", "111---sync project-case res-->" + jhttp);

                // only a "200" result counts as a saved case
                if (jhttp != null && jhttp.equals("200")) {
                    // Saved entries hold the full path, whereas failed entries hold only the case
                    // name.
                    syncs.add(path);
                } else {
                    syncFails.add(caseName);
                }

            }
            if (callback != null) {
                callback.onCasesSynced(syncs, syncFails);
            }
        } else if (callback != null) {
            callback.onCasesSynced(syncs, syncFails);
        }
    }

    /**
     * Compares canonical paths, so ".." and links are resolved first. The trailing separator on
     * base keeps /data/p from matching /data/p2/x. Any IOException during resolution counts as
     * outside the directory.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

}
