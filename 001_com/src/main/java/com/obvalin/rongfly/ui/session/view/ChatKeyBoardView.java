/*
 * Bottom input bar of the chat screen, made of an emoji edit text, a send button, an icon strip
 * and a custom panel sized to the soft keyboard's height. The send button toggles the panel. If
 * the panel is showing it is hidden; otherwise the soft keyboard is hidden and the panel fades in
 * after 100 ms. Touching the edit text fades the panel out so the soft keyboard can take over.
 * `interceptBackPressed` lets the host close the panel on Back. The send handler, the touch
 * handler and the show path all change the message `ListView` given through `setListView`.
 */
package com.obvalin.rongfly.ui.session.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.utils.KeyboardHeightUtils;
import com.cylalix.views.HorizontalListView;
import com.obvalin.rongfly.ui.uibase.view.emoji.EmojiconEditText;

/**
 * 会话（聊天）底部键盘容器
 *
 */
public class ChatKeyBoardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Every fade in or out of the panel lasts this long.
     */
    private static final long DURATION_SWITCH_EMOTION_KEYBOARD = 150; // unit: ms

    /**
     * Cast to `Activity` in `initData`, so the view must be created with an Activity context or a
     * `ClassCastException` follows.
     */
    private Context mContext;

    private HorizontalListView mIconList;

    /**
     * 回复消息输入框
     */
    public EmojiconEditText mResponseEdittext;

    /**
     * 回复消息发送按钮
     */
    public TextView mSendButton;

    /**
     * 底部自定义按钮（键盘使用）
     */
    View mButtomView;
    /**
     * Null until `setListView` is called.
     */
    ListView listView;

    private Activity mActivity;

    private InputMethodManager mInputMethodManager;

    public ChatKeyBoardView(Context context) {
        super(context);
        init(context);
    }

    public ChatKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Adds the keyboard layout as the child of this view. Child lookups wait until
        // `onFinishInflate`.
        View view = View.inflate(context, R.layout.rf_session_chat_keyboard_layout, null);
        this.addView(view);
    }

    /**
     * The platform calls this after XML inflation. A view built only through the code constructors
     * never runs it, so its widget fields stay null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // init data
        initData();
        // find views
        initWidget();
        // set listeners
        setListener();
    }

    private void initData() {
        mInputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        mActivity = (Activity) (mContext);
        // The window opens with the soft keyboard hidden, and the window resizes when the keyboard
        // appears.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 寻找view
     */
    private void initWidget() {
        mResponseEdittext = (EmojiconEditText) findViewById(R.id.et_session_chat_response_input);
        mSendButton = (TextView) findViewById(R.id.btn_session_chat_keyboard_send);

        mIconList = (HorizontalListView) findViewById(R.id.listview_session_chat_bottom_icon);
        mButtomView = findViewById(R.id.layout_session_chat_bottom_customview_container);
    }

    private void setListener() {
        // listView must be set through setListView before the first touch. Returning false lets the
        // edit text still handle the touch for focus and caret.
        mResponseEdittext.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the message list scrolled to the newest item while the keyboard area
                // changes.
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                hideEmotionKeyboardWithoutSoftKeyboard();
                return false;
            }
        });

        mSendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_session_chat_keyboard_send:
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // The send button works as a panel toggle. `isShown` is true only when the panel
                // and all its ancestors are visible. If the panel is not shown, the soft keyboard
                // is hidden first and the panel is shown 100 ms later on a Handler tied to the
                // current thread's looper.
                if(mButtomView.isShown()) {
                	// 隐藏底部view
                	mButtomView.setVisibility(View.GONE);
                }else{
                	// 隐藏软键盘
                	hideSoftKeyboard();
                	// 延迟一百毫秒后弹出自定义view
                	new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							 showEmotionKeyboardByLockContentViewHeight();
						}
					}, 100);
                }
                break;
            default:
                break;
        }
    }

