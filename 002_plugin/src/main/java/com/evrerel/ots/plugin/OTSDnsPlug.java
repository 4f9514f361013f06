/*
 * Runs a DNS resolution test as a plugin behind the ICommunication interface. setup4test must come
 * first: it turns the Bundle into a DNSConfiguration (from manual extras or from auto JSON),
 * resets the status log and the static report lists, and sets the result codes. executeTest then
 * starts ExecuteThread, which resolves each target address a set number of times. For each attempt
 * it picks a DNS server from Wi-Fi DHCP info or from getprop, queries it through the native runD
 * call, and writes detail lines, summary lines and KPI strings into static fields of
 * DNSConfiguration and DnsReport. The host polls isTestFinish, checkStatus2 and the obtain
 * methods, can end the run early with stopTask, and calls teardown4test at the end.
 */
package com.evrerel.ots.plugin;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.ots.nativemethod.OTSCapacityNativeMethod;
import com.chinamobile.ots.nativemethod.struct.DNSResult;
import com.evrerel.ots.plugin.dns.report.DNSProgressSchaduleInfo;
import com.evrerel.ots.plugin.dns.report.DnsReport;
import com.evrerel.ots.plugin.dns.report.SummaryInfo;
import com.evrerel.ots.plugin.dns.utils.DNSURLInfo;
import com.evrerel.ots.plugin.dns.utils.JsonUtils;
import com.evrerel.ots.plugin.dns.utils.LanguageManager;
import com.evrerel.ots.plugin.dns.utils.OTSLog;
import com.evrerel.ots.plugin.dns.utils.ServiceGetRemoteurlInterface;
import com.evrerel.ots.plugin.dns.utils.ServiceGetRemoteurlThread;
import com.evrerel.ots.plugin.dns.utils.UtilsMethod;
import com.evrerel.ots.plugin.doman.DNSConfiguration;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OTSDnsPlug implements ICommunication {
	private Context mContext;
	private OTSCapacityNativeMethod nativeMethod = null;
	private List<String> status = null;
	/**
	 * Set true by the worker thread when it completes, by both stopTask overloads, and by a failed
	 * setup; the wait loop for a remote URL also ends when it turns true.
	 */
	private volatile boolean isFinish = false;// executeTest是否执行完
	private boolean isTestPause = false;// 是否暂停
	private DNSConfiguration dnsConfiguration;
	private long startTestTime, endTestTime;
	private String OTSLanguageCode = "zh";
	private int OtsVersionNamenum;
	private int OTSSDKVersionnum;
	/**
	 * Written by CustomThread's callback on another thread and polled by the worker; the worker
	 * resets it to "" before each request, and "failed" marks a failed lookup.
	 */
	private String remoteDownloadUrl = "";
	/**
	 * The address of the current attempt; the summary reuses it for "getctphttpurl" targets, so it
	 * must still hold the resolved address when the repeats end.
	 */
	private String addr = "";
	/**
	 * Checked only at the start of each repeat, so a stop takes effect before the next resolution,
	 * not during one.
	 */
	private volatile boolean isStopTest = false;
	/**
	 * In ext-DNS mode each entry has the form "host$n", where n indexes the url0 list; otherwise
	 * entries are plain addresses.
	 */
	private ArrayList<String> urlLists = new ArrayList<String>();
	/**
	 * Answers of the current attempt; cleared before each repeat and after each summary, so the
	 * summary holds only the last repeat's answers.
	 */
	ArrayList<String> dnsChildList = new ArrayList<String>();
	/**
	 * Keeps at most two decimals, e.g. 33.3333 becomes "33.33".
	 */
	private DecimalFormat df33 = new DecimalFormat("#.##");
	/**
	 * Sum of delays over all targets and repeats; the final KPI divides it by repeat × target
	 * count to get the average.
	 */
	private long alldelay;
	/**
	 * Counts successful attempts for the current target only; it is reset at the start of each
	 * target.
	 */
	private int successCount;

	/**
	 * The batches that the obtain methods returned last time, kept so the next call can drop lines
	 * that were already delivered.
	 */
	private List<String> tempDetailReport, tempSummaryReport;

	/**
	 * Builds the configuration and resets the per-run state; returns "success" when a
	 * configuration exists, otherwise sets failure codes and returns "fail".
	 */
	@Override
	public String setup4test(Context paramContext, Bundle paramBundle) {
		this.mContext = paramContext;
		nativeMethod = new OTSCapacityNativeMethod();
		status = new CopyOnWriteArrayList<String>();
		urlLists = new ArrayList<String>();
		dnsConfiguration = initData(paramBundle);

		try {
			// Dots are removed before parsing, so "2.1.0" becomes 210; a value that won't parse is
			// ignored and the field keeps its earlier value.
			if (paramBundle.getString("OTSVersionName") != null) {
                OtsVersionNamenum = Integer.parseInt(paramBundle
                        .getString("OTSVersionName").replace(".", "").trim());
            }
		} catch (Exception e) {
		}
		try {
			if (paramBundle.getString("OTSSDKVersionName") != null) {
                OTSSDKVersionnum = Integer.parseInt(paramBundle.getString("OTSSDKVersionName")
                        .replace(".", "").trim());
            }
		} catch (Exception e) {
		}
		try {
			if (paramBundle.getString("uid") != null) {
                // Stored in a static field, so the value is shared across all plugin instances.
                DNSConfiguration.uid = paramBundle.getString("uid");
            }
		} catch (Exception e) {
		}
		// A null configuration makes both flags true, so isTestFinish reports done and no test
		// runs.
		if (dnsConfiguration != null) {
			isFinish = false;
			isStopTest = false;
			successCount=0;
			if (status != null) {
				SimpleDateFormat sdfLogFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss:SSS");
				String currTime = sdfLogFormat.format(System
						.currentTimeMillis());
				status.add(currTime
						+ " "
						+ LanguageManager.getInstance().getString(
								"config_read_success")
						+ "\n");
			}
			// The static report lists are recreated here; the obtain methods read and prune them.
			// The temp lists start empty, so the first obtain call returns every line.
			DNSConfiguration.summaryReport = new CopyOnWriteArrayList<String>();
			DNSConfiguration.detailReport = new CopyOnWriteArrayList<String>();
			tempDetailReport = new ArrayList<String>();
			tempSummaryReport = new ArrayList<String>();
			DnsReport.businessProcess = "200";
			DnsReport.testProcess = "200";
			return "success";

		} else {
			DnsReport.businessProcess = "200";
			DnsReport.testProcess = "2302";
			isFinish = true;
			isStopTest = true;
			return "fail";
		}
	}

	/**
	 * The language is set before either bundle path is parsed, so all later getPPString lookups
	 * use it. An empty or missing code falls back to "zh". The "isManual" extra chooses between
	 * building from extras and parsing JSON.
	 */
	private DNSConfiguration initData(Bundle taskItemParam) {
		DNSConfiguration dnsConfiguration;
		OTSLanguageCode = taskItemParam.getString("OTSLanguageCode");
		if ("".equals(OTSLanguageCode) || OTSLanguageCode == null) {
            OTSLanguageCode = "zh";
        }
		LanguageManager.getInstance().init(OTSDnsPlug.class, OTSLanguageCode);
		OTSLog.e("test",taskItemParam.getBoolean("isManual")+"");
		if (taskItemParam.getBoolean("isManual")) {
            dnsConfiguration = resolveManualBundle(taskItemParam);
        } else {
            dnsConfiguration = resolveAutoBundle(taskItemParam);
        }
		return dnsConfiguration;
	}

	private DNSConfiguration resolveAutoBundle(Bundle taskItemParam) {
		// The auto path reads its JSON from the inline "taskItemParam" string; only when that is
		// empty and a path is given is the file at taskItemParamPath read instead.
		String taskItemParamPath = taskItemParam.getString("taskItemParamPath");
		OTSLog.isDebug = taskItemParam.getBoolean("Debug");
		String str = taskItemParam.getString("taskItemParam");
		if (!TextUtils.isEmpty(taskItemParamPath) && TextUtils.isEmpty(str)) {
            str = JsonUtils.parseFile2Cfg(taskItemParamPath);
        }

		DNSConfiguration dnsConfiguration = JsonUtils.parseJson2Cfg(str);
		try {
			if (dnsConfiguration.getAddrtype() == 0) {
				List<String> tempList = new ArrayList<String>();
				ArrayList<String> url0tempList = new ArrayList<String>();
				if (dnsConfiguration.getDnsUrlInfoList() != null && dnsConfiguration.getDnsUrlInfoList().size() > 0) {
					for (int j = 0; j < dnsConfiguration.getDnsUrlInfoList()
							.size(); j++) {
						DNSURLInfo info = dnsConfiguration.getDnsUrlInfoList()
								.get(j);
						url0tempList.add(info.getUrl0());
						for (int i = 0; i < info.getUrl1List().size(); i++) {
							String s = info.getUrl1List().get(i);
							if (s.contains("://")) {
                                s=s.split("/")[2];
                            } else if (s.contains("/")) {
                                s=s.split("/")[0];
                            }
							tempList.add(s+"$"+j);
						}
					}
				} else {
					try {
						// Without URL info objects, the comma-separated url string is used; an
						// exception such as a null url leaves the list empty. The fixed-size
						// asList result is copied into urlLists by addAll.
						String []temp=dnsConfiguration.getUrl().split(",");
						tempList = Arrays.asList(temp);
					} catch (Exception e) {
					}
				}
				urlLists.addAll(tempList);
				dnsConfiguration.setUrl0DnsLists(url0tempList);
				dnsConfiguration.setUrlLists(urlLists);
			} else if (dnsConfiguration.getAddrtype() == 1) {
				// Type 1 reads targets from a file named by "taskitemfile", in the same directory
				// as the config file: "/sdcard/t/cfg.json" gives "/sdcard/t/". An empty file falls
				// back to a single default host.
				JSONObject obj = new JSONObject(str);
				String paraObj = obj.getString("taskitemfile");
				if (paraObj != null && !paraObj.equals("")) {
					String dir = taskItemParamPath.substring(0, taskItemParamPath.lastIndexOf("/") + 1);
					urlLists = readIPList(dir, paraObj);
					if (urlLists.isEmpty() == true) {
                        urlLists.add("www.baidu.com");
                    }
					dnsConfiguration.setUrlLists(urlLists);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return completeDnsConfig(dnsConfiguration, taskItemParam);
	}

	/**
	 * Reads one entry per line, keeping lines exactly as they are, blank lines included; a missing
	 * or unreadable file yields the entries read so far, which may be none.
	 */
	private ArrayList<String> readIPList(String caseRoot, String ipFileName) {
		ArrayList<String> ips = new ArrayList<String>();
		try {
			FileReader reader = new FileReader(caseRoot + ipFileName);
			BufferedReader br = new BufferedReader(reader);
			String pathString = "";
			for (; (pathString = br.readLine()) != null;) {
				ips.add(pathString);
			}
			br.close();

			reader.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return ips;
	}

	/**
	 * Adds output paths, with defaults from Constance, and host info from the Bundle to a parsed
	 * configuration; repeat, port and similar values stay as the JSON set them.
	 */
	private DNSConfiguration completeDnsConfig(DNSConfiguration dnsConfiguration,Bundle taskItemParam) {
		long dataBaseTime = taskItemParam.getLong("dataBaseTime");
		String abstractReportDir = taskItemParam.getString("taskItemOutputPath",Constance.defaultAbstractReportDir);
		String detailReportPath=taskItemParam.getString("taskItemOutputDetailReportPath",
                Constance.defaultDetailReportDir);
		
		
		String taskItemLogPath = taskItemParam.getString("taskItemLogPath");
		String OTSLanguageCode = taskItemParam.getString("OTSLanguageCode");
		String OTSCloudServerIP = taskItemParam.getString("OTSCloudServerIP");
		String OTSCloudServerPort = taskItemParam
				.getString("OTSCloudServerPort");
		String OTSPackageName = taskItemParam.getString("OTSPackageName");
		String OTSVersionName = taskItemParam.getString("OTSVersionName");

		dnsConfiguration.setDataBaseTime(dataBaseTime);
		dnsConfiguration.setReportAbstractFilePath(abstractReportDir);
		dnsConfiguration.setReportDetailFilePath(detailReportPath);
		dnsConfiguration.setTaskItemLogPath(taskItemLogPath);
		dnsConfiguration.setOTSLanguageCode(OTSLanguageCode);
		dnsConfiguration.setOTSLanguageCode(OTSLanguageCode);
		dnsConfiguration.setOTSCloudServerIP(OTSCloudServerIP);
		dnsConfiguration.setOtsCloudServerPort(OTSCloudServerPort);
		dnsConfiguration.setOtsPackageName(OTSPackageName);
		dnsConfiguration.setOtsVersionName(OTSVersionName);
		return dnsConfiguration;
	}

	/**
	 * Builds the configuration only from Bundle extras, with defaults of port 80, timeout 2,
	 * repeat 1 and interval 1, and a single target address.
	 */
	private DNSConfiguration resolveManualBundle(Bundle taskItemParam) {
		long dataBaseTime = taskItemParam.getLong("dataBaseTime");
		OTSLog.isDebug = taskItemParam.getBoolean("Debug");
		String abstractReportDir =taskItemParam.getString("taskItemOutputPath", Constance.defaultAbstractReportDir);
		String detailReportPath=taskItemParam.getString("taskItemOutputDetailReportPath",
                Constance.defaultDetailReportDir);
		String taskItemLogPath = taskItemParam.getString("taskItemLogPath");
		String OTSLanguageCode = taskItemParam.getString("OTSLanguageCode");
		String OTSCloudServerIP = taskItemParam.getString("OTSCloudServerIP");
		String OTSCloudServerPort = taskItemParam
				.getString("OTSCloudServerPort");
		String OTSPackageName = taskItemParam.getString("OTSPackageName");
		String OTSVersionName = taskItemParam.getString("OTSVersionName");
		String TestDescription = taskItemParam.getString("TestDescription");
		if (TestDescription == null || "".equals(TestDescription)) {
            TestDescription = "N/A";
        }

		int port = taskItemParam.getInt("port", 80);
		int timeout = taskItemParam.getInt("timeout", 2);
		String ip = taskItemParam.getString("ip", "www.baidu.com");
		int repeat = taskItemParam.getInt("repeat", 1);
		int interval = taskItemParam.getInt("interval", 1);
		String domainname = taskItemParam.getString("domainname", Constance.defaultDomain);

		DNSConfiguration dnsConfiguration = new DNSConfiguration();
		dnsConfiguration.setReportAbstractFilePath(abstractReportDir);
		dnsConfiguration.setReportDetailFilePath(detailReportPath);
		dnsConfiguration.setTaskItemLogPath(taskItemLogPath);
		dnsConfiguration.setDataBaseTime(dataBaseTime);
		dnsConfiguration.setPort(port);
		dnsConfiguration.setTimeOut(timeout);
		dnsConfiguration.setUrl(ip);
		// Appends to the instance list, which setup4test starts empty; run() iterates it.
		urlLists.add(ip);
		dnsConfiguration.setUrlLists(urlLists);
		dnsConfiguration.setRepeat(repeat);
		dnsConfiguration.setInterval(interval);
		dnsConfiguration.setDomainname(domainname);
		dnsConfiguration.setOTSLanguageCode(OTSLanguageCode);
		dnsConfiguration.setOTSCloudServerIP(OTSCloudServerIP);
		dnsConfiguration.setOtsCloudServerPort(OTSCloudServerPort);
		dnsConfiguration.setOtsPackageName(OTSPackageName);
		dnsConfiguration.setOtsVersionName(OTSVersionName);
		dnsConfiguration.setTestDescription(TestDescription);
		return dnsConfiguration;
	}

	/**
	 * Returns at once; the work runs on ExecuteThread, and callers learn that it ended through
	 * isTestFinish.
	 */
	@Override
	public void executeTest() {
		new ExecuteThread().start();
	}

	/**
	 * Its fields outlive single attempts: aliases is reset each repeat, and result_successRate
	 * holds the last target's rate, which the final KPI reports.
	 */
	private class ExecuteThread extends Thread {
		/**
		 * DNS servers found for the latest repeat; the summary and section KPI report them.
		 */
		private List<String> Dnsaddr = new ArrayList<String>();
		private String aliases = "--";
		private String NX = "--";
		private String result_successRate="0%";
		/**
		 * The server that runD queries; it keeps its previous value when neither lookup finds a
		 * server.
		 */
		String dns = "";

		/**
		 * The outer loop walks the targets and the inner loop repeats the resolution; each
		 * resolved repeat writes a detail line and a progress KPI. After the repeats, a summary
		 * line and a section KPI are written, and after all targets, the final KPI is written and
		 * isFinish is set. A stop returns early and skips every later report.
		 */
		@Override
		public void run() {
			long delay = 0;
			int Dnscount=0;
			DNSProgressSchaduleInfo dnsProgressSchaduleInfo = new DNSProgressSchaduleInfo();
			startTestTime = System.currentTimeMillis();
			ArrayList<ArrayList<String>> dnsRepeatList = new ArrayList<ArrayList<String>>();
			DnsReport.createReportTitle(OtsVersionNamenum, OTSSDKVersionnum);
			dnsProgressSchaduleInfo.setTotalRepeatTime(dnsConfiguration
					.getRepeat());
			ArrayList<String> urlLists = dnsConfiguration.getUrlLists();
			int size=0;
			if (urlLists==null) {
				size=0;
			}else{
				size = urlLists.size();
			}
			for (int j = 0; j < size; j++) {
				successCount=0;
				int urlCount=j;
				// Repeats count from 1, so the progress percent i/repeat reaches 100 on the last
				// repeat.
				for (int i = 1; i <= dnsConfiguration.getRepeat(); i++) {
					aliases="--";
					dnsProgressSchaduleInfo.setSingTestFinish(false);
					if (isStopTest) {
                        return;
                    }
					dnsProgressSchaduleInfo.setNowRunTime(i);
					if (dnsConfiguration.isExtDns()) {
						// Removes the "$n" group tag: "a.com$0" becomes "a.com".
						addr = dnsConfiguration.getUrlLists().get(j)
								.substring(0, dnsConfiguration.getUrlLists().get(j).indexOf("$")).trim();
					}else {
						addr = dnsConfiguration.getUrlLists().get(j).trim();
						// The address is fetched remotely: the worker starts the request and then
						// sleeps in steps of 100 ms until the callback supplies a value or
						// isFinish turns true. When the result is "failed", addr keeps the
						// original string.
						if (addr.toLowerCase().contains("getctphttpurl")) {
							remoteDownloadUrl = "";
							CustomThread customThread = new CustomThread();
							customThread.getRemoteUrl(addr);
							while ((remoteDownloadUrl == null && !isFinish)
									|| (remoteDownloadUrl.equals("") && !isFinish)) {
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							if ("failed".equals(remoteDownloadUrl)) {
								if (status != null) {
									status.add(getPPString("yi_wjxzljhqsb"));
								}
								DnsReport.testProcess = "2104";
							} else {
								if (status != null) {
									status.add(getPPString("yi_log_8",remoteDownloadUrl));
								}
								addr = remoteDownloadUrl;
							}
						}
					}
					dnsChildList.clear();
					// Placeholder addresses end all repeats of this target with an "N/A" answer;
					// the summary for the target is still written.
					if (addr.contains("--") || addr.contains("N/A")) {
						dnsChildList.add("N/A");
						break;
					}else {
						if (status != null) {
							status.add("");
							SimpleDateFormat sdfLogFormat = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss:SSS");
							String currTime = sdfLogFormat.format(System .currentTimeMillis());
							// The number shown is (j+1)*i; for example, the second target on its
							// third repeat shows 6.
							status
									.add(currTime
											+ " "
											+ getPPString("execute_dns_count"
													,(j+1)*i)
											+ "\n");
						}
					}
					try {
						// Reduces a URL to its host in the same way as resolveAutoBundle; if that
						// throws, the repeat is skipped.
						if (addr.toLowerCase().contains("http://")||addr.toLowerCase().contains("https://")) {
                            addr=addr.split("/")[2];
                        }else if (addr.contains("/")) {
                            addr=addr.split("/")[0];
                        }
					} catch (Exception e) {
						continue;
					}
					if (status!=null) {
						status.add("测试地址为 :"+addr);
					}
					DNSResult Result=null;
					long delayTestTime = 0 ;
					//解析返回结果
					String resultIP=null;
					// The Wi-Fi lookup returns "--" when DHCP info is missing; that case, or an
					// empty list, falls back to getprop.
					if (UtilsMethod.isWifiConnected(mContext)) {
                        Dnsaddr = getDnsServerAddrByWifi();
                    }else {
                        Dnsaddr=getDnsServerAddrByCMD();
                    }
					if (Dnsaddr.size()>0&&!Dnsaddr.contains("--")){
						dns = Dnsaddr.get(0);
					}else {
						Dnsaddr.clear();
						Dnsaddr=getDnsServerAddrByCMD();
						if (Dnsaddr.size()>0) {
                            dns = Dnsaddr.get(0);
                        }
					}
					//检测是否是IP
					if (isIP(addr)) {
						if (addr.contains(":")) {
							addr=addr.split(":")[0];
						}
						dnsChildList.add(addr);
						
						successCount++;
						dnsProgressSchaduleInfo.setDelay(1);
					} else {
						try {
							delayTestTime = System.currentTimeMillis();
							// Port 53 is the standard DNS port. The start time is taken just
							// before the call so the delay can be measured when the native result
							// carries none.
							Result = nativeMethod.runD(dns,53,2,addr);
						} catch (Exception e) {
							DnsReport.businessProcess = "1110";
							e.printStackTrace();
						}
						// With no native result, the target gets an "N/A" answer and its remaining
						// repeats are skipped.
						if (Result==null||Result.result==null) {
							OTSLog.d("111--", "==DNS返回结果为null====");
							dnsChildList.add("N/A");
							DnsReport.businessProcess = "1110";
							break;
						}
						dnsProgressSchaduleInfo.setTargetAddress(dnsConfiguration
										.getUrlLists().get(j).trim());
						// A result containing "-1" is treated as a lost connection: the log asks
						// the user to check the network, and the answer is "N/A".
						if (Result.result.contains("-1")) {
							//断开连接
							if (status != null) {
								status.add(getPPString("checkNW"));
								status.add(getPPString("dns_connect_count", i));
							}
							dnsChildList.add("N/A");
						}else{
							if ("".equals(Result.result)||
									Result.result.toLowerCase().contains("na")||Result.result.toLowerCase().contains("n/a")) {
								if (isIP(addr)) {
									if (addr.contains(":")) {
										addr=addr.split(":")[0];
									}
									dnsChildList.add(addr);
									
									successCount++;
									delay=1;
								} else {
									dnsChildList.add("N/A");
								}
							}else{
								try {
									aliases = Result.cname;
									resultIP=Result.result;
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// The delay comes from the native result; if it won't parse,
									// the wall-clock time since the call is used. A zero becomes
									// 1, so a recorded answer never shows a zero delay.
									delay=Long.parseLong(Result.delay);
								} catch (Exception e) {
									e.printStackTrace();
									delay=System.currentTimeMillis()-delayTestTime;
								}
								if (delay==0) {
                                    delay=1;
                                }
								String[] resultarray=resultIP.split(",");
								for (int K=0;K<resultarray.length;K++) {
									dnsChildList.add(resultarray[K]);
								}
							}
						}
						dnsProgressSchaduleInfo.setDelay(delay);
						if (status != null) {
							status.add("时延为  : "+delay);
							status.add(getPPString("back_from_dns",resultIP));
						}
						// Format: target, answer, delay "(ms)" and repeat progress, joined by
						// DnsReport.doll; repeat 1 of 3 gives "33.33(%)".
						DNSConfiguration.obtainProgressKPI = dnsConfiguration
								.getUrlLists().get(j).trim() + DnsReport.doll
								+ resultIP + DnsReport.doll
								+ dnsProgressSchaduleInfo.getDelay()
								+ "(ms)" + DnsReport.doll
								+ df33.format((i / (double) dnsConfiguration.getRepeat()) * 100) + "(%)";
						String progressStr = dnsProgressSchaduleInfo
								.toString();
						if (status != null) {
							status.add(progressStr);
						}
						DnsReport.addDetailReport(UtilsMethod.sdFormat
							.format(new java.util.Date()), addr,dnsChildList);
						// Any answer containing "n/a" or "na" marks the attempt as failed;
						// otherwise the attempt counts as a success.
						if (dnsChildList.toString().toLowerCase().contains("n/a")||dnsChildList.toString().toLowerCase().contains("na")) {
							DnsReport.businessProcess = "1110";
						}else {
							DnsReport.businessProcess = "200";
							successCount++;
						}
						alldelay+=delay;
						DnsReport.testProcess = "200";
					}
				}
				try {
					// Integer percent: 2 successes out of 3 repeats gives 200/3 = 66, so "66%". A
					// repeat of 0 throws and gives "0%".
					result_successRate = successCount * 100 / dnsConfiguration.getRepeat() + "%";
				} catch (Exception e) {
					result_successRate="0%";
				}
				
				dnsConfiguration.setIpList(dnsRepeatList);
				String address=null;
				// The "$n" tag of this URL selects its url0 group. Dnscount takes the tag's value
				// when the tag changes, so tags may skip numbers, as resolveAutoBundle writes
				// them for empty groups. Tags 0,0,2 map to groups 0,0,2.
				if (dnsConfiguration.isExtDns()) {
					int count1 = Integer.parseInt(dnsConfiguration.getUrlLists()
							.get(urlCount).substring(dnsConfiguration.getUrlLists()
							.get(urlCount).indexOf("$")+1));
					if (Dnscount==count1) {
						address=dnsConfiguration.getUrl0DnsLists().get(Dnscount);
					}else {
						Dnscount=count1;
						address=dnsConfiguration.getUrl0DnsLists().get(Dnscount);
					}
				}else {
					// Outside ext-DNS mode, the summary names the target itself, or the resolved
					// address for a remote-URL target.
					address = dnsConfiguration.getUrlLists().get(urlCount).trim();
					if (address.toLowerCase().contains("getctphttpurl")) {
						address = addr;
					}
				}
				// Uses the last repeat's delay, servers and answers, not values taken over all
				// repeats.
				SummaryInfo summaryInfo = new SummaryInfo(UtilsMethod.sdFormat
						.format(new java.util.Date()),UtilsMethod.getCurrentNetworkUseMethoddispatchNetWorkTypes(mContext),
						address,dnsProgressSchaduleInfo.getDelay(),
						Dnsaddr,dnsChildList,aliases,NX,result_successRate);
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (Dnsaddr != null && dnsChildList != null&& dnsConfiguration != null&&dnsConfiguration.getUrlLists()!=null) {
					// Format: delay, target, servers, answers, rate and target progress, joined by
					// DnsReport.doll; finishing the first of 4 targets gives "25(%)".
					DNSConfiguration.obtainSectionKPI = dnsProgressSchaduleInfo
							.getDelay()+ DnsReport.doll+ dnsConfiguration.getUrlLists().get(urlCount)
							.trim()+ DnsReport.doll
							+Dnsaddr.toString().replace("[", "").replace("]", "").trim()+ DnsReport.doll+ dnsChildList.toString()
							.replace("[", "").replace("]", "").trim()+ DnsReport.doll
							+result_successRate+DnsReport.doll+df33.format((((j+1) / (double) size) * 100))+"(%)";
				}
				DnsReport.addSummaryReport(summaryInfo, OtsVersionNamenum,OTSSDKVersionnum);
				dnsProgressSchaduleInfo.setSingTestFinish(true);
				if (status != null) {
					status.add(dnsProgressSchaduleInfo.toString());
				}
				endTestTime = System.currentTimeMillis();
				// Tagged with "|result", just as the final KPI line in the status log is tagged
				// "|kpi".
				String resultStr = getPPString("result_of_dns",dnsConfiguration.getRepeat()
										,result_successRate,address,
								dnsConfiguration.getPort(),(endTestTime - startTestTime),dnsConfiguration.getTimeOut())
								+ "|" + "result";
				if (status != null) {
					status.add(resultStr);
				}
				dnsChildList.clear();
			}
			DnsReport.addSummaryallReport(dnsConfiguration);
			try {
				// Average delay is alldelay / (repeat × size): 300 ms over 3 repeats of 2 targets
				// gives 50. With no targets, the division throws, and obtainFinalKPI keeps its
				// previous value.
				String batchInfo = size + DnsReport.doll
						+ (endTestTime - startTestTime) + "(ms)"
						+ DnsReport.doll+ result_successRate.replace("%", "(%)")
						+ DnsReport.doll
						+ alldelay / (dnsConfiguration.getRepeat() * size)
						+ "(ms)";
				DNSConfiguration.obtainFinalKPI = batchInfo;
				if (status != null) {
					status.add(batchInfo+"|kpi");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when every target finishes; an early return leaves this flag to
			// stopTask.
			isFinish = true;
		}
		public boolean isIP(String addr) { 
			String address;
			if (addr.toLowerCase().contains("http://")||addr.toLowerCase().contains("https://")) {
                address=addr.split("/")[2];
            }else if (addr.startsWith("/")) {
                address=addr.split("/")[1];
            }else {
                address=addr.split("/")[0];
            }
			
			if (address.contains(":")) {
                address=address.split(":")[0];
            }
			if (address.length() < 7 || address.length() > 15 || "".equals(address)) {
				return false;
			}
			String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"; 
			Pattern pat = Pattern.compile(rexp);
									
			Matcher mat = pat.matcher(address);
			return mat.find();
		}
	}
	
	/**
	 * The argument must be an Integer: 0 records a manual stop code, and any other value records a
	 * timeout code. The worker returns at its next repeat check.
	 */
	@Override
	public void stopTask(Object paramObject) {
		int type = (Integer) paramObject;
		if (type == 0) {
			OTSLog.i("111--", "测试引擎手动终止测试");
			DnsReport.businessProcess = "1171";
		} else {
			OTSLog.i("111--", "测试引擎超时终止测试");
			DnsReport.businessProcess = "1170";
		}
		isStopTest = true;
		isFinish = true;
	}

	/**
	 * Stops the run like the other overload but leaves businessProcess unchanged.
	 */
	@Override
	public void stopTask() {
		isStopTest = true;
		isFinish = true;
	}

	/**
	 * Returns the live list, not a copy; it is a CopyOnWriteArrayList, so the caller can iterate
	 * while the worker appends.
	 */
	@Override
	public List<String> checkStatus2() {
		return status;
	}

	@Override
	public boolean isTestFinish() {
		return isFinish;
	}

	/**
	 * Call only after the host has collected all reports, because the static report lists are
	 * dropped here.
	 */
	@Override
	public void teardown4test() {
		nativeMethod = null;
		status.clear();
		if (DNSConfiguration.detailReport!=null) {
			DNSConfiguration.detailReport.clear();
			DNSConfiguration.detailReport=null;
		}
		if (DNSConfiguration.summaryReport!=null) {
			DNSConfiguration.summaryReport.clear();
			DNSConfiguration.summaryReport=null;
		}
		if (tempDetailReport!=null) {
			tempDetailReport.clear();
			tempDetailReport=null;
		}
		if (tempSummaryReport!=null) {
			tempSummaryReport.clear();
			tempSummaryReport=null;
		}
	}

	private String getPPString(String key, Object... obj) {
		return LanguageManager.getInstance().getString(key, obj);
	}

	private String getPPString(String key) {
		return LanguageManager.getInstance().getString(key);
	}

	/**
	 * The callback runs on ServiceGetRemoteurlThread and publishes through remoteDownloadUrl,
	 * which the worker polls.
	 */
	class CustomThread implements ServiceGetRemoteurlInterface {

		// 异步获取云服务url回调
		@Override
		public void remoteUrlDownResult(String url) {
			remoteDownloadUrl = url;
		}

		private void getRemoteUrl(String url) {
			ServiceGetRemoteurlThread RemoteurlThread = new ServiceGetRemoteurlThread(
					url, this);
			RemoteurlThread.start();
		}
	}
	
	/**
	 * 通过执行命令的方式
	 * */
	public List<String> getDnsServerAddrByCMD() {
		// Runs "getprop net.dns1" and then "net.dns2", keeping non-empty output lines; an
		// IOException returns whatever was collected before it.
		List<String> Dnslist = new ArrayList<String>();
		Process localProcess = null;
		BufferedReader read = null;
		try {
			for (int i = 1;i < 3; i++) {
				String cmd = "getprop net.dns" + i;
				localProcess = Runtime.getRuntime().exec(cmd);
				read = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
				String line;
				while ((line = read.readLine()) != null) {
					if (!"".equals(line)) {
						Dnslist.add(line);
					}
				}
				read.close();
				localProcess.destroy();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (read != null) {
				try {
					read.close();
					if (localProcess!=null) {
						localProcess.destroy();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return Dnslist;
	}
	
	/**
	 * 通过wifi的方式
	 * */
	public List<String> getDnsServerAddrByWifi() {
		// dns1 is always added, while dns2 is added only when it is not 0.0.0.0. Missing DHCP info
		// yields the "--" marker, which makes run fall back to getprop.
		List<String> Dnslist = new ArrayList<String>();
		WifiManager wifim = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dnsinfo = wifim.getDhcpInfo();
		if (dnsinfo == null||"".equals(dnsinfo)) {
			Dnslist.add("--");
		} else {
			Dnslist.add(intToIp(dnsinfo.dns1));
			if (!intToIp(dnsinfo.dns2).equals("0.0.0.0")) {
                Dnslist.add(intToIp(dnsinfo.dns2));
            }
		}
		return Dnslist;
	}
	
	public String intToIp(int dns1) {
		return new StringBuilder().append(dns1 & 0xFF).append(".").append((dns1 >> 8) & 0xFF).append(".")
				.append((dns1 >> 16) & 0xFF).append(".").append((dns1 >> 24) & 0xFF).toString();
	}
	
	/**
	 * Blocks the calling thread, checking every 500 ms, while isTestPause stays true.
	 */
	private void testPauseWait() {
		while (isTestPause) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Formats the RSSI as, for example, "-65dBm" when it lies strictly between -130 and -10; any
	 * other value gives "N/A".
	 */
	public String getwifiSingal(){
		String wifisignelistre = "";
		WifiManager mWifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		String wifisignel = String.valueOf(mWifiInfo.getRssi());
		float wifi =Float.parseFloat(wifisignel);
		if (wifi<-10&&wifi>-130) {
            wifisignelistre =String.valueOf(wifisignel)+"dBm";
        }else {
            wifisignelistre ="N/A";
        }
		return wifisignelistre;
	}

	/**
	 * Returns only lines added since the last call. It removes the previous batch from both the
	 * clone and the shared list, then remembers the new batch. With a previous batch of [a] and a
	 * shared list of [a,b], it returns [b] and leaves [b]. A new line equal to one in the previous
	 * batch is dropped too.
	 */
	@Override
	public List<String> obtainDetailReportInfo() {
		List<String> DetReport = (List<String>) DNSConfiguration.detailReport
				.clone();
		for (int i = DetReport.size() - 1; i >= 0; i--) {
			if (tempDetailReport.contains(DetReport.get(i))) {
				DNSConfiguration.detailReport.remove(i);
				DetReport.remove(i);
			}
		}
		tempDetailReport.clear();
		tempDetailReport.addAll(DetReport);
		return DetReport;
	}

	/**
	 * Delivers summary lines one batch at a time, in the same way as obtainDetailReportInfo, using
	 * tempSummaryReport as its memory of the last batch.
	 */
	@Override
	public List<String> obtainSummaryReportInfo() {
		List<String> SumReport = (List<String>) DNSConfiguration.summaryReport
				.clone();

		for (int i = SumReport.size() - 1; i >= 0; i--) {
			if (tempSummaryReport.contains(SumReport.get(i))) {
				DNSConfiguration.summaryReport.remove(i);
				SumReport.remove(i);
			}
		}
		tempSummaryReport.clear();
		tempSummaryReport.addAll(SumReport);
		return SumReport;
	}

	/**
	 * Each KPI getter returns whatever the worker last wrote, so a poll sees only the latest
	 * value, not every one.
	 */
	@Override
	public String obtainSectionKPI() {
		return DNSConfiguration.obtainSectionKPI;
	}

	@Override
	public String obtainFinalKPI() {
		return DNSConfiguration.obtainFinalKPI;
	}

	@Override
	public String obtainProgressKPI() {
		return DNSConfiguration.obtainProgressKPI;
	}
}
