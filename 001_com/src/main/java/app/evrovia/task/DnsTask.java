/*
 * DNS diagnostic task: a fixed task record (item 04003, cid 00000000) plus a parameter JSON that
 * configure builds.
 */
package app.evrovia.task;

public class DnsTask extends DiagTask {

    /**
     * Null until configure runs, so getParams returns null before then.
     */
    private String params;

    public DnsTask() {
    }

    @Override
    public Logger2 createTaskInfo() {
        Logger2 taskInfo = new Logger2();
        taskInfo.setTaskItemId("04003");
        taskInfo.setTestDomain("DNS");
        taskInfo.setCid("00000000");
        taskInfo.setChildFileName("DNS测试");
        return taskInfo;
    }

    @Override
    public String getParams() {
        return params;
    }

    public void configure(String host, String count, String interval, String port) {
        // host goes in unquoted, so it must already be a JSON value such as a quoted name; count,
        // interval and port are wrapped in quotes, and timeout is fixed at 60.
        String builder = "{\"taskitemfile\":\"\",\"taskitemid\":\"04003\",\"taskitemname\":\"DNS\"," +
                "\"taskitempara\": " +
                "{\"addr\":" + host +
                ",\"repeat\":\"" + count +
                "\",\"taskinterval\":\"" + interval + "\"," +
                "\"timeout\":\"60\"," +
                "\"addrtype\":\"0\"," +
                "\"isExtDns\":true," +
                "\"port\":\"" + port + "\"" +
                "}}";
        params = builder;
    }
}
