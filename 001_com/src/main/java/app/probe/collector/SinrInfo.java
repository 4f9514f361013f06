package app.probe.collector;

public class SinrInfo {
    public String signal;
    public String networkType;
    public String sinr;

    @Override
    public String toString() {
        return "networkType:" + this.networkType + ", signal:" + this.signal + ", sinr:" + this.sinr;
    }
}
