/*
 * Shows a dialog whose window layout follows screen orientation: in portrait it sits at the bottom
 * at full width with a bottom animation, in landscape it fills the height at the right edge with a
 * side animation. onCreate reads both sets of sizes from the arguments, onViewCreated finds the
 * content container, and onStart sizes that container, sets window gravity and animation, places
 * an empty child Fragment in it and, for a transparent dialog, removes the background dim. Any
 * configuration change while showing dismisses the dialog. The NBS calls bracketing lifecycle
 * methods report fragment timing and take no part in layout.
 */
package com.zendarel.bizz_v2.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zendarel.bizz_v2.BaseApplication;
import com.zendarel.bizz_v2.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class OrientationContainerFragment extends DialogFragment {

    public NBSTraceUnit _nbs_trace;

    public RelativeLayout contentLayout;

    /**
     * Pixel sizes or the LayoutParams constants MATCH_PARENT (-1) and WRAP_CONTENT (-2), applied
     * to contentLayout in onStart.
     */
    public int portraitWidth, portraitHeight, landscapeWidth, landscapeHeight;
    public boolean isTransparentDialog;
    /**
     * Set in onStart to one of the two constants below before applyWindowAnimation reads it; it
     * stays 0, the portrait value, until then.
     */
    public int orientationMode;

    private static final int ORIENTANT_PORTRAIT = 0;      // 竖屏
    private static final int ORIENTANT_LANDSCAPE = 1;   // 横屏

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);

        // The defaults below hold only without arguments; the landscape width converts 200dp to
        // pixels and truncates, e.g. 600 px at density 3.0.
        Bundle bundle = getArguments();
        // 竖屏时的宽度
        portraitWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // 竖屏时的高度
        portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 横屏时的宽度 - 默认 200dp
        landscapeWidth = (int) BaseApplication.instance.getResources().getDimension(R.dimen.dimen_200dp);
        // 横屏时的高度 - 默认满屏
        landscapeHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        // With arguments present all four sizes are replaced: Bundle.getInt returns 0 for a
        // missing key, so a caller setting only some sizes gets 0 for the rest, not the defaults.
        // isTransparentDialog alone has an explicit false default.
        if (bundle != null) {
            portraitWidth = bundle.getInt("portraitWidth");
            portraitHeight = bundle.getInt("portraitHeight");
            landscapeWidth = bundle.getInt("landscapeWidth");
            landscapeHeight = bundle.getInt("landscapeHeight");
            isTransparentDialog = bundle.getBoolean("isTransparentDialog", false);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.zendarel.bizz_v2.fragment.OrientationContainerFragment");
        super.onStart();

        // A value that is neither portrait nor landscape skips both branches, leaving layout,
        // gravity, child and orientationMode as before.
        int orient = getResources().getConfiguration().orientation;
        if (orient == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(portraitWidth, portraitHeight);
            contentLayout.setLayoutParams(layout);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            applyDialogGravity(Gravity.BOTTOM);

            // Replaces the container's content with a new empty Fragment on every start; allowing
            // state loss keeps this from throwing if it runs after state was saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.orientation_content_layout, new Fragment())
                    .commitAllowingStateLoss();
            // Must be set before applyWindowAnimation, which picks the animation and final gravity
            // from it.
            orientationMode = ORIENTANT_PORTRAIT;
            applyWindowAnimation();

        } else if (orient == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(landscapeWidth, landscapeHeight);
            contentLayout.setLayoutParams(layout);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            // Any gravity other than BOTTOM makes applyDialogGravity stretch the height;
            // applyWindowAnimation then sets the gravity to TOP|RIGHT, which wins because it runs
            // last.
            applyDialogGravity(Gravity.RIGHT);

            getChildFragmentManager().beginTransaction()
                    .replace(R.id.orientation_content_layout, new Fragment())
                    .commitAllowingStateLoss();
            orientationMode = ORIENTANT_LANDSCAPE;
            applyWindowAnimation();
        }

        // 如果是透明对话框，则移除遮罩
        if (isTransparentDialog && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // 设置去掉遮罩层
                WindowManager.LayoutParams params = window.getAttributes();
                // A dimAmount of 0.0 turns off the darkening behind the dialog.
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.zendarel.bizz_v2.fragment.OrientationContainerFragment");
    }

    /**
     * Does nothing without a dialog or window; portrait gets the bottom style and BOTTOM gravity,
     * landscape the right style and TOP|RIGHT, other values nothing.
     */
    public final void applyWindowAnimation() {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }

            switch (orientationMode) {
                case ORIENTANT_PORTRAIT: {
                    window.setWindowAnimations(R.style.BottomDialogAnimation);
                    window.setGravity(Gravity.BOTTOM);
                    break;

                }

                case ORIENTANT_LANDSCAPE: {
                    window.setWindowAnimations(R.style.RightDialogAnimation);
                    window.setGravity(Gravity.TOP | Gravity.RIGHT);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * BOTTOM gets full width and anything else full height, while the other dimension keeps its
     * current value. The transparent background and zero decor padding let content reach the
     * window edges instead of the default dialog frame and inset.
     */
    public final void applyDialogGravity(int gravity) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            if (gravity == Gravity.BOTTOM) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An exception from dismiss is printed and not rethrown, so a rotation never crashes here.
        try {
            // 屏幕方向发生变化，则关闭已打开的对话框
            if (getDialog() != null && getDialog().isShowing()) {
                dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.zendarel.bizz_v2.fragment.OrientationContainerFragment", container);
        // With a null root, the root's layout_ attributes are not applied against any parent.
        View view = inflater.inflate(R.layout.orientant_container_layout, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.zendarel.bizz_v2.fragment.OrientationContainerFragment");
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
                "com.zendarel.bizz_v2.fragment.OrientationContainerFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.zendarel.bizz_v2.fragment.OrientationContainerFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be found before onStart, which sets layout params on it.
        contentLayout = view.findViewById(R.id.orientation_content_layout);

        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (getChildFragmentManager() != null) {
            getChildFragmentManager().beginTransaction();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Adds the dialog on the back stack so Back pops it, and commits allowing state loss so
        // showing after state was saved does not throw; the result is the back stack entry id.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag).addToBackStack(null);
        return transaction.commitAllowingStateLoss();
    }
}
