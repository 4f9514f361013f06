/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. Configuration holders: the values are kept and read back, nothing more.
 */
package com.ixvevik.player.playerConfig;

import java.util.ArrayList;

/** The images drawn over the video (station logo), each with its place and scale. */
public class MGSequenceConfig {

    public enum SeqType {
        BANNER_LOGO
    }

    public enum SeqAlignment {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public static class SeqInfo {
        public SeqType type;
        public SeqAlignment alignment;
        public String path;
        public double paddingScaleH;
        public double paddingScaleV;
        public double scale;

        @Override
        public String toString() {
            return "SeqInfo{type=" + type + ", path=" + path + ", alignment=" + alignment + "}";
        }
    }

    public ArrayList<SeqInfo> logoInfos = new ArrayList<>();
}
