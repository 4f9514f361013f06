/*
 * Translates a test type code string into a short name through one chain of exact, case-sensitive
 * equals checks, where the first match decides. Null, empty and unmatched codes all give
 * "unknown", and nothing is stored between calls.
 */
package app.util;

public class TestTypeMapper {
  /**
   * Codes are compared as whole strings with no trimming or numeric parsing, so "1001" or " 01001"
   * do not match "01001" and return "unknown".
   */
  public static String getTestTypeName(String typeCode) {
    // Default name, also what an unmatched code returns; it is never null, so callers need no null
    // check on the result.
    String typeName = "unknown";
    // Checked before any equals call on typeCode, which would throw NullPointerException for null.
    if (typeCode == null || typeCode.equals("")) {
      return typeName;
    }
    // Branches are not in numeric order (03005 comes after 04006, 63007 after 63012), so before
    // adding a code search the whole chain, including the nested block at the end, since an
    // earlier duplicate would shadow a later one.
    if (typeCode.equals("01001")) {
      typeName = "speedtest";
    } else if (typeCode.equals("02001")) {
      typeName = "browse";
    } else if (typeCode.equals("02011")) {
      typeName = "video";
    } else if (typeCode.equals("02031")) {
      typeName = "weibo";
    } else if (typeCode.equals("02041")) {
      typeName = "ott";
    } else if (typeCode.equals("02100")) {
      typeName = "ifly";
    } else if (typeCode.equals("03001")) {
      typeName = "http";
    } else if (typeCode.equals("03010")) {
      typeName = "httpupload";
    } else if (typeCode.equals("03011")) {
      typeName = "httpdownload";
    } else if (typeCode.equals("03002")) {
      typeName = "ftpdownload";
    } else if (typeCode.equals("03006")) {
      typeName = "ftpupload";
    } else if (typeCode.equals("03003")) {
      typeName = "tcp";
    } else if (typeCode.equals("03004")) {
      typeName = "udp";
    } else if (typeCode.equals("04001")) {
      typeName = "monitor";
    } else if (typeCode.equals("04003")) {
      typeName = "dns";
    } else if (typeCode.equals("04004")) {
      typeName = "traceroute";
    } else if (typeCode.equals("04005")) {
      typeName = "mtu";
    } else if (typeCode.equals("04002")) {
      typeName = "ping";
    } else if (typeCode.equals("04006")) {
      typeName = "reside";
    } else if (typeCode.equals("03005")) {
      typeName = "email";
    } else if (typeCode.equals("05001")) {
      typeName = "dial";
    } else if (typeCode.equals("05004")) {
      typeName = "answer";
    } else if (typeCode.equals("05006")) {
      typeName = "dialmos";
    } else if (typeCode.equals("05007")) {
      typeName = "answermos";
    } else if (typeCode.equals("05002")) {
      typeName = "sms";
    } else if (typeCode.equals("05005")) {
      typeName = "smsquery";
    } else if (typeCode.equals("05008")) {
      typeName = "smsreceive";
    } else if (typeCode.equals("05003")) {
      typeName = "mms";
    } else if (typeCode.equals("07001")) {
      typeName = "pcap";
    } else if (typeCode.equals("07002")) {
      typeName = "libpcap";
    } else if (typeCode.equals("04007")) {
      typeName = "drivetest";
    } else if (typeCode.equals("08001")) {
      typeName = "newdial";
    } else if (typeCode.equals("08002")) {
      typeName = "newanswer";
    } else if (typeCode.equals("06001")) {
      typeName = "applist";
    } else if (typeCode.equals("09000")) {
      typeName = "eventlogger";
    } else if (typeCode.equals("09005")) {
      typeName = "uiautomator";
    } else if (typeCode.equals("02015")) {
      typeName = "livevideo";
    } else if (typeCode.equals("06002")) {
      typeName = "weakcover";
    } else if (typeCode.equals("02111")) {
      typeName = "uhdvideo";
    } else if (typeCode.equals("05101")) {
      typeName = "videoringtone";
    } else if (typeCode.equals("06101")) {
      typeName = "cloudgametool";
    } else if (typeCode.equals("02113")) {
      typeName = "webspeedtest";
    } else if (typeCode.equals("61000")) {
      typeName = "QuickTest";
    } else if (typeCode.equals("62000")) {
      typeName = "CaseTest";
    } else if (typeCode.equals("62001")) {
      typeName = "DeviceInfo";
    } else if (typeCode.equals("62002")) {
      typeName = "CellNetwork";
    } else if (typeCode.equals("62003")) {
      typeName = "SignalMonitor";
    } else if (typeCode.equals("63001")) {
      typeName = "WifiInfo";
    } else if (typeCode.equals("63002")) {
      typeName = "WifiChannel";
    } else if (typeCode.equals("63003")) {
      typeName = "WifiSignal";
    } else if (typeCode.equals("63004")) {
      typeName = "AppState";
    } else if (typeCode.equals("63005")) {
      typeName = "ResourceAnalysis";
    } else if (typeCode.equals("64001")) {
      typeName = "StoreBuiltIn";
    } else if (typeCode.equals("64002")) {
      typeName = "StoreDownload";
    } else if (typeCode.equals("64003")) {
      typeName = "StoreUpdate";
    } else if (typeCode.equals("65001")) {
      typeName = "Report";
    } else if (typeCode.equals("65002")) {
      typeName = "About";
    } else if (typeCode.equals("63006")) {
      typeName = "SystemMonitor";
    } else if (typeCode.equals("63008")) {
      typeName = "SpeedtestManual";
    } else if (typeCode.equals("63009")) {
      typeName = "BrowseManual";
    } else if (typeCode.equals("63010")) {
      typeName = "PingManual";
    } else if (typeCode.equals("63011")) {
      typeName = "DNSManual";
    } else if (typeCode.equals("63012")) {
      typeName = "VideoManual";
    } else if (typeCode.equals("63007")) {
      typeName = "Handover";
    } else if (!typeCode.equals("unknown")) {
      if (typeCode.equals("63108")) {
        // The first four UI codes pair with the manual codes above by changing the third digit
        // from 0 to 1, e.g. 63008 SpeedtestManual and 63108 SpeedtestUI.
        typeName = "SpeedtestUI";
      } else if (typeCode.equals("63109")) {
        typeName = "BrowseUI";
      } else if (typeCode.equals("63110")) {
        typeName = "PingUI";
      } else if (typeCode.equals("63111")) {
        typeName = "DNSUI";
      } else if (typeCode.equals("01111")) {
        // The only returned name with a non-letter character.
        typeName = "NB-IoT";
      } else if (typeCode.equals("01112")) {
        typeName = "serviceusage";
      } else if (typeCode.equals("09900")) {
        typeName = "planinfo";
      } else if (typeCode.equals("63114")) {
        typeName = "LiveVideoUI";
      } else if (typeCode.equals("04011")) {
        typeName = "cdnsniffer";
      } else if (typeCode.equals("02016")) {
        typeName = "videoapp";
      }
    }
    // Returns the default when no branch matched, e.g. "99999" gives "unknown".
    return typeName;
  }
}
