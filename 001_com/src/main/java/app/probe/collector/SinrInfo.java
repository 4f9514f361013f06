/*
 * Holder for LTE signal and SINR strings with their network type; toString prints those three
 * fields and leaves out areaCode and cellId.
 */
package app.probe.collector;

public class SinrInfo {
    public String signal;
    public String networkType;
    public String sinr;
    public String areaCode;
    public String cellId;

    @Override
    public String toString() {
        return "networkType:" + this.networkType + ", signal:" + this.signal + ", sinr:" + this.sinr;
    }
}
