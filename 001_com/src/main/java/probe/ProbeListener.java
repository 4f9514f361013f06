package probe;

/**
 * What the engine asks of the probe that hosts it: who it is, and where a finished report goes.
 */
public interface ProbeListener {
    String getUid();

    String getProbeId();

    /** A case's report is ready: its summary, counter, folder and result directory. */
    void report(String summaryFilePath, String counter, String reportDir, String resultDir, boolean finished, boolean submitOnce);

    /** A monitor's report is ready for upload. */
    void upload(String userId, String taskId, String reportPath, String reportDir, boolean uploadServerLog, boolean uploadReport, boolean uploadExts);
}
