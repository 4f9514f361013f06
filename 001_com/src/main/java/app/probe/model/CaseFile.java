package app.probe.model;

/**
 * A test case handed to the engine without an archive: the case description (the text of a
 * case.json) and the task item's parameters, which the plug-in receives as taskItemParam.
 */
public class CaseFile {
    private String caseJson;
    private String taskJson;

    public void setCaseJson(String caseJson) {
        this.caseJson = caseJson;
    }

    public void setTaskJson(String taskJson) {
        this.taskJson = taskJson;
    }

    public String getCaseInfo() {
        return caseJson;
    }

    public String getEnb() {
        return taskJson;
    }
}
