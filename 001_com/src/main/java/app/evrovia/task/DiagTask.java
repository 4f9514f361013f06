/*
 * Turns a diagnostic task into a CaseFile that holds a case JSON and a task JSON. Subclasses
 * supply a fresh task record through createTaskInfo and the parameter string through getParams.
 * buildRequest first calls initTaskInfo, which stores that record, fills a missing cid from the
 * clock and derives filePath. buildJson then serializes the record into the case JSON. A null
 * record yields an empty case JSON.
 */
package app.evrovia.task;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import app.util.DateUtils;
import app.probe.model.CaseFile;
import storage.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public abstract class DiagTask {

    /**
     * Replaced on every buildRequest; buildJson reads it, so initTaskInfo must set it before
     * serialization.
     */
    private Logger2 taskInfo = null;
    private String filePath = "";

    public abstract Logger2 createTaskInfo();

    public abstract String getParams();

    public CaseFile buildRequest() throws JSONException {
        initTaskInfo();
        String json = buildJson();
        String params = getParams();
        CaseFile caseFile = new CaseFile();
        caseFile.setCaseJson(json);
        caseFile.setTaskJson(params);
        return caseFile;
    }

    private String buildJson() throws JSONException {
        if (taskInfo == null) {
            return "";
        }

        if (TextUtils.isEmpty(taskInfo.getCid())) {
            String str = System.currentTimeMillis() + "";
            // Example: a clock reading of 1700000012345 gives cid "12345".
            taskInfo.setCid(str.substring(str.length() - 5, str.length()));
        }
        JSONObject obj = new JSONObject();
        // With item id "04002" and cid "00000000", this yields "04002.00000000" and caseNumber
        // "OSQ.V1.0-04002.00000000".
        obj.put("baseStandardNum", taskInfo.getTaskItemId() + "." + taskInfo.getCid());
        obj.put("caseNumber", "OSQ.V1.0-" + taskInfo.getTaskItemId() + "." + taskInfo.getCid());
        obj.put("childFileName", taskInfo.getChildFileName());
        obj.put("cid", taskInfo.getCid());
        obj.put("config", "");
        obj.put("configflag", true);
        obj.put("createtime", DateUtils.formatDateTime(System.currentTimeMillis()));
        obj.put("id", "");
        obj.put("remark", "");
        // getTestDomain must be non-null here, or toUpperCase throws.
        obj.put("taskitemname", taskInfo.getTestDomain().toUpperCase());
        obj.put("testDomain", taskInfo.getTestDomain());
        obj.put("version", "1.0");
        return NBSJSONObjectInstrumentation.toString(obj);
    }

    private void initTaskInfo() {
        taskInfo = createTaskInfo();
        if (taskInfo == null) {
            return;
        }
        // Without a cid, the last five digits of the current time are used.
        if (TextUtils.isEmpty(taskInfo.getCid())) {
            String str = System.currentTimeMillis() + "";
            taskInfo.setCid(str.substring(str.length() - 5, str.length()));
        }
        filePath = StoragePaths.resolve(StoragePaths.CASE_DIR) + File.separator + "OSQ.V1.0-" + taskInfo.getTaskItemId() + "." + taskInfo.getCid();
    }

}
