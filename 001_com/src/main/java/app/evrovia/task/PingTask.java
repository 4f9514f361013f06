/*
 * Ping diagnostic task: a fixed task record (item 04002, cid 00000000) and a parameter JSON
 * assembled by configure.
 */
package app.evrovia.task;

public class PingTask extends DiagTask {

    /**
     * Empty string, not null, until configure runs.
     */
    private String params = "";

    public PingTask() {
    }

    @Override
    public Logger2 createTaskInfo() {
        Logger2 taskInfo = new Logger2();
        taskInfo.setTaskItemId("04002");
        taskInfo.setTestDomain("PING");
        taskInfo.setCid("00000000");
        taskInfo.setChildFileName("PING测试");
        return taskInfo;
    }

    @Override
    public String getParams() {
        return params;
    }

    /**
     * ip is appended raw and must be a JSON value such as a quoted address; packSize, packet,
     * timeOut and ttl are each wrapped in quotes, packet becomes repeat, and taskinterval is fixed
     * at 1.
     */
    public void configure(String ip, String packSize, String packet, String timeOut, String ttl) {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"taskitemfile\":\"\",\"taskitemid\":\"04002\"");

        builder.append(",\"taskitemname\":\"PING\",\"taskitempara\": ");
        builder.append("{\"addr\":");
        builder.append(ip);

        builder.append(",\"addrtype\":\"0\",\"packetsize\":\"");
        builder.append(packSize);
        builder.append("\",\"pingExecutionMode\":\"Ping任务\"");

        builder.append(",\"repeat\":\"");
        builder.append(packet);

        builder.append("\",\"taskinterval\":\"1\",\"timeout\":\"");
        builder.append(timeOut);

        builder.append("\",\"isExtPing\":true");

        builder.append(",\"ttl\":\"");
        builder.append(ttl);

        builder.append("\"");

        // Closes taskitempara and then the outer object.
        builder.append("}}");

        params = builder.toString();
    }
}
