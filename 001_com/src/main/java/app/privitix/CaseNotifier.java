/*
 * Singleton event hub that fans dial-test events out to CaseListeners registered per CaseKey. Each
 * notifyOn method looks up the list for its key and returns silently when the key was never
 * registered. Otherwise it calls the matching callback on each listener in registration order, and
 * some of these methods then write a log line ending with the key's hash. Every public method is
 * synchronized on the notifier, so registration and dispatch never interleave. Each method goes
 * through CaseNotifierHolder.INSTANCE's map rather than its own, so all instances share one
 * registry.
 */
package app.privitix;

import app.probe.CaseKey;
import app.log.LogManager;
import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CaseNotifier {

    /**
     * A HashMap keyed by CaseKey equals/hashCode. addListener creates a list the first time a key
     * is seen, and lists are never removed from the map. Copy-on-write lists let a loop run over a
     * snapshot, so a listener added or removed during dispatch does not disturb the current round.
     */
    private Map<CaseKey, CopyOnWriteArrayList<CaseListener>> listenersByKey = new HashMap<CaseKey, CopyOnWriteArrayList<CaseListener>>();

    /**
     * 私有构造函数，用于单例模式。
     */
    private CaseNotifier() {
    }

    /** 供单例持有类创建实例。 */
    CaseNotifier(byte unused) {
        this();
    }

    /**
     * 获取CaseNotifier的单例实例，用于全局共享。
     *
     * @return CaseNotifier的唯一实例
     */
    public static CaseNotifier getInstance() {
        return CaseNotifierHolder.INSTANCE;
    }

    /**
     * Synchronized on the instance it is called on; with INSTANCE this is the same monitor the
     * public methods already hold, and Java monitors are reentrant.
     */
    private synchronized Map<CaseKey, CopyOnWriteArrayList<CaseListener>> getListenerMap() {
        return listenersByKey;
    }

    public final synchronized void notifyOnCaseInterrupt(CaseKey caseKey) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onCaseInterrupt();
        }
        // Logged only after all listeners return; an exception from a listener skips the log line.
        LogManager.log("","notifyOnCaseInterrupt--->-hash-->" + caseKey.hashCode() + "\r\n");
    }

    public final synchronized void notifyOnCaseProgress(CaseKey caseKey, int progress) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onCaseProgress(progress);
        }
    }

    public final synchronized void notifyOnSingleCasePreStart(CaseKey caseKey, ExecuteCase executeCase) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCasePreStart(executeCase);
        }
        // executeCase must be non-null here, since toString() is called on it after the listeners
        // have run.
        LogManager.log("",(" onSingleCasePreStart--->" + executeCase.toString() + "-hash-->" + caseKey.hashCode() + "\r\n"));
    }

    public final synchronized void notifyOnSingleSectionKpi(CaseKey caseKey, TaskRecord taskRecord, String kpiInfo) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseSectionKpi(taskRecord, kpiInfo);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" notifyOnSingleCaseSectionKPI--->");
        sb.append(kpiInfo == null ? "null" : kpiInfo);
        sb.append("-hash-->");
        sb.append(caseKey.hashCode());
        sb.append("\r\n");
        LogManager.log("",sb.toString());
    }

    /**
     * keys must be non-null because the ArrayList copy constructor reads it. One copy is built per
     * call and shared by all listeners, so the caller's later edits are not seen, but a listener
     * that edits the copy affects the listeners after it.
     */
    public final synchronized void notifyOnSingleCaseProgress(CaseKey caseKey, TaskRecord taskRecord, ArrayList<String> keys) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        ArrayList<String> keysCopy = new ArrayList<String>(keys);
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseProgress(taskRecord, keysCopy);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" onSingleCaseProgress--->");
        sb.append(keys == null ? "null" : keysCopy.toString());
        sb.append("-hash-->");
        sb.append(caseKey.hashCode());
        sb.append("\r\n");
        LogManager.log("",sb.toString());
    }

    public final synchronized void notifyOnSingleCaseStart(CaseKey caseKey, NetworkRecord networkRecord) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseStart(networkRecord);
        }
    }

    public final synchronized void notifyOnSingleCaseRange(CaseKey caseKey, NetworkRecord networkRecord, int startIndex, int endIndex) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseRange(networkRecord, startIndex, endIndex);
        }
    }

    /**
     * Registers a listener once per key; a second add of an equal listener is ignored by the
     * contains check, so it is never called twice for one event.
     */
    public final synchronized void addListener(CaseKey caseKey, CaseListener caseListener) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            getListenerMap().put(caseKey, new CopyOnWriteArrayList<CaseListener>());
        }
        if (!CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey).contains(caseListener)) {
            CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey).add(caseListener);
        }
    }

    public final synchronized void notifyOnCaseStart(CaseKey caseKey, List<File> files) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onCaseStart(files);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onCaseStart--filesnum->");
        // The log shows only the file count, e.g. "onCaseStart--filesnum->3", or "null" when no
        // list was given.
        sb.append(files == null ? "null" : Integer.valueOf(files.size()));
        sb.append("-hash-->");
        sb.append(caseKey.hashCode());
        sb.append("\r\n");
        LogManager.log("",sb.toString());
    }

    /**
     * results needs at least five entries. Listeners get the whole array first, and then the log
     * joins indices 0 to 4, each followed by a comma. For example, ("a","b","c","d","e","f") logs
     * "a,b,c,d,e,", and "f" reaches only the listeners.
     */
    public final synchronized void notifyOnSingleCaseFinish(CaseKey caseKey, String... results) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseFinish(results);
        }
        String report = "";
        for (int index = 0; index < 5; index++) {
            report = report + results[index] + ",";
        }
        LogManager.log("", (" onSingleCaseFinish--report->" + report + "-hash-->" + caseKey.hashCode() + "\r\n"));
    }

    public final synchronized void notifyOnCaseFinish(CaseKey caseKey) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onCaseFinish();
        }
        LogManager.log("", (" onCaseFinish--->-hash-->" + caseKey.hashCode() + "\r\n"));
    }

    public final synchronized void notifyOnSingleCaseFinalKpi(CaseKey caseKey, TaskRecord taskRecord, String kpiInfo) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseFinalKpi(taskRecord, kpiInfo);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" notifyOnSingleCaseFinalKPI--->");
        sb.append(kpiInfo == null ? "null" : kpiInfo);
        sb.append("-hash-->");
        sb.append(caseKey.hashCode());
        sb.append("\r\n");
        LogManager.log("",sb.toString());
    }

    /**
     * An emptied list stays in the map, so later notifications for that key loop over nothing
     * instead of taking the early return.
     */
    public final synchronized void removeListener(CaseKey caseKey, CaseListener caseListener) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) != null && CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey).contains(caseListener)) {
            CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey).remove(caseListener);
        }
    }

    public final synchronized void notifyOnCaseStop(CaseKey caseKey) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onCaseStop();
        }
    }

    public final synchronized void notifyOnSingleCaseProgressKpi(CaseKey caseKey, TaskRecord taskRecord, String kpiInfo) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSingleCaseProgressKpi(taskRecord, kpiInfo);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" notifyOnSingleCaseProgressKPI--->");
        sb.append(kpiInfo == null ? "null" : kpiInfo);
        sb.append("-hash-->");
        sb.append(caseKey.hashCode());
        sb.append("\r\n");
        LogManager.log( "",sb.toString());
    }

    /**
     * Listener arguments are passed as (eventDesc, taskRecord), the reverse of this method's
     * order. The log appends the band from the record's test info, or an empty string when the
     * record or its info is null.
     */
    public final synchronized void notifyOnSystemEvent(CaseKey caseKey, TaskRecord taskRecord, String eventDesc) {
        if (CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey) == null) {
            return;
        }
        for (CaseListener listener : CaseNotifierHolder.INSTANCE.getListenerMap().get(caseKey)) {
            listener.onSystemEvent(eventDesc, taskRecord);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" notifyOnSystemEvent--->");
        sb.append(eventDesc);
        sb.append("--casenumber->");
        sb.append((taskRecord == null || taskRecord.getTestInfo() == null) ? "" : taskRecord.getTestInfo().getBand());
        sb.append("\r\n");
        LogManager.log("",sb.toString());
    }
}
