/*
 * Shows the red packet layout and returns a result to its caller. onSendRedPackage returns a fixed
 * XML payload under the red packet data extra with RESULT_OK, and onCancel returns
 * RESULT_CANCELED. Both finish the screen.
 */
package com.cylalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cylalix.wicity.china.R;

public class RedPackageAct extends Activity {
	
	/**
	 * Fixed XML body returned unchanged by every send; nothing in it is built from the Intent or
	 * user input.
	 */
	private String redPacketData = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<body>"
			+ "<service_type>generateRedBag</service_type>"
			+ "<title>流量拿走，你跟我走！</title>"
			+ "<author>和飞信流量红包</author>"
			+ "<thumb_link>http://redbag.rcscdn.fetionpic.com/rbstatic/rbpic/rbsession.png?v=20160711</thumb_link>"
			+ "<original_link>{\"s\":\"Uan5pLI746PceuvR5AzZrM9R+6k\\u003d\",\"e\":\"9B25EE2E9EC25DF4C0C3EE3AC13A7C6E8010C078F2094B5D74284C17CC5EF0C2\"}</original_link>"
			+ "<source_link></source_link>"
			+ "<main_text></main_text>"
			+ "<media_uuid>3109856962729214209</media_uuid>"
			+ "</body>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		final Intent intent = getIntent();
		// The receiver mobile number extra is only written to the log; nothing else here reads it.
		Log.i("RedPackageAct", "对方手机号：" + intent.getStringExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_RECEIVER_MOBILE_NUMBER"));
		setContentView(R.layout.activity_red_package);
	}
	
	/**
	 * The View parameter gives the click-handler signature; the view itself is not used.
	 */
	public void onSendRedPackage(View v) {
		final Intent result = new Intent();
		result.putExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA", redPacketData);
		setResult(RESULT_OK, result);
		finish();
	}
	
	public void onCancel(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
