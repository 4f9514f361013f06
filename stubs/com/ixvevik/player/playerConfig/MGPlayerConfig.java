/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. Configuration holders: the values are kept and read back, nothing more.
 */
package com.ixvevik.player.playerConfig;

public class MGPlayerConfig {
    private final MGPlayerPropertyConfig playerPropertyConfig = new MGPlayerPropertyConfig();
    private final MGCDNConfig cdnConfig = new MGCDNConfig();
    private final MGDolbyConfig dolbyConfig = new MGDolbyConfig();
    private final MGSequenceConfig logoConfig = new MGSequenceConfig();

    public MGPlayerPropertyConfig getPlayerPropertyConfig() {
        return playerPropertyConfig;
    }

    public MGCDNConfig getCDNConfig() {
        return cdnConfig;
    }

    public MGDolbyConfig getDolbyConfig() {
        return dolbyConfig;
    }

    public MGSequenceConfig getLogoConfig() {
        return logoConfig;
    }
}
