package signal2;

public abstract class SignalInfo {

	//网络类型
	private int type = -1;
	//网络数据
	private String[] lines;
	public SignalInfo(int tid, String[] lines) {
		type = tid;
		this.lines = lines;
		String line = lines[tid];
		if (!line.toLowerCase().contains("invalid")) {
			String[] results = line.split(":");
			if (type != 5) {
				results = results[1].split(" ");
			}

			parseLines(results);
		}
	}


	public static String orNotAvailable(String str) {
		// 如果为空或者非法统一返回N/A
		boolean mark = (str == null || str.contains("2147483647") || "".equals(str));

		return mark ? "N/A":str;
	}

	protected abstract void parseLines(String[] result);

}
