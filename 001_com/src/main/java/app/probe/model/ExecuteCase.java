/*
 * Describes one test-case run: its id and type, its position among the total number of cases, and
 * its repeat count.
 */
package app.probe.model;

public class ExecuteCase {
    private String caseId;
    private int totalCaseCount;
    private int caseIndex;
    private int repeatTime;
    private String caseType;
    /**
     * Deprecated, and left out of toString.
     */
    @Deprecated
    private boolean flag;

    public String getCaseId() {
        return this.caseId;
    }

    public String getCaseType() {
        return this.caseType;
    }

    @Deprecated
    public void setFlag(boolean z) {
        this.flag = z;
    }

    public void setCaseId(String str) {
        this.caseId = str;
    }

    /**
     * caseIndex, repeatTime and totalCaseCount have setters but no getters; toString is the only
     * reader here.
     */
    public void setCaseIndex(int i) {
        this.caseIndex = i;
    }

    public void setRepeatTime(int i) {
        this.repeatTime = i;
    }

    public void setCaseType(String str) {
        this.caseType = str;
    }

    public void setTotalCaseCount(int i) {
        this.totalCaseCount = i;
    }

    @Override
    public String toString() {
        return "execute_case_id: " + this.caseId + ", total_case_count: " + this.totalCaseCount + ", execute_case_index: " + this.caseIndex + ", execute_case_repeattime: " + this.repeatTime + ", execute_case_type: " + this.caseType;
    }
}
