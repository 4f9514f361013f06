/*
 * Normalizes a region code: 350128, empty and 469-prefixed codes are kept, four municipal prefixes
 * map to fixed codes, and other codes over three characters keep four characters plus "00", e.g.
 * "350102" becomes "350100".
 */
package com.cylalix.util;

import android.text.TextUtils;

public class FppUtils {

	public static String getFppCode(String code){
		if(code.equals("350128")){           //平潭县直接使用原编码
		}else if(TextUtils.isEmpty(code) || code.startsWith("469")){   //空或以469开头的编码直接使用原编码
		}else if(code.startsWith("110")){//北京
			code = "110000";
		}else if(code.startsWith("120")){//天津
			code = "120000";
		}else if(code.startsWith("500")){//重庆
			code = "500000";
		}else if(code.startsWith("310")){//上海
			code = "310000";
		}else if(code.length() > 3){
			code = code.substring(0,4) + "00";
		}
		return code;
	}
}
