package app.evrovia.task;

/**
 * The task item of a diagnosis test: its id ("04002" ping, "04003" DNS, "04004" trace route),
 * test domain, case id and the name of its case folder.
 */
public class Logger2 {
    private String taskItemId;
    private String testDomain;
    private String cid;
    private String childFileName;

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getTestDomain() {
        return testDomain;
    }

    public void setTestDomain(String testDomain) {
        this.testDomain = testDomain;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChildFileName() {
        return childFileName;
    }

    public void setChildFileName(String childFileName) {
        this.childFileName = childFileName;
    }
}
