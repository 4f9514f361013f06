package signal2;

public final class CdmaSignal extends SignalInfo {
    private String cdmaDbm;
    private String cdmaEcio;
    private String evdoDbm;
    private String evdoEcio;
    private String evdoSnr;
    private String level;

    public CdmaSignal(String[] lines) {
        super(0, lines);
    }

    @Override
    protected final void parseLines(String[] parts) {
		for (String f : parts) {
	  		if(f.toLowerCase().contains("cdmadbm")) {//cdma接收信号的强度
	    		cdmaDbm = f.split("=")[1];
			} else if(f.toLowerCase().contains("cdmaecio")) {//Ec/Io，指的是载波强度与总干扰的比例
	   			cdmaEcio = f.split("=")[1];
			} else if(f.toLowerCase().contains("evdodbm")) {//CDMA EVDO dBm
	    		evdoDbm = f.split("=")[1];
			} else if(f.toLowerCase().contains("evdoecio")) {//Ec/Io
	    		evdoEcio = f.split("=")[1];
			} else if(f.toLowerCase().contains("evdosnr")) {//信号与噪音的比例
	    		evdoSnr = f.split("=")[1];
			} else if(f.toLowerCase().contains("level")) {
	    		level = f.split("=")[1];
			}
		}
	}

    public final String getCdmaDbm() {
		return orNotAvailable(cdmaDbm);
	}

	public final String getCdmaEcio() {
		return orNotAvailable(cdmaEcio);
	}

	public final String getEvdoDbm() {
		return orNotAvailable(evdoDbm);
	}

	public final String getEvdoEcio() {
		return orNotAvailable(evdoEcio);
	}

	 public final String getEvdoSnr() {
        return orNotAvailable(evdoSnr);
    }
	


	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		return builder
				.append("cdmaDbm:")
				.append(cdmaDbm)
				.append(", cdmaEcio:")
				.append(cdmaEcio)
				.append(", evdoDbm:")
				.append(evdoDbm)
				.append(", evdoEcio:")
				.append(evdoEcio)
				.append(", evdoSnr:")
				.append(evdoSnr)
				.append(", level:")
				.append(level)
				.toString();
	}
}
