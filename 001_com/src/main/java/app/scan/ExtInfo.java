package app.scan;

import java.util.List;
import java.util.Map;

/**
 * A test command received from the server and kept in its .ext file: the report it belongs to,
 * the hosts to test with their addresses, and the state of each of its three tests ("idle",
 * "start-<millis>", "finish" or "N/A").
 */
public class ExtInfo {
    public String fileName;
    public String prefix;
    public String caseId;
    public String region;
    public String province;
    public String dnsStatus;
    public String pingStatus;
    public String traceStatus;
    public String name04002;
    public String name04003;
    public String name04004;
    public List<Map<String, List<String>>> records;
}
