package com.cylalix.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalix.manager.ActivityManager;
import com.cylalix.util.StatusBarHelper;
import com.cylalix.wicity.china.R;

/**
 * Base of the wicity screens: their status bar helper and immersive mode. Each screen stands in
 * ActivityManager while it lives, where the others look it up by class name.
 */
public class BaseActivity extends AppCompatActivity {

	protected StatusBarHelper statusBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarHelper = new StatusBarHelper(this);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void startActivityTo(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public void launchActivity(Context context, Class<?> cls) {
		startActivityTo(context, cls);
	}

	public void openActivity(Context context, Class<?> cls) {
		startActivityTo(context, cls);
	}

	/** The screen itself, where a page asks for its activity. */
	public Activity getActivity() {
		return this;
	}

	/** Lays the screen under a translucent status bar, or gives the bar back its own space. */
	protected void setImmersiveMode(boolean on) {
		statusBarHelper.setTranslucentStatus(on, this);
	}

	/** Shows the title bar's back view, which closes the screen; or hides it. */
	protected void setBackEnabled(boolean on) {
		View back = findViewById(R.id.btn_back);
		if (back != null) {
			back.setVisibility(on ? View.VISIBLE : View.GONE);
			back.setOnClickListener(on ? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			} : null);
		}
	}

	/** Shows or hides the screen's title bar (R.id.title_bar). */
	protected void showTitleBar(boolean show) {
		View bar = findViewById(R.id.title_bar);
		if (bar != null) {
			bar.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/** Hands the buttons of the screen's content to the listener, or takes them from it. */
	protected void setButtonListener(boolean on, View.OnClickListener listener) {
		setButtonListener((ViewGroup) findViewById(android.R.id.content), on ? listener : null);
	}

	private void setButtonListener(ViewGroup group, View.OnClickListener listener) {
		for (int i = 0; group != null && i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button || child instanceof ImageButton) {
				child.setOnClickListener(listener);
			} else if (child instanceof ViewGroup) {
				setButtonListener((ViewGroup) child, listener);
			}
		}
	}
}
