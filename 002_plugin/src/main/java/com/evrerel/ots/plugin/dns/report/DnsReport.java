package com.evrerel.ots.plugin.dns.report;

import com.evrerel.ots.plugin.dns.utils.LanguageManager;
import com.evrerel.ots.plugin.doman.DNSConfiguration;

import java.util.ArrayList;

public class DnsReport {



	/**
	 * Column separator for every report row; a field that may contain commas is wrapped in double
	 * quotes, as the summary row does for address, DNS servers, IPs and aliases.
	 */
	private static String dot = ",";// A comma delimited table is used in the
										// detail report.
	public static String doll = "$";
	/**
	 * Written as the last two columns of each successful summary row; public and mutable, so a
	 * change affects every row added afterwards.
	 */
	public static String businessProcess = "200";
	public static String testProcess = "200";


	


	/**
	 * Create report title and content title
	 * 
	 * @param OtsVersionNamenum
	 * @param OTSSDKVersionnum
	 */

	public static void createReportTitle(int OtsVersionNamenum,
			int OTSSDKVersionnum) {
		// Detail Report Title

		String detailReportTitle = LanguageManager.getInstance().getString(
				"detailReportTitle");
				
		// Each entry ends with a "|" tag naming its kind; a null list means nothing is recorded
		// and no error is raised.
		if (DNSConfiguration.detailReport!= null)
			DNSConfiguration.detailReport.add(detailReportTitle
						+"|detailTitle");
		
		// Summary Report Title
		String abstractReportTitle = LanguageManager.getInstance().getString(
				"abstractReportTitle111");
				
		if (DNSConfiguration.summaryReport!= null)
			DNSConfiguration.summaryReport.add(abstractReportTitle
						+"|summaryTitle");
						
	}



	/**
	 * add Detail Report content
	 * 
	 * @param time
	 *            string, the test time
	 * @param address
	 *            string, the tested host name or IP
	 * @param dnsIpAddress
	 *            the resolved IP addresses
	 */
	public static void addDetailReport(String time, String address,
			ArrayList<String> dnsIpAddress) { 

		// Add a loop to consider the case of multiple IPs

		StringBuffer buffer = new StringBuffer();

		// If there are no IPs,add row data.

		if (dnsIpAddress.size() <= 0) {

			// No IPs: one row with the localized "nothing" text in the IP column. dnsIpAddress
			// must not be null, or size() throws first.
			buffer.append(time).append(dot);
			buffer.append(address).append(dot);
			buffer.append(LanguageManager.getInstance().getString("nothing"));

			if (DNSConfiguration.detailReport!= null)
			DNSConfiguration.detailReport.add(buffer.toString()
					+"|detailContent");
					
		} else { 

			for (int j = 0; j < dnsIpAddress.size(); j++) {

				// The first IP goes on the line with time and address.
				if (j == 0) {
					buffer.append(time).append(dot);
					buffer.append(address).append(dot);
					buffer.append(dnsIpAddress.get(j));
					if (DNSConfiguration.detailReport!= null)
						DNSConfiguration.detailReport.add(buffer.toString()
								+"|detailContent");

				} else {
					// When multiple IPs are returned,from the second line of data

					StringBuffer buffer1 = null;
					buffer1 = new StringBuffer();

					// Continuation rows start with a line break and two empty columns so each
					// further IP sits under the first, e.g. "t,host,ip1" then "\r\n,,ip2".
					buffer1.append("\r\n" + "," + "," + dnsIpAddress.get(j));
					if (DNSConfiguration.detailReport!= null)
						DNSConfiguration.detailReport.add(buffer1.toString()
								+"|detailContent");
				}
			}
		} 

	}

	/**
	 * add Summary Report content
	 * 
	 * @param summaryInfo
	 *            an instance of "SummaryInfo"
	 */

