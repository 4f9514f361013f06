package signal2;

public final class LteSignal extends SignalInfo {
    private String rssi;
    private String rsrp;
    private String rsrq;
    private String rssnr;
    private String cqi;
    private String timingAdvance;
    private String level;
    public LteSignal(String[] lines) {
        super(4, lines);
    }

    @Override
    protected final void parseLines(String[] vars) {
        for (String line : vars) {
            if (line.toLowerCase().contains("rssi")) {//信号指示
                rssi = line.split("=")[1];
            } else if (line.toLowerCase().contains("rsrp")) {//基站的接收功率强度
                rsrp = line.split("=")[1];
            } else if (line.toLowerCase().contains("rsrq")) {//LTE RSRQ
                rsrq = line.split("=")[1];
            } else if (line.toLowerCase().contains("rssnr")) {//表示信噪比
                rssnr = line.split("=")[1];
            } else if (line.toLowerCase().contains("cqi")) {//信道质量指示
                cqi = line.split("=")[1];
            } else if (line.toLowerCase().contains("ta")) {//Timing advance 时间推进
                timingAdvance = line.split("=")[1];
            } else if (line.toLowerCase().contains("level")) {
                level = line.split("=")[1];
            }
        }
    }

    public final String getRssi() {
        return orNotAvailable(rssi);
    }

    public final String getRsrp() {
        return orNotAvailable(rsrp);
    }

    public final String getRsrq() {
        return orNotAvailable(rsrq);
    }

    public final String getRssnr() {
        return orNotAvailable(rssnr);
    }

    public final String getCqi() {
        return orNotAvailable(cqi);
    }

    @Override
    public final String toString() {
        return "rssi:" + rssi + ", rsrp:" + rsrp + ", rsrq:" + rsrq + ", rssnr:" + rssnr + ", cqi:" + cqi + ", ta:" + timingAdvance + ", level:" + level;
    }
}
