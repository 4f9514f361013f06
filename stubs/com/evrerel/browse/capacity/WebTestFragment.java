package com.evrerel.browse.capacity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrerel.browse.WebActivity;

/**
 * Stand-in for the browse capacity's screen (in OTS_Browse.apk, an outside plug-in), which the
 * speed test shows while its web case runs: the page under test.
 */
public class WebTestFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView web = new WebView(getActivity());
		web.loadUrl(WebActivity.testedPage());
		return web;
	}
}
