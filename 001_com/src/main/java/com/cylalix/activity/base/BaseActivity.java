package com.cylalix.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylalix.util.StatusBarHelper;

/**
 * Base of the wicity screens: their status bar helper.
 */
public class BaseActivity extends AppCompatActivity {

	protected StatusBarHelper statusBarHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarHelper = new StatusBarHelper(this);
	}
}
