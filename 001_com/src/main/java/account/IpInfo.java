package account;

/**
 * The device's address as seen from outside.
 */
public class IpInfo {
    private final String ip;

    public IpInfo(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
