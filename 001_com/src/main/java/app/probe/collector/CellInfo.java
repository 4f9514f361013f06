package app.probe.collector;

/**
 * The serving LTE (or NR) cell of a network snapshot.
 */
public class CellInfo {
    public String networkType;
    public String rsrp;
    public String rsrq;
    public String rssi;
    public String sinr;
    public String cellId;
    public String areaCode;
    public String pci;
    public String tac;
    public String enb;
    public String earfcn;
    public String frequency;
    public String band;
}
