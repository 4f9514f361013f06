/*
 * Traceroute diagnostic task: a fixed task record (item 04004, cid 00000000) and a parameter JSON
 * set by configure; getParams is null before that.
 */
package app.evrovia.task;

public class TraceRouteTask extends DiagTask {
    private String params;

    @Override
    public Logger2 createTaskInfo() {
        Logger2 taskInfo = new Logger2();
        taskInfo.setTaskItemId("04004");
        taskInfo.setTestDomain("TRACEROUTE");
        taskInfo.setCid("00000000");
        taskInfo.setChildFileName("路由测试");
        return taskInfo;
    }

    @Override
    public String getParams() {
        return params;
    }

    public void configure(String ip, String hop, String timeout, String packetSize) {
        // ip, hop and timeout go in unquoted, so each must be a JSON literal (ip quoted, hop and
        // timeout numeric); hop lands under taskinterval and packetSize under metric.
        String builder = "{\"taskitemfile\":\"\",\"taskitemid\":\"04004\",\"taskitemname\":\"TraceRoute\"," +
                "\"taskitempara\": {\"addr\":" + ip +
                ",\"taskinterval\":" + hop +
                ",\"timeout\":" + timeout +
                ",\"isExtTraceRoute\":true,\"metric\":\"" + packetSize + "\"}}";
        params = builder;
    }
}
