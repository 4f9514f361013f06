/*
 * Parses a response into a UserLogoutResp with UserLogoutParse, after buffering the whole stream.
 */
package com.cylalix.manager;

import android.content.Context;

import com.cylalix.bean.resp.UserLogoutResp;
import com.cylalix.util.IOUtils;
import com.cylalix.xmlparser.AbstractPullParser;
import com.cylalix.xmlparser.UserLogoutParse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**     
 * 用户登出
 */

public class UserLogoutManager extends AbstractWebManager<UserLogoutResp>{


	public UserLogoutManager(Context context) {
		super(context);
	}

	@Override
	protected UserLogoutResp paserXML(InputStream in) {
		UserLogoutParse consume = new UserLogoutParse();
		
		UserLogoutResp schema = new UserLogoutResp();
		try {

			// The body is read fully so it can be printed to standard output and then parsed again
			// from bytes in the platform default charset; any exception returns the empty
			// response.
			String uu = IOUtils.InputStream2String(in);
			System.out.println("------uuuuuuu----"+uu );
			schema = consume.parse(AbstractPullParser.createXmlPullParser(new ByteArrayInputStream(uu.getBytes())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return schema;
	}

}
