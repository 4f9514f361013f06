/*
 * Wraps a value in double quotes, doubling embedded quotes; null becomes "null".
 */
package app.util;

public class CsvUtils {
  public static String quoteCsv(String s) {
    String o = s;
    if (s != null && !s.equals("") && s.contains("\"")) {
      o = s.replaceAll("\"", "\"\"");
    }
    return "\"" + o + "\"";
  }

}
