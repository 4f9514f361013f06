/*
 * Shows a page whose only content is the text given when the fragment is created. newInstance puts
 * that text into the arguments bundle under the key "tag". onCreateView inflates the page and
 * keeps its TextView, and onActivityCreated, which runs after it, reads the text back and fills
 * the view. The other lifecycle overrides wrap each super call in begin and end calls to the
 * instrumentation library so it can time the fragment.
 */
package com.zendarel.video.components.widgets.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendarel.video.components.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class MGSVChannelFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;
    private TextView mTv;

    public static MGSVChannelFragment newInstance (String tag) {
        MGSVChannelFragment f = new MGSVChannelFragment();

        Bundle bundle = new Bundle();

        // Arguments survive fragment recreation, unlike constructor parameters, so the text comes
        // back when the system rebuilds this fragment.
        bundle.putString("tag", tag);

        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects arguments to be set, as newInstance does; a fragment created any other way gets
        // null here.
        Bundle bundle = getArguments();

        String tag = bundle.getString("tag");

        mTv.setText(tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment", container);

        // Inflated with no parent, so the root is not attached here, and the fragment manager adds
        // it to the container itself.
        View inflate = inflater.inflate(R.layout.mgsv_playdetail_channel_page, null);


        mTv = (TextView) inflate.findViewById(R.id.first);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment");

        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the measured span
        // covers the base class work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zendarel.video.components.widgets.live.MGSVChannelFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
