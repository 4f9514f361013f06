/*
 * Shows the red packet data string from the launch Intent as plain text in tv_red_package_info.
 */
package com.cylalix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

public class RedPackageViewAct extends Activity {
	private TextView infoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_package_view);
		infoView = (TextView) findViewById(R.id.tv_red_package_info);
		
		final Intent intent = getIntent();
		// Uses the same extra key RedPackageAct returns its payload under; the text is shown as
		// received, without parsing.
		final String s = intent.getStringExtra("com.obvalin.rongfly.extra.EXTRA_RED_PACKET_DATA");
		infoView.setText(s);
	}
}
