package com.chinamobile.ots.util.common.devicestandby;

/**
 * One LTE band of the EARFCN table: the downlink EARFCN range, its lowest downlink frequency
 * (MHz) and EARFCN offset, from which a cell's frequency is worked out.
 */
public class LTEArfcnObj {
    private int band;
    private float fdl_low;
    private int noffs_dl;
    private int rangeofndl_start;
    private int rangeofndl_end;

    public int getBand() {
        return band;
    }

    public float getFdl_low() {
        return fdl_low;
    }

    public int getNoffs_dl() {
        return noffs_dl;
    }

    public int getRangeofndl_start() {
        return rangeofndl_start;
    }

    public int getRangeofndl_end() {
        return rangeofndl_end;
    }
}
