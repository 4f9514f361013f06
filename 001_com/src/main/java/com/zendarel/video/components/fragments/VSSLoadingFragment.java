/*
 * Fragment that shows a fixed playing-view layout for one page position. newInstance puts the
 * position into the arguments bundle, and onCreateView reads it back into mCurPagePosition and
 * inflates the layout. The other overrides only wrap the superclass lifecycle calls with
 * NBSFragmentSession begin and end calls.
 */
package com.zendarel.video.components.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendarel.video.components.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class VSSLoadingFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    private static final String PAGE_POSITION = "page_position";

    public NBSTraceUnit _nbs_trace;
    /**
     * Stays 0 until onCreateView runs, and also when there are no arguments.
     */
    private int mCurPagePosition = 0;

    /**
     * Passing the position through arguments lets a recreated fragment read the same value, since
     * the platform restores the arguments bundle.
     */
    public static VSSLoadingFragment newInstance(int position) {
        Bundle args = new Bundle();
        VSSLoadingFragment fragment = new VSSLoadingFragment();
        args.putInt(VSSLoadingFragment.PAGE_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zendarel.video.components.fragments.VSSLoadingFragment", container);
        // Stays 0 if the arguments are missing or reading them throws; getInt also returns 0 when
        // the key is absent.
        int pos = 0;
        try{
           Bundle args = getArguments();
           pos = args != null ? args.getInt(PAGE_POSITION) : 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        this.mCurPagePosition = pos;
        // Inflated against the container so its layout params are generated, but not attached,
        // because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.mgsv_vertica_video_playing_view, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.VSSLoadingFragment");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zendarel.video.components.fragments.VSSLoadingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.VSSLoadingFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.zendarel.video.components.fragments.VSSLoadingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zendarel.video.components.fragments.VSSLoadingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only reports visibility to the tracing session; no state of this fragment depends on it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
