/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. Configuration holders: the values are kept and read back, nothing more.
 */
package com.ixvevik.player.playerConfig;

public class MGDolbyConfig {
    public int mDolbyDapOnOff;
    public int mDolbyDialogEnhancementGain;
    public int mDolbyEndPoint;
    public int mDolbyMainIndex;

    @Override
    public String toString() {
        return "MGDolbyConfig{dap=" + mDolbyDapOnOff + ", dialogGain=" + mDolbyDialogEnhancementGain
                + ", endPoint=" + mDolbyEndPoint + ", mainIndex=" + mDolbyMainIndex + "}";
    }
}
