/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. Configuration holders: the values are kept and read back, nothing more.
 */
package com.ixvevik.player.playerConfig;

import java.util.Map;

public class MGCDNConfig {
    public Map cdnDomain;

    @Override
    public String toString() {
        return "MGCDNConfig{cdnDomain=" + cdnDomain + "}";
    }
}
