/*
 * Static string helpers: number parsing with fallbacks, splitting and joining, query-string
 * parsing, HTML and whitespace cleanup, and simple format checks. The parse methods and several
 * checks share isEmptyOrNull, so the literal text "null" in any letter case is treated like a
 * missing value and yields the default. toIntArray builds on parseIntOrZero, and splitToIntArray
 * builds on toIntArray, so pieces that cannot be parsed become 0 instead of failing. The class
 * holds no state.
 */
package com.cmic.common.tool.data.android;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

	/**
	 * 将字符串数组变为ArrayList
	 * @return ArrayList
	 */
	public static ArrayList<String> arrayToList(String[] array) {
		// A new, modifiable list is returned on every call; a null array gives an empty list
		// instead of null.
		ArrayList<String> list=new ArrayList<>();
		if(array!=null){
			Collections.addAll(list, array);
		}
		return list;
	}

	/**
	 * 将字符串数组变为以逗号分割的字符串
	 * @param array 字符串数组
	 * @return 已逗号分割的字符串
	 */
	public static String joinWithComma(String[] array){
		StringBuilder stringBuilder=new StringBuilder();
		for (int i=0;i<array.length;i++){
			stringBuilder.append(array[i]).append(",");
		}
		// Only an empty array leaves the builder empty; otherwise the trailing comma is cut, e.g.
		// {"a","b"} builds "a,b," and returns "a,b".
		if (stringBuilder.length() == 0) {
			return "";
		}
		return stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
	}

	public static float parseFloatOrDefault(String str,float defaultValue){
		// Null, empty or "null" input skips parsing; a malformed number is logged and also falls
		// back, e.g. "1.5x" returns defaultValue.
		if (!StringUtils2.isEmptyOrNull(str)) {
			try {
				return Float.parseFloat(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	public static int parseIntOrZero(String str){
		return parseIntOrDefault(str,0);
	}

	public static int parseIntOrDefault(String str,int defaultValue){
		// Same fallback rules as parseFloatOrDefault; a value outside the int range, such as
		// "3000000000", also throws NumberFormatException and returns defaultValue.
		if (!StringUtils2.isEmptyOrNull(str)) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	public static long parseLongOrDefault(String str,long defaultValue){
		if (!StringUtils2.isEmptyOrNull(str)) {
			try {
				return Long.parseLong(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * 解析参数
     * 网址参数解析
	 * @param query 网址
	 * @return 解析后参数map
	 */
	public static Map<String, String> parseQueryParams(String query) {
		Map<String, String> params = new HashMap<>();
		if (query == null) {
			return params;
		}
		// Each pair is split on its first "=" only, so "a=b=c" maps a to "b=c"; a piece with no
		// "=" is dropped, a repeated name keeps its last value, and values are not URL-decoded.
		String[] array = query.split("&");
		if (array != null) {
			for (String str : array) {
				String[] entry = str.split("=", 2);
				if (entry != null && entry.length > 1 && entry[0] != null) {
					params.put(entry[0], entry[1]);
				}
			}
		}
		return params;
	}

	public static String urlEncode(String text){
		String result = text;
        // Only text that has a character in the range checked by containsChinese is form-encoded
        // as UTF-8; other text, including null, is returned unchanged.
        if (StringUtils2.containsChinese(text)) {
            try {
                result = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
		return result;
    }

	/**
	 * 清除回车、换行以及<br>、<p>、</p>标签
	 */
	public static String removeLineBreaks(String text) {
		String lines = "";
		if (!TextUtils.isEmpty(text)) {
			// Null or empty input returns "" instead of null; the tags are matched in lowercase
			// only.
			lines = text.replaceAll("(\r\n|\r|\n|\n\r|<br>|<p>|</p>)", "");
		}
		return lines;
	}


    /**
     * 将 HTML 文本转换成 {@code Spanned}。
     *
     * @param html HTML 文本。
     * @return 经 HTML 格式化得到的文本。
     */
	public static Spanned htmlToSpanned(String html) {
		if (html == null) {
			return null;
        }
		// FROM_HTML_MODE_LEGACY exists from API 24; older versions use the single-argument
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(html);
        }
    }

	public static String removeSpaces(CharSequence cs) {
		if (cs == null) {
			return null;
		}
		final String str = cs.toString();
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		// Only the ASCII space is removed; tabs and other whitespace stay.
		return str.replace(" ", "");
	}

	/**
	 * 字符串是否含有中文
	 */
	public static boolean containsChinese(String str) {
		if (str == null) {
			return false;
		}
		// Each character is tested on its own against U+4E00 to U+9FA5, and the first hit returns
		// true.
		for (int start = 0; start < str.length(); start++) {
			String chars= str.substring(start, start + 1);
			if (chars != null && chars.matches("[\u4E00-\u9FA5]")) {
				return true;
			}
		}
		return false;
	}


	public static boolean containsAt(String str) {
		return str.indexOf((int) '@') != -1;
	}

	public static boolean isEmptyOrNull(final String value) {
        // Besides null and "", the text "null" in any letter case counts as empty, e.g. "NULL"
        // returns true while "  " returns false.
        return value == null
                || value.length() == 0
                || "null".equalsIgnoreCase(value)
                || "".equals(value);
	}

	public static boolean isHttpUrl(String urlString) {
		if (urlString != null && urlString.startsWith(" ")) {
			urlString = urlString.trim();
		}
		return urlString != null && (urlString.startsWith("http://") || urlString.startsWith("https://"));
	}

	/**
	 * 判断字符串是否是正整数
	 *
	 */
	public static boolean isPositiveInteger(String str) {
		// The ^ and $ anchors make find test the whole string: "12" passes, while "012", "0" and
		// "-3" fail.
		return matchesRegex(str, "^[1-9]\\d*$");
	}

	/**
	 * 判断该字符串是否是电话号码
	 */
	public static boolean isMobileNumber(String number){
		// Only the length is checked: any 11-character string that isEmptyOrNull does not reject
		// returns true.
		return !(isEmptyOrNull(number) || number.length() != 11);

	}

	/**
	 *
	 * @param value : 需要验证的字符串
	 * @param regex : 正则表达式
	 * @return 是否符合正则表达式
	 */
	public static boolean matchesRegex(String value, String regex) {
		// A null or empty value returns false without compiling; find matches anywhere unless the
		// regex is anchored, and an invalid regex throws PatternSyntaxException.
		if (!TextUtils.isEmpty(value)) {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(value);
			return matcher.find();
		}
		return false;
	}


    /**
     * 对数组进行清洗，去掉重复和空的值
     */
    public static String[] distinctLimit(String[] entities, int maxLength) {
        List<String> list = new ArrayList<>();
        // The first element is added on its own, then later ones only if non-empty and not yet
        // seen, keeping first-occurrence order; e.g. {"a","","b","a","c"} with maxLength 2 gives
        // {"a","b"}.
        if (entities.length > 0 && !TextUtils.isEmpty(entities[0])) {
            list.add(entities[0]);
        }
        for (int i = 1; i < entities.length; i++) {
            if (!TextUtils.isEmpty(entities[i])) {
                if (!list.contains(entities[i])) {
                    list.add(entities[i]);
                }
            }
        }
        if (list.size() > maxLength) {
            list = list.subList(0, maxLength);
        }
        return list.toArray(new String[0]);
    }

	public static int[] toIntArray(String strs[]) {
		if (strs == null) {
			return null;
		}
		int[] arr = new int[strs.length];
		for (int i = 0; i < strs.length; i++) {
			// Each entry that cannot be parsed, or is "null", becomes 0, so the result is as long
			// as the input.
			arr[i] = StringUtils2.parseIntOrZero(strs[i]);
		}
		return arr;
	}

	/**
	 * 根据,分割字符串
	 */
	public static String[] splitByComma(String commaSeparatedString) {
		if (TextUtils.isEmpty(commaSeparatedString)) {
			return null;
		}
		// A null or empty input gives null; split drops trailing empty strings, so "a,b,," gives
		// {"a","b"}.
		return commaSeparatedString.split(",");
	}

	/**
	 * 根据指定的分隔符分割字符串
	 */
	public static String[] splitByChar(String str, char ch){
		if(isEmptyOrNull(str)){
			return null;
		}
		// The separator is passed to split as a regular expression.
		return str.split(String.valueOf(ch));
	}

	public static int[] splitToIntArray(String str, String spilt) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(spilt)) {
            return null;
        }
        // Each listed metacharacter is wrapped in a character class so it splits literally, e.g.
        // "." becomes "[.]" and "1.2.3" gives {1,2,3}; any other separator goes to split unchanged
        // as a regex.
        String spiltEscape[] = {"*", "?", "+", ".", "^", "$", "/", "|"};
        for (int i = 0; i < spiltEscape.length; i++) {
            if (spilt.equals(spiltEscape[i])) {
                spilt = "[" + spilt + "]";
                break;
            }
        }
        return StringUtils2.toIntArray(str.split(spilt));
    }
}
