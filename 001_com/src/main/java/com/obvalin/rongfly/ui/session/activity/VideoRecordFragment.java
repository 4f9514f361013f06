package com.obvalin.rongfly.ui.session.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.obvalin.rongfly.ui.uibase.activity.BaseActivity;
import com.obvalin.rongfly.ui.video.VideoRecorderActivity;

/**
 * The chat's short video recording, added over the chat by BaseActivity.addRecordeVideoFragment:
 * it opens the recorder for the chat's request 6 (the recorded video comes back to the chat's
 * onActivityResult as "send_attachment_video") and takes itself away when the chat is back.
 */
public class VideoRecordFragment extends Fragment {

    static final int REQUEST_RECORD_VIDEO = 6;

    private int resumes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getActivity().startActivityForResult(new Intent(getActivity(), VideoRecorderActivity.class),
                    REQUEST_RECORD_VIDEO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (++resumes > 1 && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeRecordeVideoFragment();
        }
    }
}
