package com.cylalix.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalix.util.StatusBarHelper;

/**
 * Base of the wicity screens: their status bar helper and immersive mode.
 */
public class BaseActivity extends AppCompatActivity {

	protected StatusBarHelper statusBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarHelper = new StatusBarHelper(this);
	}

	public void startActivityTo(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/** Lays the screen under a translucent status bar, or gives the bar back its own space. */
	protected void setImmersiveMode(boolean on) {
		statusBarHelper.setTranslucentStatus(on, this);
	}
}
