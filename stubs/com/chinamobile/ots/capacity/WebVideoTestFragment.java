package com.chinamobile.ots.capacity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinamobile.ots.videotest.OTS_VideoTestDoor;

/**
 * Stand-in for the video capacity's screen (in OTS_VideoTest.apk, an outside plug-in), which the
 * speed test shows while its video case runs: the video and how far it has played.
 */
public class WebVideoTestFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final TextView text = new TextView(getActivity());
		text.post(new Runnable() {
			@Override
			public void run() {
				text.setText(OTS_VideoTestDoor.play());
				if (isAdded()) {
					text.postDelayed(this, 500);
				}
			}
		});
		return text;
	}
}
