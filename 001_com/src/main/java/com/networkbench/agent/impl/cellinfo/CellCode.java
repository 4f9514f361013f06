/*
 * Holds a cell's area code, cell id and two signal readings, all set directly as public fields.
 */
package com.networkbench.agent.impl.cellinfo;

public class CellCode {
    public int lac;
    public int rsrp;
    public int rsrq;
    public int cid;

    public CellCode(int lac, int cid) {
        this.lac = lac;
        this.cid = cid;
    }

    /**
     * Zero or negative values are ignored, keeping whatever was set before; setCid behaves the
     * same way.
     */
    public void setLac(int lac) {
        if (lac <= 0) {
            return;
        }
        this.lac = lac;
    }

    public void setCid(int cid) {
        if (cid <= 0) {
            return;
        }
        this.cid = cid;
    }
}
