package signal2;

public final class NrSignal extends SignalInfo {
    private String csiRsrp;
    private String csiRsrq;
    private String csiSinr;
    private String ssRsrp;
    private String ssRsrq;
    private String ssSinr;
    private String level;
    public NrSignal(String[] lines) {
        super(5, lines);
    }

    @Override
    protected final void parseLines(String[] vars) {
        String line = vars[1];
        if (line.contains("csiRsrp =")) {
            csiRsrp = line.split("csiRsrp = ")[1].split(" ")[0];
        }
        if (line.contains("csiRsrq =")) {
            csiRsrq = line.split("csiRsrq = ")[1].split(" ")[0];
        }
        if (line.contains("csiSinr =")) {
            csiSinr = line.split("csiSinr = ")[1].split(" ")[0];
        }
        if (line.contains("ssRsrp =")) {
            ssRsrp = line.split("ssRsrp = ")[1].split(" ")[0];
        }
        if (line.contains("ssRsrq =")) {
            ssRsrq = line.split("ssRsrq = ")[1].split(" ")[0];
        }
        if (line.contains("ssSinr =")) {
            ssSinr = line.split("ssSinr = ")[1].split(" ")[0];
        }
        if (line.contains("level =")) {
            level = line.split("level = ")[1].split(" ")[0];
        }
    }

    public final String getCsiRsrp() {
        return orNotAvailable(csiRsrp);
    }

    public final String getCsiRsrq() {
        return orNotAvailable(csiRsrq);
    }

    public final String getCsiSinr() {
        return orNotAvailable(csiSinr);
    }

    public final String getSsRsrp() {
        return orNotAvailable(ssRsrp);
    }

    public final String getSsRsrq() {
        return orNotAvailable(ssRsrq);
    }

    public final String getSsSinr() {
        return orNotAvailable(ssSinr);
    }

    @Override
    public final String toString() {
        return "csiRsrp:" + csiRsrp + ", csiRsrq:" + csiRsrq + ", csiSinr:" + csiSinr + ", ssRsrp:" + ssRsrp + ",ssRsrq:" + ssRsrq + ",ssSinr:" + ssSinr + ",level:" + level;
    }
}
