package app.session;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The addresses of a host, as "ipv4" and "ipv6" lists (both present, empty when it has none or
 * cannot be resolved).
 */
public class DnsResolver {

    public static Map<String, List<String>> resolve(String host) {
        List<String> ipv4 = new ArrayList<String>();
        List<String> ipv6 = new ArrayList<String>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                (address instanceof Inet4Address ? ipv4 : ipv6).add(address.getHostAddress());
            }
        } catch (Exception e) {
            // unknown host: no address
        }
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        result.put("ipv4", ipv4);
        result.put("ipv6", ipv6);
        return result;
    }
}