	public static void addSummaryReport(SummaryInfo summaryInfo,
			int OtsVersionNamenum, int OTSSDKVersionnum) {

		StringBuffer buffer = new StringBuffer();

		// An address containing "--" or "N/A" marks a failed lookup; the row still has eleven
		// columns, with fixed placeholders, so it stays aligned with the success row.
		if (summaryInfo.getAddress().contains("--")||summaryInfo.getAddress().contains("N/A")) {

			buffer.append(summaryInfo.getTime()).append(dot);
			buffer.append(summaryInfo.getNetType()).append(dot);
			buffer.append(summaryInfo.getAddress()).append(dot);
			buffer.append("--").append(dot);
			buffer.append("--").append(dot);
			buffer.append("--").append(dot);
			buffer.append("--").append(dot);
			buffer.append("--").append(dot);
			buffer.append("0%").append(dot);
			buffer.append("-330").append(dot);
			buffer.append("200");

		} else {

			buffer.append(summaryInfo.getTime()).append(dot);
			buffer.append(summaryInfo.getNetType()).append(dot);
			buffer.append("\"" + summaryInfo.getAddress() + "\"").append(dot); 

			buffer.append(summaryInfo.getDelay()).append(dot);
			// The DNS server list may have more than one entry, so it is
			// quoted as a single field
			buffer.append(
					summaryInfo.getDnsServer().toString().replace("[", "\"")
							.replace("]", "\""))
					.append(dot);
			// List toString gives "[a, b]"; replacing the brackets yields "a, b" in quotes, one
			// field. Every "NA" substring becomes "N/A".
			buffer.append(summaryInfo.getIP().toString().replace("[", "\"")
					.replace("]", "\"").replace("NA", "N/A"))
					.append(dot);

			// Null or empty aliases and NX become "--" so the column count never changes.
			if (summaryInfo.getAliases() != null
					&& !"".equals(summaryInfo.getAliases())) {
				buffer.append("\"" + summaryInfo.getAliases() + "\"")
						.append(dot);
			} else {
				buffer.append("--").append(dot);
			}

			if (summaryInfo.getNX() != null && !"".equals(summaryInfo.getNX())) {
				buffer.append(summaryInfo.getNX()).append(dot);
			} else {
				buffer.append("--").append(dot);
			}

			buffer.append(summaryInfo.getSuccessRate()).append(dot);
			buffer.append(businessProcess).append(dot);
			buffer.append(testProcess);

		}
		if (DNSConfiguration.summaryReport!= null)
		DNSConfiguration.summaryReport.add(buffer.toString()
				+"|summaryContent");

	}

	/**
	 * Add the test scenario settings to the summary report: repeat times,
	 * interval, port and timeout
	 * 
	 * @param dnsConfig
	 *            an instance of "DNSConfiguration"
	 *            */

	public static void addSummaryallReport(DNSConfiguration dnsConfig) {
		// summary report repeat times
		String repeatTimes = LanguageManager.getInstance().getString(
				"repeatTimes");

		// summary report interval
		String interval = LanguageManager.getInstance().getString(
				"interval");

		// summary report port
		String port = LanguageManager.getInstance().getString(
				"port");

		// summary report timeout
		String timeout = LanguageManager.getInstance().getString(
				"timeout");

		StringBuilder summaryall = new StringBuilder();
		summaryall.append("\r\n"+"--- "+"Test Scenario"+" ---"+"\r\n");
		// Interval and timeout are written multiplied by 1000, e.g. an interval of 2 appears as
		// 2000. Unlike the other entries, this block has no "|" tag.
		summaryall.append(repeatTimes + dot + dnsConfig.getRepeat() + "\r\n");
		summaryall.append(interval + dot + dnsConfig.getInterval() * 1000
				+ "\r\n");
		summaryall.append(port + dot + dnsConfig.getPort() + "\r\n");
		summaryall.append(timeout + dot + dnsConfig.getTimeOut() * 1000
				+ "\r\n");

		if (DNSConfiguration.summaryReport!= null)
		DNSConfiguration.summaryReport.add(summaryall.toString());

	}
	

}