/**
 * 拦截返回事件
 * @return
 */
    public boolean interceptBackPressed() {
    	// Returns true only when the panel was showing and its hide animation was started, so the
    	// caller should consume the Back press then.
    	boolean isShown = false;
    	if(mButtomView.isShown()) {
    		hideEmotionKeyboardWithoutSoftKeyboard();
    		isShown = true;
    	}
        return isShown;
    }


    private void showEmotionKeyboardByLockContentViewHeight() {
        mButtomView.setVisibility(View.VISIBLE);
        // Sizes the panel to the stored keyboard height before the fade starts, so the panel takes
        // the keyboard's place.
        mButtomView.getLayoutParams().height = KeyboardHeightUtils.getKeyboardHeight(mActivity);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtomView, "alpha", 0.0F, 1.0F);
        animator.setDuration(DURATION_SWITCH_EMOTION_KEYBOARD);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            // When the fade begins, the soft keyboard is hidden and the list weight is reset to 1
            // so it fills the remaining space.
            @Override
            public void onAnimationStart(Animator animation) {
                // hide soft keyboard
                hideSoftKeyboard();

                unlockContentViewHeight();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Applies the keyboard height again when the fade ends, then resets the list
                // weight again.
                mButtomView.getLayoutParams().height = KeyboardHeightUtils.getKeyboardHeight(mActivity);
                unlockContentViewHeight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Sets the panel `GONE` as soon as its fade starts and restores the list weight. Unlike the
     * path that hides without the soft keyboard, this one touches `listView`.
     */
    @SuppressWarnings("unused")
	private void hideEmotionKeyboardByLockContentViewHeight() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtomView, "alpha", 1.0F, 0.0F);
        animator.setDuration(DURATION_SWITCH_EMOTION_KEYBOARD);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                unlockContentViewHeight();
                mButtomView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * 显示底部键入
     */
    private void showEmotionKeyboardWithoutLockContentViewHeight() {
        // Same fade-in as the locked variant, but it never touches `listView`, so it works before
        // `setListView`.
        mButtomView.setVisibility(View.VISIBLE);
        mButtomView.getLayoutParams().height = KeyboardHeightUtils.getKeyboardHeight(mActivity);

        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtomView, "alpha", 0.0F, 1.0F);
        animator.setDuration(DURATION_SWITCH_EMOTION_KEYBOARD);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mButtomView.getLayoutParams().height = KeyboardHeightUtils.getKeyboardHeight(mActivity);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Sets the panel `GONE` when its fade starts and reapplies the keyboard height, so the next
     * show keeps the same size. It does not open the soft keyboard itself.
     */
    private void hideEmotionKeyboardWithoutSoftKeyboard() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mButtomView, "alpha", 1.0F, 0.0F);
        animator.setDuration(DURATION_SWITCH_EMOTION_KEYBOARD);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mButtomView.setVisibility(View.GONE);
                mButtomView.getLayoutParams().height = KeyboardHeightUtils.getKeyboardHeight(mActivity);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * hide keyboard from the screen out via mInputMethodManager
     */
    final void hideSoftKeyboard() {
        // Uses the edit text's window token, so the edit text must be attached to a window for the
        // hide to reach the input method.
        mInputMethodManager.hideSoftInputFromWindow(mResponseEdittext.getWindowToken(), 0);
    }

    /**
     * show keyboard on the screen  by mInputMethodManager
     */
    final void showSoftKeyboard() {
    	// 输入框获取焦点
        mResponseEdittext.requestFocus();
        // 软件盘弹出
        mInputMethodManager.showSoftInput(mResponseEdittext, 0);
    }

    /**
     * lock the listView height; currently unused
     */
    private void lockContentViewHeight() {
        // Fixes the list at its current pixel height with weight 0. The params object is changed
        // in place without `setLayoutParams`, so the change takes effect on the next layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.height = listView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentViewHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // Weight 1 lets the list take the remaining space again. The height set by
        // `lockContentViewHeight` is left as it is.
        params.weight = 1.0F;
    }

/*
 * set the list view whose height is locked and unlocked
 */
    public void setListView(ListView listView) {
        // The list must sit in a `LinearLayout`, because the lock and unlock helpers cast its
        // layout params to `LinearLayout.LayoutParams`.
        this.listView = listView;
    }
}
