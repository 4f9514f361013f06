/*
 * Holder for one cell's network type and its RSRP, RSRQ and RSSI readings, all kept as strings;
 * toString joins the three readings after the network type.
 */
package app.probe.collector;

public class CellSignal {
    public String networkType;
    public String rsrp;
    public String rsrq;
    public String rssi;
    public String areaCode;

    @Override
    public String toString() {
        return "networkType:" + this.networkType + ", signal:" + this.rsrp + "" + this.rsrq + "" + this.rssi;
    }
}
