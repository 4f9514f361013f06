/*
 * Base activity that wraps each screen's layout in a shared frame with a configurable title bar,
 * and adds swipe-back closing, a cached screen size, a status bar colour, optional EventBus
 * registration, one reusable loading dialog, error prompts, click throttling and an overlay for a
 * video-recording fragment. Subclasses must keep an order of calls: requestWindowNoTitle before
 * setContentView, setContentView before any title-bar method, and enableEventBus before the first
 * onResume. Registration with SwipeBackHelper and ActivityMgrUtils in onCreate is matched by calls
 * in onDestroy.
 */
package com.obvalin.rongfly.ui.uibase.activity;

import android.content.DialogInterface;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.ActivityMgrUtils;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.util.ActivityHelper;
import com.obvalin.rongfly.ui.session.activity.VideoRecordFragment;
import com.obvalin.rongfly.ui.uibase.dialog.ProgressDialogF;
import com.obvalin.rongfly.ui.uibase.dialog.PromptDialog;
import com.jude.swipbackhelper.SwipeBackHelper;

import de.greenrobot.event.EventBus;

/**
 * The activity is its own View.OnClickListener, so views given setOnClickListener(this) reach the
 * subclass through onNoDoubleClick after the 300 ms throttle in onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * These title-bar references are assigned only in setContentView(int), so they are null before
     * it runs or if setMyTitleContentView is used instead.
     */
    protected View mTitleBarView;
    protected LinearLayout mTitleRightView;

    protected View mTitleViewLeft;
    public RelativeLayout mTitleViewMiddle;


    protected TextView mTitleLeftTitle;
    protected TextView mTitleMiddleTextView;
    protected TextView mTitleMiddleCountTextView;
    public Button mTitleRightButton;
    public TextView mTitleRightTextView;
    public ImageView mTitleRightImageView;
    public TextView mTitleLeftBackAndIcon;
    public ImageView mTitleLeftImageView;
    public ImageView mTitleMiddleIconOne;
    public ImageView mTitleMiddleIconTwo;
    public ImageView mTitleRightSedImageView;

    /**
     * Holds the application context, not this activity, so it outlives the screen and cannot be
     * used to show dialogs.
     */
    public Context mContext;
    /**
     * 屏幕个宽高
     */
    public int mScreenWidth, mScreenHeight;

    /**
     * Set true by addRecordeVideoFragment and false by removeRecordeVideoFragment, so it reflects
     * whether the record overlay was last opened or closed.
     */
    public boolean bVideoRecording;

    /**
     * Read only inside setContentView, so changing it afterwards has no effect on the title bar
     * already built.
     */
    private boolean mIsNoTitle;
    protected View mBaseContainer;
    /**
     * eventEnable makes onResume register with EventBus; eventUnregit makes onPause unregister as
     * well, so events then arrive only while the screen is resumed.
     */
    private boolean eventEnable = false;
    private boolean eventUnregit = false;

    /**
     * One dialog is shared by both loading-dialog methods; it is built by whichever method runs
     * first and then reused.
     */
    protected ProgressDialogF mProgressDialog;

    private View mRecordVideoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SwipeBackHelper needs onCreate, onPostCreate and onDestroy calls in step with the
        // activity lifecycle; the settings below apply to this page only.
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper
                .getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true)
                .setSwipeRelateOffset(300)
                .setSwipeEdgePercent(0.1f)
                .setClosePercent(0.8f)
                .setSwipeSensitivity(0.5f);

        mContext = getApplicationContext();
        ActivityMgrUtils.getInstance().addActivity(this);

        // The screen size is measured once and kept in static ActivityHelper fields; later
        // activities copy those cached values instead of measuring again.
        if (ActivityHelper.screenWidth == 0 || ActivityHelper.screenHeight == 0) {
            // 获得屏幕的宽高
            DisplayMetrics dm = new DisplayMetrics();
            // getMetrics reports the display size in pixels; for example, a display 1080 by 1920
            // sets screenWidth 1080 and screenHeight 1920.
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ActivityHelper.screenWidth = dm.widthPixels;
            mScreenWidth = dm.widthPixels;
            ActivityHelper.screenHeight = dm.heightPixels;
            mScreenHeight = dm.heightPixels;
            ActivityHelper.density = dm.density;
            SystemUtils.initScreenInfo(this);
        } else {
            mScreenWidth = ActivityHelper.screenWidth;
            mScreenHeight = ActivityHelper.screenHeight;
        }
        setWindowStatusBarColor(R.color.rf_base_common_bg_color_hewoxin);
    }

    public void showOrHideTitleBar(int visibility) {
        mTitleBarView.setVisibility(visibility);
    }

    /**
     * color is a colour resource id, not an ARGB value; it is resolved through
     * getResources().getColor.
     */
    public void setWindowStatusBarColor(int color) {
        try {
            // Below Lollipop the status bar colour cannot be set, so the call does nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The window must draw the system bar backgrounds itself, or setStatusBarColor has
                // no visible effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(color));
            }
        } catch (Exception e) {
            // A bad resource id or a window error is printed and swallowed, so the screen still
            // opens.
            e.printStackTrace();
        }
    }

    /**
     * The subclass layout is not set directly; it is inflated into layout_base_content inside the
     * shared base layout, and then the title-bar views are looked up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.rf_activity_base_layout);
        mTitleBarView = findViewById(R.id.layout_base_title_bar);
        mBaseContainer = findViewById(R.id.layout_base_container);

        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.layout_base_content));

        mTitleRightView = (LinearLayout) mTitleBarView.findViewById(R.id.layout_base_titlebar_right);
        mTitleRightImageView = (ImageView) mTitleBarView.findViewById(R.id.iv_base_titlebar_right_icon);
        mTitleRightSedImageView = (ImageView) mTitleBarView.findViewById(R.id.iv_base_titlebar_second_right_icon);
        mTitleRightTextView = (TextView) mTitleBarView.findViewById(R.id.tv_base_titlebar_right_title);
        mTitleRightButton = (Button) mTitleBarView.findViewById(R.id.bt_base_titlebar_right_button);

        mTitleLeftImageView = (ImageView) mTitleBarView.findViewById(R.id.iv_base_titlebar_left);
        mTitleLeftBackAndIcon = (TextView) mTitleBarView.findViewById(R.id.tv_base_titlebar_left_title_and_icon);
        mTitleLeftTitle = (TextView) mTitleBarView.findViewById(R.id.tv_base_titlebar_left_title);
        // mIsNoTitle must already be set here, which is why requestWindowNoTitle has to come
        // before this call.
        mTitleBarView.setVisibility(mIsNoTitle ? View.GONE : View.VISIBLE);
        mTitleMiddleTextView = (TextView) findViewById(R.id.tv_base_titlebar_middle_title);
        mTitleMiddleCountTextView = (TextView) findViewById(R.id.tv_base_titlebar_middle_title_count);
        mTitleMiddleIconOne = (ImageView) findViewById(R.id.iv_base_titlebar_middle_icon_one);
        mTitleMiddleIconTwo = (ImageView) findViewById(R.id.iv_base_titlebar_middle_icon_two);

        mTitleViewLeft = findViewById(R.id.layout_base_titlebar_left);
        mTitleViewMiddle = (RelativeLayout) findViewById(R.id.layout_base_titlebar_middle);
        // The left area acts as a back button only when the title bar is shown.
        if (!mIsNoTitle) {
            mTitleViewLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onTitleBackPressed();
                }
            });
            mTitleViewLeft.setVisibility(View.VISIBLE);
        }
        mRecordVideoView = findViewById(R.id.main_record_video_view);

    }


    /**
     * Only sets a flag; the actual registration happens in the next onResume, so call this before
     * the screen resumes.
     */
    protected void enableEventBus() {
        eventEnable = true;
    }

    protected void enableEventBusAndUnRegitOnPause() {
        eventEnable = true;
        eventUnregit = true;
    }

    /**
     * Sets the layout without the base frame, so none of the title-bar fields are assigned and the
     * title-bar methods cannot be used.
     */
    public void setMyTitleContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (eventEnable) {
            // onResume runs again after each pause, so the check keeps the activity from
            // registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (eventUnregit) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before super.onDestroy so its window is not still
        // attached to an activity being torn down.
        dismissBaseLoadingDialog();
        super.onDestroy();
        // This also covers screens that only use enableEventBus, which otherwise stay registered
        // from the first resume until here.
        if (eventEnable) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Pairs with addActivity in onCreate, handing this activity back to the same manager.
        ActivityMgrUtils.getInstance().finishActivity(this);
        SwipeBackHelper.onDestroy(this);
    }

    protected void requestWindowNoTitle(boolean isNoTitle) {
        mIsNoTitle = isNoTitle;
    }

    /**
     * INVISIBLE keeps the right area's space, so the middle title does not shift.
     */
    protected void requestWindowNoRightTitle() {
        mTitleRightView.setVisibility(View.INVISIBLE);
    }

    protected void showWindowRightTitle() {
        mTitleRightView.setVisibility(View.VISIBLE);
    }

    /**
     * Each show...Right method picks one combination of the right icon, second icon, text and
     * button, hiding the others so earlier calls leave nothing behind.
     */
    protected void showWindowRightTextView(int title) {
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.GONE);
        mTitleRightSedImageView.setVisibility(View.GONE);
        mTitleRightButton.setVisibility(View.GONE);
        mTitleRightTextView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setText(title);
    }

    /**
     * The colour string goes through Color.parseColor, so it must be a form such as "#RRGGBB" or a
     * colour name it accepts.
     */
    protected void setWindowRightTextViewColor(String color) {
        if (mTitleRightTextView != null) {
            mTitleRightTextView.setBackgroundColor(Color.parseColor(color));
        }
    }

    protected void showWindowRightButton(String buttonText, int background) {
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.GONE);
        mTitleRightSedImageView.setVisibility(View.GONE);
        mTitleRightTextView.setVisibility(View.GONE);
        mTitleRightButton.setVisibility(View.VISIBLE);
        mTitleRightButton.setText(buttonText);
        mTitleRightButton.setBackground(getResources().getDrawable(background));
    }

    protected void showWindowRightTextView(String title) {
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.GONE);
        mTitleRightSedImageView.setVisibility(View.GONE);
        mTitleRightButton.setVisibility(View.GONE);
        mTitleRightTextView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setText(title);
    }

    /**
     * 现在只显示的右边的第一个按钮
     */
    public void showWindowRightImageView() {
        // The second right icon is left as it was; showWindowRightAllImageView shows both icons.
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setVisibility(View.GONE);
        mTitleRightButton.setVisibility(View.GONE);

    }

    protected void showWindowRightAllImageView() {
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.VISIBLE);
        mTitleRightSedImageView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setVisibility(View.GONE);
        mTitleRightButton.setVisibility(View.GONE);

    }

    protected void showWindowRightSedImageViewAndTextView(int title) {
        mTitleRightView.setVisibility(View.VISIBLE);
        mTitleRightImageView.setVisibility(View.GONE);
        mTitleRightSedImageView.setVisibility(View.VISIBLE);
        mTitleRightButton.setVisibility(View.GONE);
        mTitleRightTextView.setVisibility(View.VISIBLE);
        mTitleRightTextView.setText(title);
    }

    protected void showWindowLeftImageView() {
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleLeftImageView.setVisibility(View.VISIBLE);
        mTitleLeftBackAndIcon.setVisibility(View.GONE);
        mTitleLeftTitle.setVisibility(View.GONE);
    }

    public void setBackgroundLeftView(int res) {
        if (mTitleLeftImageView != null) {
            mTitleLeftImageView.setImageResource(res);
        }
    }

    /**
     * Replaces the left image with an icon drawn on the text view and hides the second right icon;
     * restoreWindowLeftImageView undoes both.
     */
    public void changeWindowLeftImageView(int res) {
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleLeftImageView.setVisibility(View.GONE);
        mTitleRightSedImageView.setVisibility(View.GONE);
        mTitleLeftBackAndIcon.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables draws with the drawable's own bounds, so without setting them here
        // the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleLeftBackAndIcon.setCompoundDrawables(drawable, null, null, null); //设置左图标
        mTitleLeftBackAndIcon.setText("");
        mTitleLeftTitle.setVisibility(View.GONE);
    }

    public void restoreWindowLeftImageView() {
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleLeftImageView.setVisibility(View.GONE);
        mTitleLeftBackAndIcon.setVisibility(View.GONE);
        mTitleLeftTitle.setVisibility(View.VISIBLE);
        mTitleRightSedImageView.setVisibility(View.VISIBLE);
    }

    protected void showWindowLeftTextView() {
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleLeftBackAndIcon.setVisibility(View.VISIBLE);
        mTitleLeftImageView.setVisibility(View.GONE);
        mTitleLeftTitle.setVisibility(View.GONE);
    }

    protected void showWindowLeftTitle(String title) {
        mTitleViewLeft.setVisibility(View.VISIBLE);
        mTitleLeftTitle.setVisibility(View.VISIBLE);
        mTitleLeftTitle.setText(title);
        mTitleLeftImageView.setVisibility(View.GONE);
        mTitleLeftBackAndIcon.setVisibility(View.GONE);
    }

    protected void setWindowLeftTitleColor(String color) {
        if (mTitleLeftTitle != null) {
            mTitleLeftTitle.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Makes the left title behave like the back arrow by routing its clicks to onTitleBackPressed.
     */
    protected void clickWindowLeftTitle() {
        mTitleLeftTitle.setOnClickListener(new TitleClickListener(this));
    }

    public void showWindowMiddleTitle(String title) {
        mTitleMiddleTextView.setVisibility(View.VISIBLE);
        mTitleMiddleTextView.setText(title);
        mTitleMiddleIconOne.setVisibility(View.GONE);
        mTitleMiddleIconTwo.setVisibility(View.GONE);
        mTitleMiddleCountTextView.setVisibility(View.INVISIBLE);
    }

    protected void showWindowMiddleTitleWithCount(String title, String count) {
        mTitleMiddleTextView.setVisibility(View.VISIBLE);
        mTitleMiddleTextView.setText(title);
        mTitleMiddleIconOne.setVisibility(View.GONE);
        mTitleMiddleIconTwo.setVisibility(View.GONE);
        mTitleMiddleCountTextView.setVisibility(View.VISIBLE);
        mTitleMiddleCountTextView.setText(count);
    }

    protected void setWindowMiddleTitleColor(String color) {
        if (mTitleMiddleTextView != null) {
            mTitleMiddleTextView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Unlike showWindowMiddleIconTwo, true hides icon one and false shows it with the no-notify
     * image.
     */
    protected void showWindowMiddleIconOne(boolean show) {
        if (show) {
            mTitleMiddleIconOne.setVisibility(View.GONE);
        } else {
            mTitleMiddleIconOne.setVisibility(View.VISIBLE);
            mTitleMiddleIconOne.setImageResource(R.drawable.rf_img_session_chat_no_notify);
        }

    }

    protected void showWindowMiddleIconTwo(boolean show) {
        if (show) {
            mTitleMiddleIconTwo.setVisibility(View.VISIBLE);
            mTitleMiddleIconTwo.setImageResource(R.drawable.rf_img_session_chat_speaker_mode);
        } else {
            mTitleMiddleIconTwo.setVisibility(View.GONE);
        }
    }

    protected void hideWindowLeftView() {
        mTitleViewLeft.setVisibility(View.GONE);
    }

    /**
     * removeAllViews also takes out the built-in icon, text and button views, so later
     * show...Right calls change views that are no longer in the container.
     */
    protected void setTitleRightView(View... v) {
        // A screen without a title bar, or a null array, leaves the right area untouched; an empty
        // array clears it.
        if (mIsNoTitle || v == null) {
            return;
        }
        int len = v.length;
        mTitleRightView.removeAllViews();
        for (int i = 0; i < len; i++) {
            mTitleRightView.addView(v[i], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void setTitleRightViewWithWidth(int width, View... v) {
        if (mIsNoTitle || v == null) {
            return;
        }
        int len = v.length;
        mTitleRightView.removeAllViews();
        for (int i = 0; i < len; i++) {
            // width applies to every added view; for example, width 120 with three views gives
            // three views each 120 pixels wide.
            mTitleRightView.addView(v[i], new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    protected void setBackgroundRightView(int drawableId) {
        if (mTitleRightImageView != null) {
            mTitleRightImageView.setImageResource(drawableId);
        }
    }

    protected void hideBackgroundRightView() {
        if (mTitleRightImageView != null) {
            mTitleRightImageView.setVisibility(View.GONE);
        }
    }

    protected void setCallLogRightView(int visable) {
        if (mTitleRightImageView != null) {
            mTitleRightImageView.setVisibility(visable);
        }

    }

    /**
     * A down and an up key event are needed to count as a full press, so the activity handles this
     * exactly like the hardware back key, including any subclass onKeyDown or onBackPressed
     * override.
     */
    protected void onTitleBackPressed() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }


    /**
     * If the dialog was first built by showNoCancelableLoadingDialog, it stays non-cancelable
     * here, because its settings are made only when it is created.
     */
    public void showBaseLoadingDialog(int strId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogF(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new LoadingCancelListener(this));
        }

        // show runs before setContentView because the dialog window's content is replaced after it
        // has been shown; calling this while the dialog is visible only swaps the text.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mProgressDialog.getWindow().setContentView(R.layout.rf_login_loading_alertdialog_layout);
        TextView textView = (TextView) mProgressDialog.getWindow().findViewById(
                R.id.tv_login_loading_alertdialog_text);
        // strId must be a string resource id; getString throws if it does not exist.
        textView.setText(getString(strId));
    }

    protected void showNoCancelableLoadingDialog(int strId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogF(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Back and touches outside cannot close this dialog, so only dismissBaseLoadingDialog
            // or onDestroy removes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnCancelListener(new NoCancelLoadingCancelListener(this));
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        mProgressDialog.getWindow().setContentView(R.layout.rf_login_loading_alertdialog_layout);
        TextView textView = (TextView) mProgressDialog.getWindow().findViewById(
                R.id.tv_login_loading_alertdialog_text);
        textView.setText(getString(strId));
    }

    /**
     * Safe to call when no dialog was ever made or it is already hidden; the dialog object is kept
     * for reuse.
     */
    public void dismissBaseLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 當前界面禁止滑動關閉，同時設置所有的父類的滑動觸發
     *
     */
    public void setSwipeBackEnable() {
        // Turns off swipe-to-close for this page and stops the swipe layout from taking touch
        // events, so child views handle horizontal swipes.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
        SwipeBackHelper.getCurrentPage(this).setDisallowInterceptTouchEvent(true);


    }

    public void setDisallowInterceptTouchEvent() {

    }


    protected void setTitleBackground(int resId) {
        if (mTitleBarView != null) {
            mTitleBarView.setBackgroundResource(resId);
        }
    }

    protected void setTitleBackgroundByColor(String color) {
        if (mTitleBarView != null) {
            mTitleBarView.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call builds a new prompt; nothing tracks it, so repeated calls stack several dialogs.
     */
    public void popError(String title, String content) {
        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(this);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.rf_str_common_btn_ok, new ErrorOkListener(this));
        PromptDialog dlg = builder.create();
        dlg.show();
    }

    public void popError(String title, String content, int gravity) {
        PromptDialog.PromptDialogBuilder builder = new PromptDialog.PromptDialogBuilder(this);
        builder.setGravity(gravity);
        builder.setMessage(content);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.rf_str_common_btn_ok,
                new ErrorOkWithTitleListener(this));
        PromptDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * ctx is cast to Activity to read the display width, so passing a non-activity context throws
     * ClassCastException.
     */
    public Dialog createDialog(Context ctx, int style) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.rf_setting_backup_push_dialog, null);
        Dialog dialog = new Dialog(ctx, style);

        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // Gravity BOTTOM | LEFT with x and y at 0 pins the dialog to the bottom-left corner; the
        // minimum width below makes it span the whole display.
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        wl.x = 0;
        wl.y = 0;

        layout.setMinimumWidth(((Activity) ctx).getWindowManager().getDefaultDisplay().getWidth());
        dialog.onWindowAttributesChanged(wl);
        // The keyboard starts hidden, and when it opens the window resizes instead of covering the
        // dialog.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The later call wins, so the dialog can be closed by the back key or by touching outside
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);
        return dialog;
    }


    /**
     * Shared by all views using this listener, so a click on one view also blocks a click on
     * another within 300 ms.
     */
    private long lastClickTime = 0;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // Clicks at 1000 and 1200 ms: the second is dropped because 200 is not above 300; a click
        // at 1301 passes and becomes the new reference time. Starting from 0 lets the first click
        // through.
        if (time - lastClickTime > 300) {
            lastClickTime = time;
            onNoDoubleClick(v);
        }
    }

    /**
     * The fragment goes into the main_record_video_view container, which must be made visible
     * first or the fragment's view will not show.
     */
    public void addRecordeVideoFragment() {
        bVideoRecording = true;
        mRecordVideoView.setVisibility(View.VISIBLE);
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        VideoRecordFragment f = new VideoRecordFragment();
        trans.add(R.id.main_record_video_view, f);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, at the
        // risk of the change not being restored.
        trans.commitAllowingStateLoss();
    }

    public void removeRecordeVideoFragment() {
        bVideoRecording = false;
        mRecordVideoView.setVisibility(View.GONE);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The fragment is found by its container id, which is the one addRecordeVideoFragment
        // used.
        Fragment f = fm.findFragmentById(R.id.main_record_video_view);
        trans.remove(f);
        trans.commitAllowingStateLoss();
    }

    /** The left title, made clickable, goes back as the title bar's back arrow does. */
    static class TitleClickListener implements View.OnClickListener {
        /**
         * The listener classes are static and keep an explicit activity reference instead of an
         * implicit one to the outer instance.
         */
        final BaseActivity activity;

        TitleClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onTitleBackPressed();
        }
    }

    /** A loading dialog cancelled by the back key is closed. */
    static class LoadingCancelListener implements DialogInterface.OnCancelListener {
        final BaseActivity activity;

        LoadingCancelListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.dismissBaseLoadingDialog();
        }
    }

    /**
     * Adds no behaviour: a cancel, which can only come from a direct cancel() call on the
     * non-cancelable dialog, still dismisses the shared loading dialog.
     */
    static class NoCancelLoadingCancelListener extends LoadingCancelListener {
        NoCancelLoadingCancelListener(BaseActivity activity) {
            super(activity);
        }
    }

    /** The error prompt's OK button closes it. */
    static class ErrorOkListener implements DialogInterface.OnClickListener {
        final BaseActivity activity;

        ErrorOkListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Behaves exactly like ErrorOkListener; the OK button only dismisses the prompt.
     */
    static class ErrorOkWithTitleListener extends ErrorOkListener {
        ErrorOkWithTitleListener(BaseActivity activity) {
            super(activity);
        }
    }
}
