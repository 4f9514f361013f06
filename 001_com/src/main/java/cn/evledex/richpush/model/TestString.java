package cn.evledex.richpush.model;

/**
 * A test command for the daemon: "testEnter" wakes the entry service, "testERrr" throws.
 */
public class TestString {
    private String cmd;

    public TestString(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }
}
