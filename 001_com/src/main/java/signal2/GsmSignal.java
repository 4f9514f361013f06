package signal2;

public final class GsmSignal extends SignalInfo {
    private String rssi;
    private String ber;
    private String timingAdvance;
    private String level;
    public GsmSignal(String[] lines) {
        super(1, lines);
    }

    @Override
    protected final void parseLines(String[] parts) {
        for (String part : parts) {
            if (part.toLowerCase().contains("rssi")) {
                rssi = part.split("=")[1];
            } else if ( part.toLowerCase().contains("ber")) {
                ber = part.split("=")[1];
            } else if ( part.toLowerCase().contains("mta")) {
                timingAdvance = part.split("=")[1]; //TimingAdvance
            } else if (part.toLowerCase().contains("miuilevel")) {
                level = part.split("=")[1];
            }
        }
    }

    public final String getRssi() {
        return orNotAvailable(rssi);
    }

    public final String getBer() {
        return orNotAvailable(ber);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("rssi:")
                .append(rssi)
                .append(", ber:")
                .append(ber)
                .append(", mTa:")
                .append(timingAdvance)
                .append(", mLevel:")
                .append(level)
                .toString();
    }
}
